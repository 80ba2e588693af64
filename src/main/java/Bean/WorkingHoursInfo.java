/*
 * Carries one working-hours item offered by a shop: project name, fee, cost, contact phone,
 * service address, two ids and a flag, all as strings. Setters store values as given and getters
 * return them unchanged, so any parsing of prices or flags happens in callers. toString reports
 * only the project, fee, phone and address, leaving out the cost, both ids and the flag.
 */
package Bean;

/**
 * 商家出售的工时信息
 */
public class WorkingHoursInfo {
    private String workingHoursProject;//工时项目
    /**
     * Fee and cost are text; compare or add them only after parsing.
     */
    private String timePrice;//工时费
    private String costPrice;//成本
    private String workingServerPhone;//客服电话
    private String workingServerAddress;//服务地址
    /**
     * Separate from projectId below; each has its own accessor pair, getmWorkingServerID and
     * getmProjectID.
     */
    private String workingServerId;//工时id
    private String projectId;//项目id
    private String workingFlag;//报价为主工时或者副项目


    /**
     * 获取工时项目
     */
    public String getmWorkingHoursProject() {
        return workingHoursProject;
    }

    public void setmWorkingHoursProject(String mWorkingHoursProject) {
        this.workingHoursProject = mWorkingHoursProject;
    }

    /**
     *获取工时费
     */
    public String getmTimePrice() {
        return timePrice;
    }

    public void setmTimePrice(String  mTimePrice) {
        this.timePrice = mTimePrice;
    }

    /**
     *获取客服电话
     */
    public String getmWorkingServerPhone() {
        return workingServerPhone;
    }

    public void setmWorkingServerPhone(String mWorkingServerPhone) {
        this.workingServerPhone = mWorkingServerPhone;
    }

    /**
     *获取服务地址
     */
    public String getmWorkingServerAddress() {
        return workingServerAddress;
    }

    public void setmWorkingServerAddress(String mWorkingServerAddress) {
        this.workingServerAddress = mWorkingServerAddress;
    }

    @Override public String toString() {
        return "WorkingHoursInfo{" +
            "mWorkingHoursProject='" + workingHoursProject + '\'' +
            ", mTimePrice='" + timePrice + '\'' +
            ", mWorkingServerPhone='" + workingServerPhone + '\'' +
            ", mWorkingServerAddress='" + workingServerAddress + '\'' +
            '}';
    }

    /**
     * Returns the flag exactly as stored; nothing here checks its value, so any string set earlier
     * comes back.
     */
    public String getmWorkingFlag() {
        return workingFlag;
    }

    public void setmWorkingFlag(String mWorkingFlag) {
        this.workingFlag = mWorkingFlag;
    }

    public String getmWorkingServerID() {
        return workingServerId;
    }

    public void setmWorkingServerID(String mWorkingServerID) {
        this.workingServerId = mWorkingServerID;
    }

    public String getmCostPrice() {
        return costPrice;
    }

    public void setmCostPrice(String mCostPrice) {
        this.costPrice = mCostPrice;
    }

    public String getmProjectID() {
        return projectId;
    }

    public void setmProjectID(String mProjectID) {
        this.projectId = mProjectID;
    }
}
