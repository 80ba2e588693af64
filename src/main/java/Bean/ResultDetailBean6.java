/*
 * Holds the details of one product as a flat set of text properties. Each property is read and
 * written only through its own getter and setter pair, with no checks, conversion or derived
 * values. Every field is a String, so prices, weights, flags and timestamps stay as text and stay
 * null until their setter runs. Nothing links one field to another, so keeping them consistent is
 * up to the code that fills the object. Serializable lets an instance go through Java object
 * serialization, and every field is a String, so all of them are written.
 */
package Bean;

import java.io.Serializable;

/**
 * 商品详情对象
 */
public class ResultDetailBean6 implements Serializable{
    /**
     * None of the fields has an initial value, so each getter returns null for any property whose
     * setter was never called; a caller that displays or parses a value needs a null check first.
     */
    private String buyknow;
    private String carfittingbrands;
    private String carfittingcode;
    /**
     * Cost price and selling price are both kept as strings, so comparing or summing them needs
     * parsing first; as strings, "12.50" and "12.5" are unequal even though the amounts match.
     */
    private String carfittingcostprice;
    private String carfittingdescrp;
    private String carfittingdetail;
    private String carfittingimgurl;
    private String carfittingmaterial;
    private String carfittingname;
    private String carfittingprice;
    /**
     * carfittingtypeone and carfittingtypetwo each have a matching name field further down,
     * fittingtypeonename and fittingtypetwoname. Nothing in the class keeps a pair in step, so a
     * caller that changes one should set the other too.
     */
    private String carfittingtypeone;
    private String carfittingtypetwo;
    /**
     * The carshop fields travel in the same flat object as the product fields, so one instance is
     * enough to show both, but each still needs its own setter call.
     */
    private String carshopcode;
    private String carshopcontacts;
    private String carshopname;
    private String carshopphone;
    private String carshopstoragehd;
    private String collectionid;
    private String createid;
    /**
     * createtimeStr keeps the creation time as preformatted text; nothing here parses it, so its
     * format is whatever the supplier wrote.
     */
    private String createtimeStr;
    /**
     * deleteflag, shippingflag and specialflag are strings rather than booleans, so a test must
     * compare against the exact text the data uses, and a null flag matches no expected value.
     */
    private String deleteflag;
    /**
     * The picture URLs occupy ten separate fields, detailpictureurl and then detailpictureurl1
     * through detailpictureurl9, not a list. Code that shows all of them has to call the ten
     * getters one by one and skip nulls, and there is no slot for an eleventh picture.
     */
    private String detailpictureurl;
    private String detailpictureurl1;
    private String detailpictureurl2;
    private String detailpictureurl3;
    private String detailpictureurl4;
    private String detailpictureurl5;
    private String detailpictureurl6;
    private String detailpictureurl7;
    private String detailpictureurl8;
    private String detailpictureurl9;
    /**
     * fittingbrandsname sits beside carfittingbrands the same way the two type names sit beside
     * their type fields, and likewise nothing keeps the pair in step.
     */
    private String fittingbrandsname;
    private String fittingtypeonename;
    private String fittingtypetwoname;
    /**
     * netweight and oilstandard are text too, so a weight like "1.5" carries no unit and gets no
     * numeric check.
     */
    private String netweight;
    private String oilstandard;
    private String shippingflag;
    private String specialflag;
    private String updid;

    /**
     * Every setter stores its argument as given, null or an empty string included, and every
     * getter returns that same reference, so a read right after a write returns the value just
     * written.
     */
    public void setBuyknow(String buyknow) {
        this.buyknow = buyknow;
    }
    public String getBuyknow() {
        return buyknow;
    }

    public void setCarfittingbrands(String carfittingbrands) {
        this.carfittingbrands = carfittingbrands;
    }
    public String getCarfittingbrands() {
        return carfittingbrands;
    }

    public void setCarfittingcode(String carfittingcode) {
        this.carfittingcode = carfittingcode;
    }
    public String getCarfittingcode() {
        return carfittingcode;
    }

    /**
     * Setting the cost price leaves the selling price set through setCarfittingprice unchanged,
     * and neither value is checked to be a number.
     */
    public void setCarfittingcostprice(String carfittingcostprice) {
        this.carfittingcostprice = carfittingcostprice;
    }
    public String getCarfittingcostprice() {
        return carfittingcostprice;
    }

    public void setCarfittingdescrp(String carfittingdescrp) {
        this.carfittingdescrp = carfittingdescrp;
    }
    public String getCarfittingdescrp() {
        return carfittingdescrp;
    }

    public void setCarfittingdetail(String carfittingdetail) {
        this.carfittingdetail = carfittingdetail;
    }
    public String getCarfittingdetail() {
        return carfittingdetail;
    }

    public void setCarfittingimgurl(String carfittingimgurl) {
        this.carfittingimgurl = carfittingimgurl;
    }
    public String getCarfittingimgurl() {
        return carfittingimgurl;
    }

    public void setCarfittingmaterial(String carfittingmaterial) {
        this.carfittingmaterial = carfittingmaterial;
    }
    public String getCarfittingmaterial() {
        return carfittingmaterial;
    }

    public void setCarfittingname(String carfittingname) {
        this.carfittingname = carfittingname;
    }
    public String getCarfittingname() {
        return carfittingname;
    }

    public void setCarfittingprice(String carfittingprice) {
        this.carfittingprice = carfittingprice;
    }
    public String getCarfittingprice() {
        return carfittingprice;
    }

