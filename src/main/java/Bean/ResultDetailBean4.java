/*
 * Represents a single car-fitting detail as a flat set of 39 String fields covering the part, its
 * shop, audit ids, pictures and flags. Each setter simply assigns and each getter simply returns,
 * so values leave exactly as they went in, and unset fields read as null. No method depends on
 * another, so setters may be called in any order, or not at all. JavaBeans tools see lowercase
 * property names taken from the accessors, such as "carfittingprice", rather than the camelCase
 * field names. Default Java serialization applies because every field is a String.
 */
package Bean;

import java.io.Serializable;

/**
 * Shares its full field list and accessor names with ResultDetailBean2 without any common
 * supertype, so converting between them means copying each value through the getters and setters.
 */
public class ResultDetailBean4  implements Serializable{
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
     * Stores the purchase notice reference directly; as String is immutable, later changes by the
     * caller cannot reach it.
     */
    public void setBuyknow(String buyknow){
        this.buyKnow = buyknow;
    }
    /**
     * Returns null if no notice was set, so callers printing it must handle that case.
     */
    public String getBuyknow(){
        return this.buyKnow;
    }

    /**
     * Brand code only; the brand's name is written through setFittingbrandsname, and the two can
     * disagree.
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
     * Cost price as text: comparing "8" and "10" with compareTo puts "10" first, because '1' sorts
     * before '8', so numeric ordering needs parsing.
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
     * Main picture URL, kept separate from the nine numbered detail pictures and from
     * detailPictureUrl.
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
     * Selling price is stored as text; nothing ensures it is at least the cost price or even
     * numeric.
     */
    public void setCarfittingprice(String carfittingprice){
        this.carFittingPrice = carfittingprice;
    }
    public String getCarfittingprice(){
        return this.carFittingPrice;
    }

    /**
     * Type-one code without its name; the name needs a separate call to setFittingtypeonename.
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
     * Type-two code is stored independently of type one and of its own name field.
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
     * Shop code, name, contacts and phone are four separate fields, so setting the code does not
     * fill in the rest.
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
     * Phone text keeps every character as given, including a leading zero or separators.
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
     * Collection id is text; no numeric range applies, and null means it was never set.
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
     * Property name under introspection is "createtimeStr", the only one here with an uppercase
     * letter; the timestamp is not parsed.
     */
    public void setCreatetimeStr(String createtimestr){
        this.createTimeStr = createtimestr;
    }
    public String getCreatetimeStr(){
        return this.createTimeStr;
    }

    /**
     * Delete flag accepts any text; whether "1" or "Y" marks deletion is up to the code that reads
     * it.
     */
    public void setDeleteflag(String deleteflag){
        this.deleteFlag = deleteflag;
    }
    public String getDeleteflag(){
        return this.deleteFlag;
    }

    /**
     * Updater id is independent of the creator id and may be left null.
     */
    public void setUpdid(String updid){
        this.updId = updid;
    }
    public String getUpdid(){
        return this.updId;
    }

    /**
     * Numbered detail pictures are nine separate fields, so there is no count of how many are
     * filled, and gaps such as slot 1 empty with slot 2 set are allowed.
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
     * The last numbered picture slot; code that walks the pictures must stop here explicitly.
     */
    public void setDetailpictureurl9(String detailpictureurl9){
        this.detailPictureUrl9 = detailpictureurl9;
    }
    public String getDetailpictureurl9(){
        return this.detailPictureUrl9;
    }

    /**
     * The unnumbered picture field is separate from all numbered slots and from carFittingImgUrl.
     */
    public void setDetailpictureurl(String detailpictureurl){
        this.detailPictureUrl = detailpictureurl;
    }
    public String getDetailpictureurl(){
        return this.detailPictureUrl;
    }

    /**
     * Net weight is plain text; "500" carries no unit unless the caller adds one to the string.
     */
    public void setNetweight(String netweight){
        this.netWeight = netweight;
    }
    public String getNetweight(){
        return this.netWeight;
    }

    /**
     * Specification is stored verbatim with no splitting into parts.
     */
    public void setOilstandard(String oilstandard){
        this.oilStandard = oilstandard;
    }
    public String getOilstandard(){
        return this.oilStandard;
    }

    /**
     * Shipping flag is any String; no value is checked or translated here.
     */
    public void setShippingflag(String shippingflag){
        this.shippingFlag = shippingflag;
    }
    public String getShippingflag(){
        return this.shippingFlag;
    }

    /**
     * Special flag assignment, like every setter in this class, has no side effects on other
     * fields.
     */
    public void setSpecialflag(String specialflag){
        this.specialFlag = specialflag;
    }
    public String getSpecialflag(){
        return this.specialFlag;
    }

}
