/*
 * Holds one car fitting record as thirty-nine String fields, each with a matching getter and
 * setter, plus an empty constructor and toString. Values go in and come out unchanged: no setter
 * trims, parses, validates or copies, so a null or empty value stays null or empty. Because every
 * field is a String, numbers, flags and times travel as text, and any conversion falls to the code
 * that reads them. It is Serializable, and since all of its fields are Strings, the whole object
 * can go through Java serialization as it stands.
 */
package Bean;

import java.io.Serializable;

public class Mallcarfittinginfo implements Serializable{
    private String  carfittingcode         ;
    private String  carfittingname         ;
    private String  carshopcode            ;
    private String  carfittingtypeone      ;
    private String  carfittingtypetwo      ;
    private String  carfittingbrands       ;
    /**
     * The price is kept as text, so a value such as 12.50 is stored exactly as passed. Comparing
     * two prices with compareTo orders them as strings, where 9 sorts after 12, so parse them
     * before doing arithmetic or ordering.
     */
    private String  carfittingprice        ;
    private String  carfittingmaterial     ;
    /**
     * netweight and oilstandard are free text, with no unit or format enforced here.
     */
    private String  netweight              ;
    private String  oilstandard            ;
    /**
     * specialflag, shippingflag and deleteflag are Strings rather than booleans, so their allowed
     * values are decided by whoever writes them. They must be compared as text, for example with
     * equals rather than ==.
     */
    private String  specialflag            ;
    private String  shippingflag           ;
    private String  carfittingdescrp       ;
    private String  carfittingdetail       ;
    private String  buyknow                ;
    private String  deleteflag             ;
    private String  createid               ;
    /**
     * createtime and updtime are plain text too, with no date type or format applied.
     * createtimeStr below is a separate field that this class never derives from createtime.
     */
    private String  createtime             ;
    private String  updid                  ;
    private String  updtime                ;
    /**
     * carfittingimgurl is a single image link, separate from the detail picture fields that
     * follow.
     */
    private String  carfittingimgurl       ;
    /**
     * detailpictureurl and detailpictureurl1 through detailpictureurl9 are ten independent slots
     * with no array or count. A caller that wants all the pictures must read each getter in turn
     * and deal with the slots left unset.
     */
    private String  detailpictureurl      ;
    private String  detailpictureurl1      ;
    private String  detailpictureurl2      ;
    private String  detailpictureurl3      ;
    private String  detailpictureurl4      ;
    private String  detailpictureurl5      ;
    private String  detailpictureurl6      ;
    private String  detailpictureurl7      ;
    private String  detailpictureurl8      ;
    private String  detailpictureurl9      ;
    /**
     * The three name fields sit beside the carfittingtypeone, carfittingtypetwo and
     * carfittingbrands values but are set on their own. Changing a code through its setter leaves
     * the matching name as it was, so both must be updated together to stay consistent.
     */
    private String fittingtypeonename;
    private String fittingtypetwoname;
    private String fittingbrandsname;
    private String createtimeStr;
    /**
     * carshopcontacts, carshopphone and carshopstoragehd are held in the same record as
     * carshopcode but are set independently of it.
     */
    private String carshopcontacts;
    private String carshopphone;
    private String carshopstoragehd;
    /**
     * collectionid is an ordinary String field; it stays null until setCollectionid is called and
     * is printed last by toString.
     */
    private String collectionid;
    /**
     * The empty constructor leaves every field null, so the object can be created without
     * arguments and then filled through the setters.
     */
    public Mallcarfittinginfo() {
    }
    

    public String getCarfittingcode() {
        return carfittingcode;
    }

    /**
     * Like every setter here, this one stores the reference it is given, with no trimming and no
     * null check.
     */
    public void setCarfittingcode(String carfittingcode) {
        this.carfittingcode = carfittingcode;
    }

    public String getCarfittingname() {
        return carfittingname;
    }

    public void setCarfittingname(String carfittingname) {
        this.carfittingname = carfittingname;
    }

    public String getCarshopcode() {
        return carshopcode;
    }

    public void setCarshopcode(String carshopcode) {
        this.carshopcode = carshopcode;
    }

    public String getCarfittingtypeone() {
        return carfittingtypeone;
    }

    public void setCarfittingtypeone(String carfittingtypeone) {
        this.carfittingtypeone = carfittingtypeone;
    }

    public String getCarfittingtypetwo() {
        return carfittingtypetwo;
    }

    public void setCarfittingtypetwo(String carfittingtypetwo) {
        this.carfittingtypetwo = carfittingtypetwo;
    }

    public String getCarfittingbrands() {
        return carfittingbrands;
    }