    public void setCarfittingtypeone(String carfittingtypeone) {
        this.carfittingtypeone = carfittingtypeone;
    }
    public String getCarfittingtypeone() {
        return carfittingtypeone;
    }

    public void setCarfittingtypetwo(String carfittingtypetwo) {
        this.carfittingtypetwo = carfittingtypetwo;
    }
    public String getCarfittingtypetwo() {
        return carfittingtypetwo;
    }

    public void setCarshopcode(String carshopcode) {
        this.carshopcode = carshopcode;
    }
    public String getCarshopcode() {
        return carshopcode;
    }

    public void setCarshopcontacts(String carshopcontacts) {
        this.carshopcontacts = carshopcontacts;
    }
    public String getCarshopcontacts() {
        return carshopcontacts;
    }

    public void setCarshopname(String carshopname) {
        this.carshopname = carshopname;
    }
    public String getCarshopname() {
        return carshopname;
    }

    public void setCarshopphone(String carshopphone) {
        this.carshopphone = carshopphone;
    }
    public String getCarshopphone() {
        return carshopphone;
    }

    public void setCarshopstoragehd(String carshopstoragehd) {
        this.carshopstoragehd = carshopstoragehd;
    }
    public String getCarshopstoragehd() {
        return carshopstoragehd;
    }

    public void setCollectionid(String collectionid) {
        this.collectionid = collectionid;
    }
    public String getCollectionid() {
        return collectionid;
    }

    public void setCreateid(String createid) {
        this.createid = createid;
    }
    public String getCreateid() {
        return createid;
    }

    public void setCreatetimeStr(String createtimeStr) {
        this.createtimeStr = createtimeStr;
    }
    public String getCreatetimeStr() {
        return createtimeStr;
    }

    public void setDeleteflag(String deleteflag) {
        this.deleteflag = deleteflag;
    }
    public String getDeleteflag() {
        return deleteflag;
    }

    /**
     * setDetailpictureurl fills the first picture slot, and the numbered setters that follow fill
     * slots one to nine; filling one slot leaves the others unchanged.
     */
    public void setDetailpictureurl(String detailpictureurl) {
        this.detailpictureurl = detailpictureurl;
    }
    public String getDetailpictureurl() {
        return detailpictureurl;
    }

    public void setDetailpictureurl1(String detailpictureurl1) {
        this.detailpictureurl1 = detailpictureurl1;
    }
    public String getDetailpictureurl1() {
        return detailpictureurl1;
    }

    public void setDetailpictureurl2(String detailpictureurl2) {
        this.detailpictureurl2 = detailpictureurl2;
    }
    public String getDetailpictureurl2() {
        return detailpictureurl2;
    }

    public void setDetailpictureurl3(String detailpictureurl3) {
        this.detailpictureurl3 = detailpictureurl3;
    }
    public String getDetailpictureurl3() {
        return detailpictureurl3;
    }

    public void setDetailpictureurl4(String detailpictureurl4) {
        this.detailpictureurl4 = detailpictureurl4;
    }
    public String getDetailpictureurl4() {
        return detailpictureurl4;
    }

    public void setDetailpictureurl5(String detailpictureurl5) {
        this.detailpictureurl5 = detailpictureurl5;
    }
    public String getDetailpictureurl5() {
        return detailpictureurl5;
    }

    public void setDetailpictureurl6(String detailpictureurl6) {
        this.detailpictureurl6 = detailpictureurl6;
    }
    public String getDetailpictureurl6() {
        return detailpictureurl6;
    }

    public void setDetailpictureurl7(String detailpictureurl7) {
        this.detailpictureurl7 = detailpictureurl7;
    }
    public String getDetailpictureurl7() {
        return detailpictureurl7;
    }

    public void setDetailpictureurl8(String detailpictureurl8) {
        this.detailpictureurl8 = detailpictureurl8;
    }
    public String getDetailpictureurl8() {
        return detailpictureurl8;
    }

    /**
     * setDetailpictureurl9 fills the last picture slot the class offers.
     */
    public void setDetailpictureurl9(String detailpictureurl9) {
        this.detailpictureurl9 = detailpictureurl9;
    }
    public String getDetailpictureurl9() {
        return detailpictureurl9;
    }

    public void setFittingbrandsname(String fittingbrandsname) {
        this.fittingbrandsname = fittingbrandsname;
    }
    public String getFittingbrandsname() {
        return fittingbrandsname;
    }

    public void setFittingtypeonename(String fittingtypeonename) {
        this.fittingtypeonename = fittingtypeonename;
    }
    public String getFittingtypeonename() {
        return fittingtypeonename;
    }

    public void setFittingtypetwoname(String fittingtypetwoname) {
        this.fittingtypetwoname = fittingtypetwoname;
    }
    public String getFittingtypetwoname() {
        return fittingtypetwoname;
    }

    public void setNetweight(String netweight) {
        this.netweight = netweight;
    }
    public String getNetweight() {
        return netweight;
    }

    public void setOilstandard(String oilstandard) {
        this.oilstandard = oilstandard;
    }
    public String getOilstandard() {
        return oilstandard;
    }

    public void setShippingflag(String shippingflag) {
        this.shippingflag = shippingflag;
    }
    public String getShippingflag() {
        return shippingflag;
    }

    public void setSpecialflag(String specialflag) {
        this.specialflag = specialflag;
    }
    public String getSpecialflag() {
        return specialflag;
    }

    /**
     * Adding a property takes a new field plus its own setter and getter, following the same
     * pattern as above.
     */
    public void setUpdid(String updid) {
        this.updid = updid;
    }
    public String getUpdid() {
        return updid;
    }

}
