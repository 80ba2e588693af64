/*
 * Holds one car fitting record, the element type of ResultBean's fittingLista001, using String
 * fields that each have a setter and getter and no other logic. Its fields overlap those of
 * Mallcarfittinginfo but not exactly: it adds carfittingcostprice and carshopname and has no
 * createtime or updtime. Copying between the two classes therefore loses the times in one
 * direction and the cost price and shop name in the other. There is no toString, so printing an
 * instance gives Object's class-name-and-hash form.
 */
package Bean;

import java.io.Serializable;

public class ResultDetailBean1 implements Serializable{
	/**
	 * The fields are split into two blocks, thirteen here and twenty-six after the accessors. Java
	 * resolves fields anywhere in the class body, so the accessors above the later declarations
	 * compile and work as normal.
	 */
	private String detailpictureurl5;
	private String detailpictureurl6;
	private String detailpictureurl7;
	private String detailpictureurl8;
	private String detailpictureurl9;
	private String fittingbrandsname;
	private String fittingtypeonename;
	private String fittingtypetwoname;
	private String netweight;
	private String oilstandard;
	private String shippingflag;
	private String specialflag;
	private String updid;
	/**
	 * The accessors run in alphabetical order of property name, each setter directly before its
	 * getter, which differs from the split field order.
	 */
	public void setBuyknow(String buyknow){
		this.buyknow = buyknow;
	}
	public String getBuyknow(){
		return this.buyknow;
	}
	public void setCarfittingbrands(String carfittingbrands){
		this.carfittingbrands = carfittingbrands;
	}
	public String getCarfittingbrands(){
		return this.carfittingbrands;
	}
	public void setCarfittingcode(String carfittingcode){
		this.carfittingcode = carfittingcode;
	}
	public String getCarfittingcode(){
		return this.carfittingcode;
	}
	/**
	 * The cost price is stored as text beside carfittingprice, and neither is parsed. A cost of
	 * 8.00 against a price of 10.00 stays as two strings, so any comparison needs parsing first.
	 */
	public void setCarfittingcostprice(String carfittingcostprice){
		this.carfittingcostprice = carfittingcostprice;
	}
	public String getCarfittingcostprice(){
		return this.carfittingcostprice;
	}
	public void setCarfittingdescrp(String carfittingdescrp){
		this.carfittingdescrp = carfittingdescrp;
	}
	public String getCarfittingdescrp(){
		return this.carfittingdescrp;
	}
	public void setCarfittingdetail(String carfittingdetail){
		this.carfittingdetail = carfittingdetail;
	}
	public String getCarfittingdetail(){
		return this.carfittingdetail;
	}
	public void setCarfittingimgurl(String carfittingimgurl){
		this.carfittingimgurl = carfittingimgurl;
	}
	public String getCarfittingimgurl(){
		return this.carfittingimgurl;
	}
	public void setCarfittingmaterial(String carfittingmaterial){
		this.carfittingmaterial = carfittingmaterial;
	}
	public String getCarfittingmaterial(){
		return this.carfittingmaterial;
	}
	public void setCarfittingname(String carfittingname){
		this.carfittingname = carfittingname;
	}
	public String getCarfittingname(){
		return this.carfittingname;
	}
	public void setCarfittingprice(String carfittingprice){
		this.carfittingprice = carfittingprice;
	}
	public String getCarfittingprice(){
		return this.carfittingprice;
	}
	public void setCarfittingtypeone(String carfittingtypeone){
		this.carfittingtypeone = carfittingtypeone;
	}
	public String getCarfittingtypeone(){
		return this.carfittingtypeone;
	}
	public void setCarfittingtypetwo(String carfittingtypetwo){
		this.carfittingtypetwo = carfittingtypetwo;
	}
	public String getCarfittingtypetwo(){
		return this.carfittingtypetwo;
	}
	public void setCarshopcode(String carshopcode){
		this.carshopcode = carshopcode;
	}
	public String getCarshopcode(){
		return this.carshopcode;
	}
	public void setCarshopcontacts(String carshopcontacts){
		this.carshopcontacts = carshopcontacts;
	}
	public String getCarshopcontacts(){
		return this.carshopcontacts;
	}
	/**
	 * carshopname is one of the two fields this class has that Mallcarfittinginfo lacks; it is set
	 * independently of carshopcode.
	 */
	public void setCarshopname(String carshopname){
		this.carshopname = carshopname;
	}
	public String getCarshopname(){
		return this.carshopname;
	}
	public void setCarshopphone(String carshopphone){
		this.carshopphone = carshopphone;
	}
	public String getCarshopphone(){
		return this.carshopphone;
	}
	public void setCarshopstoragehd(String carshopstoragehd){
		this.carshopstoragehd = carshopstoragehd;
	}
	public String getCarshopstoragehd(){
		return this.carshopstoragehd;
	}
	/**
	 * collectionid is a String like the others and stays null until setCollectionid runs.
	 */
	public void setCollectionid(String collectionid){
		this.collectionid = collectionid;
	}
	public String getCollectionid(){
		return this.collectionid;
	}
	public void setCreateid(String createid){
		this.createid = createid;
	}
	public String getCreateid(){
		return this.createid;
	}
	/**
	 * Only the text form createtimeStr is present. There is no createtime field to derive it from,
	 * so it holds exactly the string that was set.
	 */
	public void setCreatetimeStr(String createtimeStr){
		this.createtimeStr = createtimeStr;
	}
	public String getCreatetimeStr(){
		return this.createtimeStr;
	}
	public void setDeleteflag(String deleteflag){
		this.deleteflag = deleteflag;
	}
	public String getDeleteflag(){
		return this.deleteflag;
	}
	/**
	 * The ten picture slots, detailpictureurl and detailpictureurl1 to detailpictureurl9, are
	 * separate fields with no count, so unset slots simply return null.
	 */
	public void setDetailpictureurl(String detailpictureurl){
		this.detailpictureurl = detailpictureurl;
	}
	public String getDetailpictureurl(){
		return this.detailpictureurl;
	}
	public void setDetailpictureurl1(String detailpictureurl1){
		this.detailpictureurl1 = detailpictureurl1;
	}
	public String getDetailpictureurl1(){
		return this.detailpictureurl1;
	}
	public void setDetailpictureurl2(String detailpictureurl2){
		this.detailpictureurl2 = detailpictureurl2;
	}
	public String getDetailpictureurl2(){
		return this.detailpictureurl2;
	}
	public void setDetailpictureurl3(String detailpictureurl3){
		this.detailpictureurl3 = detailpictureurl3;
	}
	public String getDetailpictureurl3(){
		return this.detailpictureurl3;
	}
	public void setDetailpictureurl4(String detailpictureurl4){
		this.detailpictureurl4 = detailpictureurl4;
	}
	public String getDetailpictureurl4(){
		return this.detailpictureurl4;
	}
	public void setDetailpictureurl5(String detailpictureurl5){
		this.detailpictureurl5 = detailpictureurl5;
	}
	public String getDetailpictureurl5(){
		return this.detailpictureurl5;
	}
	public void setDetailpictureurl6(String detailpictureurl6){
		this.detailpictureurl6 = detailpictureurl6;
	}
	public String getDetailpictureurl6(){
		return this.detailpictureurl6;
	}
	public void setDetailpictureurl7(String detailpictureurl7){
		this.detailpictureurl7 = detailpictureurl7;
	}
	public String getDetailpictureurl7(){
		return this.detailpictureurl7;
	}
	public void setDetailpictureurl8(String detailpictureurl8){
		this.detailpictureurl8 = detailpictureurl8;
	}
	public String getDetailpictureurl8(){
		return this.detailpictureurl8;
	}
	public void setDetailpictureurl9(String detailpictureurl9){
		this.detailpictureurl9 = detailpictureurl9;
	}
	public String getDetailpictureurl9(){
		return this.detailpictureurl9;
	}
	/**
	 * The three name fields are filled separately from their codes carfittingbrands,
	 * carfittingtypeone and carfittingtypetwo; setting a code does not change its name.
	 */
	public void setFittingbrandsname(String fittingbrandsname){
		this.fittingbrandsname = fittingbrandsname;
	}
	public String getFittingbrandsname(){
		return this.fittingbrandsname;
	}
	public void setFittingtypeonename(String fittingtypeonename){
		this.fittingtypeonename = fittingtypeonename;
	}
	public String getFittingtypeonename(){
		return this.fittingtypeonename;
	}
	public void setFittingtypetwoname(String fittingtypetwoname){
		this.fittingtypetwoname = fittingtypetwoname;
	}
	public String getFittingtypetwoname(){
		return this.fittingtypetwoname;
	}
	public void setNetweight(String netweight){
		this.netweight = netweight;
	}
	public String getNetweight(){
		return this.netweight;
	}
	public void setOilstandard(String oilstandard){
		this.oilstandard = oilstandard;
	}
	public String getOilstandard(){
		return this.oilstandard;
	}
	/**
	 * The flag fields are Strings, so compare their values with equals; == compares references and
	 * can fail for equal text.
	 */
	public void setShippingflag(String shippingflag){
		this.shippingflag = shippingflag;
	}
	public String getShippingflag(){
		return this.shippingflag;
	}
	public void setSpecialflag(String specialflag){
		this.specialflag = specialflag;
	}
	public String getSpecialflag(){
		return this.specialflag;
	}
	/**
	 * updid records an id as text; this class has no matching update time field.
	 */
	public void setUpdid(String updid){
		this.updid = updid;
	}
	public String getUpdid(){
		return this.updid;
	}
	/**
	 * The second block of field declarations: buyknow through detailpictureurl4 are declared here,
	 * although their accessors appear earlier.
	 */
	private String buyknow;
	private String carfittingbrands;
	private String carfittingcode;
	private String carfittingcostprice;
	private String carfittingdescrp;
	private String carfittingdetail;
	private String carfittingimgurl;
	private String carfittingmaterial;
	private String carfittingname;
	private String carfittingprice;
	private String carfittingtypeone;
	private String carfittingtypetwo;
	private String carshopcode;
	private String carshopcontacts;
	private String carshopname;
	private String carshopphone;
	private String carshopstoragehd;
	private String collectionid;
	private String createid;
	private String createtimeStr;
	private String deleteflag;
	private String detailpictureurl;
	private String detailpictureurl1;
	private String detailpictureurl2;
	private String detailpictureurl3;
	/**
	 * detailpictureurl4 closes the field list; detailpictureurl5 to detailpictureurl9 are among
	 * the fields declared at the top.
	 */
	private String detailpictureurl4;
}