    public void setCarfittingbrands(String carfittingbrands) {
        this.carfittingbrands = carfittingbrands;
    }

    public String getCarfittingprice() {
        return carfittingprice;
    }

    /**
     * Accepts any text, so a non-numeric value such as abc is not rejected here.
     */
    public void setCarfittingprice(String carfittingprice) {
        this.carfittingprice = carfittingprice;
    }

    public String getCarfittingmaterial() {
        return carfittingmaterial;
    }

    public void setCarfittingmaterial(String carfittingmaterial) {
        this.carfittingmaterial = carfittingmaterial;
    }

    public String getNetweight() {
        return netweight;
    }

    public void setNetweight(String netweight) {
        this.netweight = netweight;
    }

    public String getOilstandard() {
        return oilstandard;
    }

    public void setOilstandard(String oilstandard) {
        this.oilstandard = oilstandard;
    }

    public String getSpecialflag() {
        return specialflag;
    }

    public void setSpecialflag(String specialflag) {
        this.specialflag = specialflag;
    }

    public String getShippingflag() {
        return shippingflag;
    }

    public void setShippingflag(String shippingflag) {
        this.shippingflag = shippingflag;
    }

    public String getCarfittingdescrp() {
        return carfittingdescrp;
    }

    public void setCarfittingdescrp(String carfittingdescrp) {
        this.carfittingdescrp = carfittingdescrp;
    }

    public String getCarfittingdetail() {
        return carfittingdetail;
    }

    public void setCarfittingdetail(String carfittingdetail) {
        this.carfittingdetail = carfittingdetail;
    }

    public String getBuyknow() {
        return buyknow;
    }

    public void setBuyknow(String buyknow) {
        this.buyknow = buyknow;
    }

    public String getDeleteflag() {
        return deleteflag;
    }

    /**
     * Setting deleteflag changes only this field; nothing in the class hides or drops the record
     * because of it.
     */
    public void setDeleteflag(String deleteflag) {
        this.deleteflag = deleteflag;
    }

    public String getCreateid() {
        return createid;
    }

