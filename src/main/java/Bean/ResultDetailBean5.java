/*
 * Stores the data of one car fitting detail in 39 String fields covering the part, its shop, audit
 * ids, pictures and flags, each with a setter that assigns and a getter that returns. No method
 * computes, checks or converts anything, so a new instance holds null everywhere until its setters
 * run, in any order. Accessor names are the field names lowercased after get or set, so
 * introspection yields properties such as "carshopcode" while direct field access sees
 * "carShopCode". All fields are Strings, so default serialization covers the object.
 */
package Bean;

import java.io.Serializable;

/**
 * Same fields and accessor names as ResultDetailBean2 but a distinct type with no shared parent,
 * so values move between the two only by copying them field by field.
 */
public class ResultDetailBean5  implements Serializable{
    //入货须知
    private String buyKnow;
    //汽车配件品牌code
    private String carFittingBrands;
    //汽车配件品牌名
    private String fittingBrandsName;
    //汽车配件编号
    private String carFittingCode;
    //汽车配件成本价
    private String carFittingCostPrice;
    //汽车配件功能介绍
    private String carFittingDescrp;
    //汽车配件详情
    private String carFittingDetail;
    //汽车配件图
    private String carFittingImgUrl;
    //汽车配件材料
    private String carFittingMaterial;
    //汽车配件名
    private String carFittingName;
    //汽车配件价格
    private String carFittingPrice;
    //汽车配件类型1
    private String carFittingTypeOne;
    //汽车配件类型1名
    private String fittingTypeOneName;
    //汽车配件类型2
    private String carFittingTypeTwo;
    //汽车配件类型2名
    private String fittingTypeTwoName;
    //汽车配件门店code
    private String carShopCode;
    //店铺联系人
    private String carShopContacts;
    //店铺名
    private String carShopName;
    //店铺电话
    private String carShopPhone;
    //店铺在售配件
    private String carShopStorageHd;
    //收藏编号
    private String collectionId;
    //创建者
    private String createId;
    //创建时间
    private String createTimeStr;
    //删除标识
    private String deleteFlag;
    //更新者
    private String updId;
    //详情图1
    private String detailPictureUrl1;
    //详情图2
    private String detailPictureUrl2;
    //详情图3
    private String detailPictureUrl3;
    //详情图4
    private String detailPictureUrl4;
    //详情图5
    private String detailPictureUrl5;
    //详情图6
    private String detailPictureUrl6;
    //详情图7
    private String detailPictureUrl7;
    //详情图8
    private String detailPictureUrl8;
    //详情图9
    private String detailPictureUrl9;
    //详情图
    private String detailPictureUrl;
    //净重
    private String netWeight;
    //规格
    private String oilStandard;
    //物流标志
    private String shippingFlag;
    //特殊标志
    private String specialFlag;

    /**
     * Purchase notice is stored as given, with no trimming, so leading or trailing spaces are
     * kept.
     */
    public void setBuyknow(String buyknow){
        this.buyKnow = buyknow;
    }
    public String getBuyknow(){
        return this.buyKnow;
    }

    /**
     * Brand code alone; fittingBrandsName holds the readable name and is set through its own
     * method further down.
     */
    public void setCarfittingbrands(String carfittingbrands){
        this.carFittingBrands = carfittingbrands;
    }
    public String getCarfittingbrands(){
        return this.carFittingBrands;
    }

    public void setCarfittingcode(String carfittingcode){
        this.carFittingCode = carfittingcode;
    }
    public String getCarfittingcode(){
        return this.carFittingCode;
    }

    /**
     * Cost price as text: "12.50".compareTo("9.9") is negative, so string ordering places 12.50
     * before 9.9, and numeric sorting needs parsing first.
     */
    public void setCarfittingcostprice(String carfittingcostprice){
        this.carFittingCostPrice = carfittingcostprice;
    }
    public String getCarfittingcostprice(){
        return this.carFittingCostPrice;
    }

    public void setCarfittingdescrp(String carfittingdescrp){
        this.carFittingDescrp = carfittingdescrp;
    }
    public String getCarfittingdescrp(){
        return this.carFittingDescrp;
    }

