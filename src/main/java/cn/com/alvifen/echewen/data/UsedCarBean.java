/*
 * Holds one used-car listing as text fields with paired getters and setters, plus two JsonDate
 * timestamps. No method validates, parses or links values, so price, mileage and registration time
 * stay exactly the strings they were set with. The shop fields and the seller contact fields are
 * independent of each other, and nothing keeps them consistent.
 */
package cn.com.alvifen.echewen.data;

/**
 * 二手车产品信息
 */
public class UsedCarBean {
    /**
     * salecarid and salecarpublicid are two separate identifiers; neither is derived from or
     * checked against the other.
     */
    private String salecarid;
    private String salecarpublicid;
    private String salecarpubliccartype;
    private String syscarsdisplacement;//汽车品牌档次=车系
    private String syscarsbrand;//汽车品牌
    /**
     * The listing holds a single picture reference as given, not a list of pictures.
     */
    private String salepictureSrc;
    private String salecarpublictitle;

    /**
     * Registration time, hoped-for price, transmission, sales channel and mileage are all Strings,
     * so any comparison or sum needs a conversion first. Compared as text, "10000" sorts before
     * "9000".
     */
    private String salecarpublicregisttime;
    private String salecarpublichopeprice;
    private String salecarpublictransmission;
    private String salecarpublicsaleschannel;//车主方式
    private String salecarpublicmileage;

    private String salecarpublicoverallcolour;//颜色
    private String salecarpublicprovince;//省
    private String salecarpubliccity;//市
    private String sysservername;//经销商

    /**
     * The contact type is independent of the contact name and phone declared below; setting it
     * neither requires nor clears them.
     */
    private String salecarpubliccontacttype;
    private String salecarpublictype;//销售车辆类型 普通 vip
    private String salecarpublicauthenticationtype;//认证类型(未认证,个人认证,商家认证)
    /**
     * Only createtime and updtime use JsonDate. Both start as null, and their getters return the
     * same object that was set.
     */
    private JsonDate createtime;
    private JsonDate updtime;

    /**
     * searchtimelong is text as well and is never computed from createtime or updtime.
     */
    private String searchtimelong;

    /**
     * The contact name and phone are plain strings with no format or presence check, so either may
     * be null or empty.
     */
    private String salecarpubliccontact;
    private String salecarpublicphone;

    /**
     * sysserverid is declared apart from sysservername above. Separate setters fill the two, and
     * nothing checks that they describe the same dealer.
     */
    private String sysserverid;
    private String syssaleuserid;
    /**
     * storagehd is stored and returned unchanged; no other member reads it.
     */
    private String storagehd;

    public String getSalecarid() {
        return salecarid;
    }

    public void setSalecarid(String salecarid) {
        this.salecarid = salecarid;
    }

    public String getSalecarpublicid() {
        return salecarpublicid;
    }

    public void setSalecarpublicid(String salecarpublicid) {
        this.salecarpublicid = salecarpublicid;
    }

    public String getSalecarpubliccartype() {
        return salecarpubliccartype;
    }

    public void setSalecarpubliccartype(String salecarpubliccartype) {
        this.salecarpubliccartype = salecarpubliccartype;
    }

    public String getSyscarsbrand() {
        return syscarsbrand;
    }

    public void setSyscarsbrand(String syscarsbrand) {
        this.syscarsbrand = syscarsbrand;
    }

    public String getSyscarsdisplacement() {
        return syscarsdisplacement;
    }

    public void setSyscarsdisplacement(String syscarsdisplacement) {
        this.syscarsdisplacement = syscarsdisplacement;
    }

    public String getSalepictureSrc() {
        return salepictureSrc;
    }

    public void setSalepictureSrc(String salepictureSrc) {
        this.salepictureSrc = salepictureSrc;
    }

    public String getSalecarpublictitle() {
        return salecarpublictitle;
    }

    public void setSalecarpublictitle(String salecarpublictitle) {
        this.salecarpublictitle = salecarpublictitle;
    }

    public String getSalecarpublicregisttime() {
        return salecarpublicregisttime;
    }