    public void setCreateid(String createid) {
        this.createid = createid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getUpdid() {
        return updid;
    }

    public void setUpdid(String updid) {
        this.updid = updid;
    }

    public String getUpdtime() {
        return updtime;
    }

    public void setUpdtime(String updtime) {
        this.updtime = updtime;
    }

    public String getCarfittingimgurl() {
        return carfittingimgurl;
    }

    public void setCarfittingimgurl(String carfittingimgurl) {
        this.carfittingimgurl = carfittingimgurl;
    }

    public String getDetailpictureurl() {
        return detailpictureurl;
    }

    /**
     * Sets the first picture slot, the one with no number suffix; slots 1 to 9 each have their own
     * setter.
     */
    public void setDetailpictureurl(String detailpictureurl) {
        this.detailpictureurl = detailpictureurl;
    }

    public String getDetailpictureurl1() {
        return detailpictureurl1;
    }

    public void setDetailpictureurl1(String detailpictureurl1) {
        this.detailpictureurl1 = detailpictureurl1;
    }

    public String getDetailpictureurl2() {
        return detailpictureurl2;
    }

    public void setDetailpictureurl2(String detailpictureurl2) {
        this.detailpictureurl2 = detailpictureurl2;
    }

    public String getDetailpictureurl3() {
        return detailpictureurl3;
    }

    public void setDetailpictureurl3(String detailpictureurl3) {
        this.detailpictureurl3 = detailpictureurl3;
    }

    public String getDetailpictureurl4() {
        return detailpictureurl4;
    }

    public void setDetailpictureurl4(String detailpictureurl4) {
        this.detailpictureurl4 = detailpictureurl4;
    }

    public String getDetailpictureurl5() {
        return detailpictureurl5;
    }

    public void setDetailpictureurl5(String detailpictureurl5) {
        this.detailpictureurl5 = detailpictureurl5;
    }

    public String getDetailpictureurl6() {
        return detailpictureurl6;
    }

    public void setDetailpictureurl6(String detailpictureurl6) {
        this.detailpictureurl6 = detailpictureurl6;
    }

    public String getDetailpictureurl7() {
        return detailpictureurl7;
    }

    public void setDetailpictureurl7(String detailpictureurl7) {
        this.detailpictureurl7 = detailpictureurl7;
    }

    public String getDetailpictureurl8() {
        return detailpictureurl8;
    }

    public void setDetailpictureurl8(String detailpictureurl8) {
        this.detailpictureurl8 = detailpictureurl8;
    }

    public String getDetailpictureurl9() {
        return detailpictureurl9;
    }

    public void setDetailpictureurl9(String detailpictureurl9) {
        this.detailpictureurl9 = detailpictureurl9;
    }

    /**
     * Returns only what was last set through setFittingtypeonename; the value is not looked up
     * from carfittingtypeone.
     */
    public String getFittingtypeonename() {
        return fittingtypeonename;
    }

    public void setFittingtypeonename(String fittingtypeonename) {
        this.fittingtypeonename = fittingtypeonename;
    }

    public String getFittingtypetwoname() {
        return fittingtypetwoname;
    }

    public void setFittingtypetwoname(String fittingtypetwoname) {
        this.fittingtypetwoname = fittingtypetwoname;
    }

    public String getFittingbrandsname() {
        return fittingbrandsname;
    }

    public void setFittingbrandsname(String fittingbrandsname) {
        this.fittingbrandsname = fittingbrandsname;
    }

    public String getCreatetimeStr() {
        return createtimeStr;
    }

    public void setCreatetimeStr(String createtimeStr) {
        this.createtimeStr = createtimeStr;
    }

    public String getCarshopcontacts() {
        return carshopcontacts;
    }

    public void setCarshopcontacts(String carshopcontacts) {
        this.carshopcontacts = carshopcontacts;
    }

    public String getCarshopphone() {
        return carshopphone;
    }

    public void setCarshopphone(String carshopphone) {
        this.carshopphone = carshopphone;
    }

    public String getCarshopstoragehd() {
        return carshopstoragehd;
    }

    public void setCarshopstoragehd(String carshopstoragehd) {
        this.carshopstoragehd = carshopstoragehd;
    }

    public String getCollectionid() {
        return collectionid;
    }

    public void setCollectionid(String collectionid) {
        this.collectionid = collectionid;
    }

    /**
     * Prints all thirty-nine fields in declaration order, each as name='value'. String
     * concatenation turns an unset field into the text null, so a fresh instance shows
     * carfittingcode='null'. Descriptions and detail text go in whole, so the result can be long.
     */
    @Override
    public String toString() {
        return "Mallcarfittinginfo{" +
                "carfittingcode='" + carfittingcode + '\'' +
                ", carfittingname='" + carfittingname + '\'' +
                ", carshopcode='" + carshopcode + '\'' +
                ", carfittingtypeone='" + carfittingtypeone + '\'' +
                ", carfittingtypetwo='" + carfittingtypetwo + '\'' +
                ", carfittingbrands='" + carfittingbrands + '\'' +
                ", carfittingprice='" + carfittingprice + '\'' +
                ", carfittingmaterial='" + carfittingmaterial + '\'' +
                ", netweight='" + netweight + '\'' +
                ", oilstandard='" + oilstandard + '\'' +
                ", specialflag='" + specialflag + '\'' +
                ", shippingflag='" + shippingflag + '\'' +
                ", carfittingdescrp='" + carfittingdescrp + '\'' +
                ", carfittingdetail='" + carfittingdetail + '\'' +
                ", buyknow='" + buyknow + '\'' +
                ", deleteflag='" + deleteflag + '\'' +
                ", createid='" + createid + '\'' +
                ", createtime='" + createtime + '\'' +
                ", updid='" + updid + '\'' +
                ", updtime='" + updtime + '\'' +
                ", carfittingimgurl='" + carfittingimgurl + '\'' +
                ", detailpictureurl='" + detailpictureurl + '\'' +
                ", detailpictureurl1='" + detailpictureurl1 + '\'' +
                ", detailpictureurl2='" + detailpictureurl2 + '\'' +
                ", detailpictureurl3='" + detailpictureurl3 + '\'' +
                ", detailpictureurl4='" + detailpictureurl4 + '\'' +
                ", detailpictureurl5='" + detailpictureurl5 + '\'' +
                ", detailpictureurl6='" + detailpictureurl6 + '\'' +
                ", detailpictureurl7='" + detailpictureurl7 + '\'' +
                ", detailpictureurl8='" + detailpictureurl8 + '\'' +
                ", detailpictureurl9='" + detailpictureurl9 + '\'' +
                ", fittingtypeonename='" + fittingtypeonename + '\'' +
                ", fittingtypetwoname='" + fittingtypetwoname + '\'' +
                ", fittingbrandsname='" + fittingbrandsname + '\'' +
                ", createtimeStr='" + createtimeStr + '\'' +
                ", carshopcontacts='" + carshopcontacts + '\'' +
                ", carshopphone='" + carshopphone + '\'' +
                ", carshopstoragehd='" + carshopstoragehd + '\'' +
                ", collectionid='" + collectionid + '\'' +
                '}';
    }
}