    public void setCarfittingdetail(String carfittingdetail){
        this.carFittingDetail = carfittingdetail;
    }
    public String getCarfittingdetail(){
        return this.carFittingDetail;
    }

    /**
     * Main image URL, unrelated to the detail picture fields; changing it leaves them as they
     * were.
     */
    public void setCarfittingimgurl(String carfittingimgurl){
        this.carFittingImgUrl = carfittingimgurl;
    }
    public String getCarfittingimgurl(){
        return this.carFittingImgUrl;
    }

    public void setCarfittingmaterial(String carfittingmaterial){
        this.carFittingMaterial = carfittingmaterial;
    }
    public String getCarfittingmaterial(){
        return this.carFittingMaterial;
    }

    public void setCarfittingname(String carfittingname){
        this.carFittingName = carfittingname;
    }
    public String getCarfittingname(){
        return this.carFittingName;
    }

    /**
     * Price text is not compared with the cost price and is not checked to be a number.
     */
    public void setCarfittingprice(String carfittingprice){
        this.carFittingPrice = carfittingprice;
    }
    public String getCarfittingprice(){
        return this.carFittingPrice;
    }

    /**
     * Type-one code is set separately from fittingTypeOneName, so either can be null while the
     * other is set.
     */
    public void setCarfittingtypeone(String carfittingtypeone){
        this.carFittingTypeOne = carfittingtypeone;
    }
    public String getCarfittingtypeone(){
        return this.carFittingTypeOne;
    }

    public void setFittingtypeonename(String fittingtypeonename){
        this.fittingTypeOneName = fittingtypeonename;
    }
    public String getFittingtypeonename(){
        return this.fittingTypeOneName;
    }

    /**
     * Type-two code has no link to type one or to its own name field.
     */
    public void setCarfittingtypetwo(String carfittingtypetwo){
        this.carFittingTypeTwo = carfittingtypetwo;
    }
    public String getCarfittingtypetwo(){
        return this.carFittingTypeTwo;
    }

    public void setFittingtypetwoname(String fittingtypetwoname){
        this.fittingTypeTwoName = fittingtypetwoname;
    }
    public String getFittingtypetwoname(){
        return this.fittingTypeTwoName;
    }

    public void setFittingbrandsname(String fittingbrandsname){
        this.fittingBrandsName = fittingbrandsname;
    }
    public String getFittingbrandsname(){
        return this.fittingBrandsName;
    }

    /**
     * Shop code is one of four separate shop fields; callers must set name, contact and phone
     * themselves.
     */
    public void setCarshopcode(String carshopcode){
        this.carShopCode = carshopcode;
    }
    public String getCarshopcode(){
        return this.carShopCode;
    }

    public void setCarshopcontacts(String carshopcontacts){
        this.carShopContacts = carshopcontacts;
    }
    public String getCarshopcontacts(){
        return this.carShopContacts;
    }

    public void setCarshopname(String carshopname){
        this.carShopName = carshopname;
    }
    public String getCarshopname(){
        return this.carShopName;
    }

    /**
     * Phone kept as text preserves a leading zero, so "0123" is not shortened to 123.
     */
    public void setCarshopphone(String carshopphone){
        this.carShopPhone = carshopphone;
    }
    public String getCarshopphone(){
        return this.carShopPhone;
    }

    public void setCarshopstoragehd(String carshopstoragehd){
        this.carShopStorageHd = carshopstoragehd;
    }
    public String getCarshopstoragehd(){
        return this.carShopStorageHd;
    }

    /**
     * Collection id is text; an empty string is stored and returned as is, distinct from null.
     */
    public void setCollectionid(String collectionid){
        this.collectionId = collectionid;
    }
    public String getCollectionid(){
        return this.collectionId;
    }

    public void setCreateid(String createid){
        this.createId = createid;
    }
    public String getCreateid(){
        return this.createId;
    }

    /**
     * Introspection names this property "createtimeStr" because of the capital S; the creation
     * time is never parsed here.
     */
    public void setCreatetimeStr(String createtimestr){
        this.createTimeStr = createtimestr;
    }
    public String getCreatetimeStr(){
        return this.createTimeStr;
    }

