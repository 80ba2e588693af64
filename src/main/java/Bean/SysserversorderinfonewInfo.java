/*
 * Holds one order record as forty string properties, each behind a getter and setter, and renders
 * all of them on a single line through toString. Times appear in several forms side by side, such
 * as sysserversordertime with its Str and Ms variants. The class never derives one form from
 * another, so whoever fills it must keep them consistent. Prices, phone numbers and state codes
 * are text with no validation, and Serializable allows Java object serialization of the whole
 * record.
 */
package Bean;

import java.io.Serializable;

public class SysserversorderinfonewInfo implements Serializable {
    /**
     * Every field is a String with no initializer, so any value not set reads null, and toString
     * prints such a field as null inside its quotes.
     */
    private String sysserversorderid;
    private String sysfrontusercode;
    private String sysserverid;
    private String sysservername;
    private String sysmobilephone;
    /**
     * The field is named orderaddress, but its accessors are getOrdderaddress and
     * setOrdderaddress, and toString labels it ordderaddress; callers must use that accessor
     * spelling.
     */
    private String orderaddress;
    /**
     * Shop longitude and latitude are held in the order as strings. The class does not tie them to
     * sysserverid, so they stay whatever the code filling the record set.
     */
    private String sysserverlongitude;
    private String sysserverlatitude;
    private String serveritemid;
    private String serveritemtype;
    private String severitemname;
    /**
     * serveritemprice, itemcostprice, orderprice, syspaidprice and sysdeductprice are separate
     * text amounts with no computed relation. For example, an order price of "100" and a deduction
     * of "20" give a paid amount only if the caller works it out and sets syspaidprice.
     */
    private String  serveritemprice;
    private String itemcostprice;
    /**
     * sysserversordertime, servertime, sysserverscompletetime and createtime each have a Str
     * partner further down, and the order time also has an Ms partner; all of these are
     * independent strings.
     */
    private String sysserversordertime;
    private String servertime;
    /**
     * activityflg, sysactivityid and sysactivitytitle are set one by one, and changing the flag
     * does not clear the activity id or title.
     */
    private String activityflg;
    private String sysactivityid;
    private String sysactivitytitle;
    private String sysorderdescrp;
    private String sysorderurl;
    private String sysserverschargetype;
    /**
     * sysserverorderstate and the flag fields are compared as text, so a null state matches no
     * expected string.
     */
    private String sysserverorderstate;
    private String orderprice;
    /**
     * orderphone is kept apart from sysmobilephone, and the class never compares or syncs the two.
     */
    private String orderphone;
    private String syspaidprice;
    private String sysdeductprice;
    private String sysdeducttype;
    private String sysserverscompletetime;
    private String remarkinfo;
    private String deleteflag;
    private String createid;
    private String createtime;
    private String updid;
    private String updtime;
    /**
     * syssersettlemflag is another text flag and changes only through its own setter.
     */
    private String syssersettlemflag;
    /**
     * The Str and Ms variants sit next to each other but are set separately; writing
     * sysserversordertimeMs does not refresh sysserversordertimeStr or sysserversordertime.
     */
    private String sysserversordertimeStr;
    private String sysserversordertimeMs;
    private String servertimeStr;
    private String sysserverscompletetimeStr;
    private String createtimeStr;

    /**
     * Getters return the stored references directly and setters store their arguments as given, so
     * a read right after a write returns the value just written, null and empty strings included.
     */
    public String getSysserversorderid() {
        return sysserversorderid;
    }

    public void setSysserversorderid(String sysserversorderid) {
        this.sysserversorderid = sysserversorderid;
    }

    public String getSysfrontusercode() {
        return sysfrontusercode;
    }

