/*
 * Holds one area record as seven String fields: an id, a name, procityareabeid, procityareakbn, an
 * initial, a delete flag and procityAreaList. Setters store values unchanged, and toString prints
 * all seven, so an unset field appears as 'null'.
 */
package Bean;

import java.io.Serializable;

public class ProcityAreaInfo implements Serializable {

    private String procityareaid;
    private String procityareaname;
    private String procityareabeid;
    /**
     * procityareakbn is text, and no value set here is checked against a fixed list.
     */
    private String procityareakbn;
    private String procityareainitial;
    private String deleteflag;
    /**
     * Despite the List in its name, this is a single String rather than a collection, so it holds
     * one text value and has no element handling.
     */
    private String procityAreaList;
    public String getProcityareaid() {
        return procityareaid;
    }

    public void setProcityareaid(String procityareaid) {
        this.procityareaid = procityareaid;
    }

    public String getProcityareaname() {
        return procityareaname;
    }

    public void setProcityareaname(String procityareaname) {
        this.procityareaname = procityareaname;
    }

    public String getProcityareabeid() {
        return procityareabeid;
    }

    public void setProcityareabeid(String procityareabeid) {
        this.procityareabeid = procityareabeid;
    }

    public String getProcityareakbn() {
        return procityareakbn;
    }

    public void setProcityareakbn(String procityareakbn) {
        this.procityareakbn = procityareakbn;
    }

    public String getProcityareainitial() {
        return procityareainitial;
    }

    public void setProcityareainitial(String procityareainitial) {
        this.procityareainitial = procityareainitial;
    }

    public String getDeleteflag() {
        return deleteflag;
    }

    public void setDeleteflag(String deleteflag) {
        this.deleteflag = deleteflag;
    }

    public String getProcityAreaList() {
        return procityAreaList;
    }

    public void setProcityAreaList(String procityAreaList) {
        this.procityAreaList = procityAreaList;
    }


    /**
     * Prints the fields in declaration order with each value in single quotes. For example, an id
     * of 11 with the name left unset prints procityareaid='11', procityareaname='null'.
     */
    @Override
    public String toString() {
        return "ProcityAreaInfo{" +
                "procityareaid='" + procityareaid + '\'' +
                ", procityareaname='" + procityareaname + '\'' +
                ", procityareabeid='" + procityareabeid + '\'' +
                ", procityareakbn='" + procityareakbn + '\'' +
                ", procityareainitial='" + procityareainitial + '\'' +
                ", deleteflag='" + deleteflag + '\'' +
                ", procityAreaList='" + procityAreaList + '\'' +
                '}';
    }

}