    /**
     * Delete flag takes any String, so tests for deletion must compare text, for example with
     * equals.
     */
    public void setDeleteflag(String deleteflag){
        this.deleteFlag = deleteflag;
    }
    public String getDeleteflag(){
        return this.deleteFlag;
    }

    /**
     * Updater id is set independently of createId and has no effect on it.
     */
    public void setUpdid(String updid){
        this.updId = updid;
    }
    public String getUpdid(){
        return this.updId;
    }

    /**
     * Nine numbered picture fields rather than a list: there is no count, and slot 4 may be set
     * while slots 1 to 3 are null.
     */
    public void setDetailpictureurl1(String detailpictureurl1){
        this.detailPictureUrl1 = detailpictureurl1;
    }
    public String getDetailpictureurl1(){
        return this.detailPictureUrl1;
    }

    public void setDetailpictureurl2(String detailpictureurl2){
        this.detailPictureUrl2 = detailpictureurl2;
    }
    public String getDetailpictureurl2(){
        return this.detailPictureUrl2;
    }

    public void setDetailpictureurl3(String detailpictureurl3){
        this.detailPictureUrl3 = detailpictureurl3;
    }
    public String getDetailpictureurl3(){
        return this.detailPictureUrl3;
    }

    public void setDetailpictureurl4(String detailpictureurl4){
        this.detailPictureUrl4 = detailpictureurl4;
    }
    public String getDetailpictureurl4(){
        return this.detailPictureUrl4;
    }

    public void setDetailpictureurl5(String detailpictureurl5){
        this.detailPictureUrl5 = detailpictureurl5;
    }
    public String getDetailpictureurl5(){
        return this.detailPictureUrl5;
    }

    public void setDetailpictureurl6(String detailpictureurl6){
        this.detailPictureUrl6 = detailpictureurl6;
    }
    public String getDetailpictureurl6(){
        return this.detailPictureUrl6;
    }

    public void setDetailpictureurl7(String detailpictureurl7){
        this.detailPictureUrl7 = detailpictureurl7;
    }
    public String getDetailpictureurl7(){
        return this.detailPictureUrl7;
    }

    public void setDetailpictureurl8(String detailpictureurl8){
        this.detailPictureUrl8 = detailpictureurl8;
    }
    public String getDetailpictureurl8(){
        return this.detailPictureUrl8;
    }

    /**
     * The final numbered slot; a tenth picture would need a new field and accessors.
     */
    public void setDetailpictureurl9(String detailpictureurl9){
        this.detailPictureUrl9 = detailpictureurl9;
    }
    public String getDetailpictureurl9(){
        return this.detailPictureUrl9;
    }

    /**
     * The unnumbered picture is a separate field, not a copy of slot 1 or of carFittingImgUrl.
     */
    public void setDetailpictureurl(String detailpictureurl){
        this.detailPictureUrl = detailpictureurl;
    }
    public String getDetailpictureurl(){
        return this.detailPictureUrl;
    }

    /**
     * Net weight stays text and this class stores no unit, so "2" has no unit unless the string
     * includes one.
     */
    public void setNetweight(String netweight){
        this.netWeight = netweight;
    }
    public String getNetweight(){
        return this.netWeight;
    }

    /**
     * Specification is stored word for word, with no parsing.
     */
    public void setOilstandard(String oilstandard){
        this.oilStandard = oilstandard;
    }
    public String getOilstandard(){
        return this.oilStandard;
    }

    /**
     * Shipping flag is any text; the meaning of each value belongs to the code that reads it.
     */
    public void setShippingflag(String shippingflag){
        this.shippingFlag = shippingflag;
    }
    public String getShippingflag(){
        return this.shippingFlag;
    }

    /**
     * The last setter; it assigns the special flag and touches nothing else.
     */
    public void setSpecialflag(String specialflag){
        this.specialFlag = specialflag;
    }
    public String getSpecialflag(){
        return this.specialFlag;
    }

}