    public void setSysfrontusercode(String sysfrontusercode) {
        this.sysfrontusercode = sysfrontusercode;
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

    public String getSysmobilephone() {
        return sysmobilephone;
    }

    public void setSysmobilephone(String sysmobilephone) {
        this.sysmobilephone = sysmobilephone;
    }

    /**
     * getOrdderaddress returns the orderaddress field; no getter is named after the field itself.
     */
    public String getOrdderaddress() {
        return orderaddress;
    }

    public void setOrdderaddress(String orderaddress) {
        this.orderaddress = orderaddress;
    }

    public String getSysserverlongitude() {
        return sysserverlongitude;
    }

    public void setSysserverlongitude(String sysserverlongitude) {
        this.sysserverlongitude = sysserverlongitude;
    }

    public String getSysserverlatitude() {
        return sysserverlatitude;
    }

    public void setSysserverlatitude(String sysserverlatitude) {
        this.sysserverlatitude = sysserverlatitude;
    }

    public String getServeritemid() {
        return serveritemid;
    }

    public void setServeritemid(String serveritemid) {
        this.serveritemid = serveritemid;
    }

    public String getServeritemtype() {
        return serveritemtype;
    }

    public void setServeritemtype(String serveritemtype) {
        this.serveritemtype = serveritemtype;
    }

    public String getSeveritemname() {
        return severitemname;
    }

    public void setSeveritemname(String severitemname) {
        this.severitemname = severitemname;
    }

    public String getServeritemprice() {
        return serveritemprice;
    }

    public void setServeritemprice(String serveritemprice) {
        this.serveritemprice = serveritemprice;
    }

    public String getItemcostprice() {
        return itemcostprice;
    }

    public void setItemcostprice(String itemcostprice) {
        this.itemcostprice = itemcostprice;
    }

    public String getSysserversordertime() {
        return sysserversordertime;
    }

    public void setSysserversordertime(String sysserversordertime) {
        this.sysserversordertime = sysserversordertime;
    }

    public String getServertime() {
        return servertime;
    }

    public void setServertime(String servertime) {
        this.servertime = servertime;
    }

    public String getActivityflg() {
        return activityflg;
    }

    public void setActivityflg(String activityflg) {
        this.activityflg = activityflg;
    }

    public String getSysactivityid() {
        return sysactivityid;
    }

    public void setSysactivityid(String sysactivityid) {
        this.sysactivityid = sysactivityid;
    }

    public String getSysactivitytitle() {
        return sysactivitytitle;
    }

    public void setSysactivitytitle(String sysactivitytitle) {
        this.sysactivitytitle = sysactivitytitle;
    }

    public String getSysorderdescrp() {
        return sysorderdescrp;
    }

    public void setSysorderdescrp(String sysorderdescrp) {
        this.sysorderdescrp = sysorderdescrp;
    }

    public String getSysorderurl() {
        return sysorderurl;
    }

    public void setSysorderurl(String sysorderurl) {
        this.sysorderurl = sysorderurl;
    }

    public String getSysserverschargetype() {
        return sysserverschargetype;
    }

    public void setSysserverschargetype(String sysserverschargetype) {
        this.sysserverschargetype = sysserverschargetype;
    }

    public String getSysserverorderstate() {
        return sysserverorderstate;
    }

    public void setSysserverorderstate(String sysserverorderstate) {
        this.sysserverorderstate = sysserverorderstate;
    }

    public String getOrderprice() {
        return orderprice;
    }

    public void setOrderprice(String orderprice) {
        this.orderprice = orderprice;
    }

    public String getOrderphone() {
        return orderphone;
    }

    public void setOrderphone(String orderphone) {
        this.orderphone = orderphone;
    }

    public String getSyspaidprice() {
        return syspaidprice;
    }

    public void setSyspaidprice(String syspaidprice) {
        this.syspaidprice = syspaidprice;
    }

    public String getSysdeductprice() {
        return sysdeductprice;
    }

    /**
     * Setting a deduction leaves syspaidprice and orderprice unchanged.
     */
    public void setSysdeductprice(String sysdeductprice) {
        this.sysdeductprice = sysdeductprice;
    }

    public String getSysdeducttype() {
        return sysdeducttype;
    }

    public void setSysdeducttype(String sysdeducttype) {
        this.sysdeducttype = sysdeducttype;
    }

    public String getSysserverscompletetime() {
        return sysserverscompletetime;
    }

    public void setSysserverscompletetime(String sysserverscompletetime) {
        this.sysserverscompletetime = sysserverscompletetime;
    }

    public String getRemarkinfo() {
        return remarkinfo;
    }

    public void setRemarkinfo(String remarkinfo) {
        this.remarkinfo = remarkinfo;
    }

    public String getDeleteflag() {
        return deleteflag;
    }

    public void setDeleteflag(String deleteflag) {
        this.deleteflag = deleteflag;
    }

    public String getCreateid() {
        return createid;
    }

    /**
     * createid, createtime, updid and updtime are plain strings set by their own setters; nothing
     * here stamps them automatically.
     */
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

    public String getSyssersettlemflag() {
        return syssersettlemflag;
    }

    public void setSyssersettlemflag(String syssersettlemflag) {
        this.syssersettlemflag = syssersettlemflag;
    }

    public String getSysserversordertimeStr() {
        return sysserversordertimeStr;
    }

    public void setSysserversordertimeStr(String sysserversordertimeStr) {
        this.sysserversordertimeStr = sysserversordertimeStr;
    }

    public String getSysserversordertimeMs() {
        return sysserversordertimeMs;
    }

    /**
     * The Ms value is text too, so ordering records by it needs parsing to a number first;
     * compared as strings, "999" sorts after "1000".
     */
    public void setSysserversordertimeMs(String sysserversordertimeMs) {
        this.sysserversordertimeMs = sysserversordertimeMs;
    }

    public String getServertimeStr() {
        return servertimeStr;
    }

    public void setServertimeStr(String servertimeStr) {
        this.servertimeStr = servertimeStr;
    }

    public String getSysserverscompletetimeStr() {
        return sysserverscompletetimeStr;
    }

    public void setSysserverscompletetimeStr(String sysserverscompletetimeStr) {
        this.sysserverscompletetimeStr = sysserverscompletetimeStr;
    }

    public String getCreatetimeStr() {
        return createtimeStr;
    }

    public void setCreatetimeStr(String createtimeStr) {
        this.createtimeStr = createtimeStr;
    }

    /**
     * toString lists all forty fields in declaration order as name='value' pairs separated by
     * commas, with unset fields printed as 'null'. For a record with only sysserversorderid set to
     * "7", the output starts SysserversorderinfonewInfo{sysserversorderid='7',
     * sysfrontusercode='null'. Phone numbers and prices are part of this output, so anything that
     * logs it carries them too.
     */
    @Override
    public String toString() {
        // String concatenation with + turns each null into the text null, so building the string
        // does not throw, even for a record with no fields set.
        return "SysserversorderinfonewInfo{" +
                "sysserversorderid='" + sysserversorderid + '\'' +
                ", sysfrontusercode='" + sysfrontusercode + '\'' +
                ", sysserverid='" + sysserverid + '\'' +
                ", sysservername='" + sysservername + '\'' +
                ", sysmobilephone='" + sysmobilephone + '\'' +
                ", ordderaddress='" + orderaddress + '\'' +
                ", sysserverlongitude='" + sysserverlongitude + '\'' +
                ", sysserverlatitude='" + sysserverlatitude + '\'' +
                ", serveritemid='" + serveritemid + '\'' +
                ", serveritemtype='" + serveritemtype + '\'' +
                ", severitemname='" + severitemname + '\'' +
                ", serveritemprice='" + serveritemprice + '\'' +
                ", itemcostprice='" + itemcostprice + '\'' +
                ", sysserversordertime='" + sysserversordertime + '\'' +
                ", servertime='" + servertime + '\'' +
                ", activityflg='" + activityflg + '\'' +
                ", sysactivityid='" + sysactivityid + '\'' +
                ", sysactivitytitle='" + sysactivitytitle + '\'' +
                ", sysorderdescrp='" + sysorderdescrp + '\'' +
                ", sysorderurl='" + sysorderurl + '\'' +
                ", sysserverschargetype='" + sysserverschargetype + '\'' +
                ", sysserverorderstate='" + sysserverorderstate + '\'' +
                ", orderprice='" + orderprice + '\'' +
                ", orderphone='" + orderphone + '\'' +
                ", syspaidprice='" + syspaidprice + '\'' +
                ", sysdeductprice='" + sysdeductprice + '\'' +
                ", sysdeducttype='" + sysdeducttype + '\'' +
                ", sysserverscompletetime='" + sysserverscompletetime + '\'' +
                ", remarkinfo='" + remarkinfo + '\'' +
                ", deleteflag='" + deleteflag + '\'' +
                ", createid='" + createid + '\'' +
                ", createtime='" + createtime + '\'' +
                ", updid='" + updid + '\'' +
                ", updtime='" + updtime + '\'' +
                ", syssersettlemflag='" + syssersettlemflag + '\'' +
                ", sysserversordertimeStr='" + sysserversordertimeStr + '\'' +
                ", sysserversordertimeMs='" + sysserversordertimeMs + '\'' +
                ", servertimeStr='" + servertimeStr + '\'' +
                ", sysserverscompletetimeStr='" + sysserverscompletetimeStr + '\'' +
                ", createtimeStr='" + createtimeStr + '\'' +
                '}';
    }
}
