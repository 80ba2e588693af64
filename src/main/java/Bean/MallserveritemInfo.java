/*
 * Holds one priced item record as String fields with accessor pairs, an empty constructor and
 * toString. Prices, cost price, times and the delete flag are all text, stored exactly as passed.
 * Nothing checks that mallitemprice and mallitemcostprice are numbers or that they relate to each
 * other. mShopAddress and mShopPhone sit beside the other fields but are named, accessed and
 * printed differently, as noted below.
 */
package Bean;

import java.io.Serializable;

public class MallserveritemInfo implements Serializable {
    private String mallitemid        ;
    private String mallitemname      ;
    private String mallserverid      ;
    /**
     * Both price fields are text, so a sale price of 20 and a cost of 15 are stored as the strings
     * 20 and 15. Any margin must be computed after parsing them.
     */
    private String mallitemprice     ;
    private String fittingtypeone    ;
    private String fittingtypetwo    ;
    private String fittingbrands     ;
    private String deleteflag        ;
    private String creatorid         ;
    private String createtime        ;
    private String updid             ;
    private String updtime           ;
    private String mallitemcostprice ;
    /**
     * These two are the only fields named with a leading m; they are set only through
     * setmShopAddress and setmShopPhone.
     */
    private String mShopAddress;
    private String mShopPhone;
    /**
     * Leaves every field null until its setter runs.
     */
    public MallserveritemInfo() {
    }


    public String getMallitemid() {
        return mallitemid;
    }

    public void setMallitemid(String mallitemid) {
        this.mallitemid = mallitemid;
    }

    public String getMallitemname() {
        return mallitemname;
    }

    public void setMallitemname(String mallitemname) {
        this.mallitemname = mallitemname;
    }

    public String getMallserverid() {
        return mallserverid;
    }

    public void setMallserverid(String mallserverid) {
        this.mallserverid = mallserverid;
    }

    public String getMallitemprice() {
        return mallitemprice;
    }

    public void setMallitemprice(String mallitemprice) {
        this.mallitemprice = mallitemprice;
    }

    public String getFittingtypeone() {
        return fittingtypeone;
    }

    public void setFittingtypeone(String fittingtypeone) {
        this.fittingtypeone = fittingtypeone;
    }

    public String getFittingtypetwo() {
        return fittingtypetwo;
    }

    public void setFittingtypetwo(String fittingtypetwo) {
        this.fittingtypetwo = fittingtypetwo;
    }

    public String getFittingbrands() {
        return fittingbrands;
    }

    public void setFittingbrands(String fittingbrands) {
        this.fittingbrands = fittingbrands;
    }

    public String getDeleteflag() {
        return deleteflag;
    }

    public void setDeleteflag(String deleteflag) {
        this.deleteflag = deleteflag;
    }

    public String getCreatorid() {
        return creatorid;
    }

    public void setCreatorid(String creatorid) {
        this.creatorid = creatorid;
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

    public String getMallitemcostprice() {
        return mallitemcostprice;
    }

    public void setMallitemcostprice(String mallitemcostprice) {
        this.mallitemcostprice = mallitemcostprice;
    }

    /**
     * Covers the thirteen fields from mallitemid to mallitemcostprice in declaration order.
     * mShopAddress and mShopPhone are not part of the output, so two objects that print the same
     * text can still differ in those two fields.
     */
    @Override
    public String toString() {
        return "MallserveritemInfo{" +
                "mallitemid='" + mallitemid + '\'' +
                ", mallitemname='" + mallitemname + '\'' +
                ", mallserverid='" + mallserverid + '\'' +
                ", mallitemprice='" + mallitemprice + '\'' +
                ", fittingtypeone='" + fittingtypeone + '\'' +
                ", fittingtypetwo='" + fittingtypetwo + '\'' +
                ", fittingbrands='" + fittingbrands + '\'' +
                ", deleteflag='" + deleteflag + '\'' +
                ", creatorid='" + creatorid + '\'' +
                ", createtime='" + createtime + '\'' +
                ", updid='" + updid + '\'' +
                ", updtime='" + updtime + '\'' +
                ", mallitemcostprice='" + mallitemcostprice + '\'' +
                '}';
    }

    /**
     * With a lowercase m after get, JavaBeans introspection keeps the property name as
     * mShopAddress, matching the field. A capital M here would change the property name to
     * MShopAddress.
     */
    public String getmShopAddress() {
        return mShopAddress;
    }

    public void setmShopAddress(String mShopAddress) {
        this.mShopAddress = mShopAddress;
    }

    public String getmShopPhone() {
        return mShopPhone;
    }

    public void setmShopPhone(String mShopPhone) {
        this.mShopPhone = mShopPhone;
    }
}