    public void setSalecarpublicregisttime(String salecarpublicregisttime) {
        this.salecarpublicregisttime = salecarpublicregisttime;
    }

    public String getSalecarpublichopeprice() {
        return salecarpublichopeprice;
    }

    public void setSalecarpublichopeprice(String salecarpublichopeprice) {
        this.salecarpublichopeprice = salecarpublichopeprice;
    }

    public String getSalecarpublictransmission() {
        return salecarpublictransmission;
    }

    public void setSalecarpublictransmission(String salecarpublictransmission) {
        this.salecarpublictransmission = salecarpublictransmission;
    }

    public String getSalecarpublicsaleschannel() {
        return salecarpublicsaleschannel;
    }

    public void setSalecarpublicsaleschannel(String salecarpublicsaleschannel) {
        this.salecarpublicsaleschannel = salecarpublicsaleschannel;
    }

    public String getSalecarpublicmileage() {
        return salecarpublicmileage;
    }

    public void setSalecarpublicmileage(String salecarpublicmileage) {
        this.salecarpublicmileage = salecarpublicmileage;
    }

    public String getSalecarpublicoverallcolour() {
        return salecarpublicoverallcolour;
    }

    public void setSalecarpublicoverallcolour(String salecarpublicoverallcolour) {
        this.salecarpublicoverallcolour = salecarpublicoverallcolour;
    }

    public String getSalecarpublicprovince() {
        return salecarpublicprovince;
    }

    public void setSalecarpublicprovince(String salecarpublicprovince) {
        this.salecarpublicprovince = salecarpublicprovince;
    }

    public String getSalecarpubliccity() {
        return salecarpubliccity;
    }

    public void setSalecarpubliccity(String salecarpubliccity) {
        this.salecarpubliccity = salecarpubliccity;
    }

    public String getSalecarpubliccontacttype() {
        return salecarpubliccontacttype;
    }

    public void setSalecarpubliccontacttype(String salecarpubliccontacttype) {
        this.salecarpubliccontacttype = salecarpubliccontacttype;
    }

    public String getSalecarpublictype() {
        return salecarpublictype;
    }

    public void setSalecarpublictype(String salecarpublictype) {
        this.salecarpublictype = salecarpublictype;
    }

    public String getSalecarpublicauthenticationtype() {
        return salecarpublicauthenticationtype;
    }

    public void setSalecarpublicauthenticationtype(String salecarpublicauthenticationtype) {
        this.salecarpublicauthenticationtype = salecarpublicauthenticationtype;
    }

    public JsonDate getCreatetime() {
        return createtime;
    }

    public void setCreatetime(JsonDate createtime) {
        this.createtime = createtime;
    }

    public JsonDate getUpdtime() {
        return updtime;
    }

    public void setUpdtime(JsonDate updtime) {
        this.updtime = updtime;
    }

    public String getSearchtimelong() {
        return searchtimelong;
    }

    public void setSearchtimelong(String searchtimelong) {
        this.searchtimelong = searchtimelong;
    }

    public String getSalecarpubliccontact() {
        return salecarpubliccontact;
    }

    public void setSalecarpubliccontact(String salecarpubliccontact) {
        this.salecarpubliccontact = salecarpubliccontact;
    }

    public String getSalecarpublicphone() {
        return salecarpublicphone;
    }

    public void setSalecarpublicphone(String salecarpublicphone) {
        this.salecarpublicphone = salecarpublicphone;
    }

    public String getSysserverid() {
        return sysserverid;
    }

    public void setSysserverid(String sysserverid) {
        this.sysserverid = sysserverid;
    }

    public String getSysservername() {
        return sysservername;
    }

    public void setSysservername(String sysservername) {
        this.sysservername = sysservername;
    }

    public String getSyssaleuserid() {
        return syssaleuserid;
    }

    public void setSyssaleuserid(String syssaleuserid) {
        this.syssaleuserid = syssaleuserid;
    }

    public String getStoragehd() {
        return storagehd;
    }

    /**
     * Like every setter in this class, it accepts null and overwrites any earlier value without a
     * check.
     */
    public void setStoragehd(String storagehd) {
        this.storagehd = storagehd;
    }
}
