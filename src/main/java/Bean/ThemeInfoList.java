/*
 * Holds one topic entry's properties as strings, plus the int sysThemeTop, each behind a getter
 * and setter with no checks. Times are kept as preformatted strings whose names end in Str, so
 * they cannot be compared as times without parsing. Serializable lets an entry go through Java
 * object serialization.
 */
package Bean;

import java.io.Serializable;

/**
 * 精选话题列表
 */
public class ThemeInfoList  implements Serializable {
    /**
     * The String fields start as null and the int sysThemeTop starts as 0, so a getter for an
     * unset property returns one of those defaults.
     */
    private String createId;
    private String deleteFlag;
    private String endTimeStr;
    /**
     * isJump, isShow and isWebPage are text flags, so checks must match the data's exact strings,
     * and a null flag matches none of them.
     */
    private String isJump;
    private String isShow;
    private String isWebPage;    // 是否为网页
    /**
     * priority is a string, so sorting entries by it as text puts "10" before "9"; numeric
     * ordering needs parsing first.
     */
    private String priority;
    private String putawayTimeStr;
    /**
     * The time fields keep their own spellings, such as soldouTimeStr and starTimeStr, and their
     * accessors use the same spellings.
     */
    private String soldouTimeStr;
    private String starTimeStr;
    private String sysThemeContent;
    private String sysThemeId;
    private String sysThemeIntroduction;
    private String sysThemeLabel;
    private String sysThemePicurl;
    private String sysThemeTitle;
    /**
     * sysThemeTop is the only int, so an unset value and an explicit 0 read the same.
     */
    private int sysThemeTop;
    private String sysThemeTwocode;
    private String sysThemeUrl;
    private String sysUserId;
    private String upTimeStr;
    private String updId;
    private String showlocinfo;

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getCreateId() {
        return createId;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setIsJump(String isJump) {
        this.isJump = isJump;
    }

    public String getIsJump() {
        return isJump;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsWebPage(String isWebPage) {
        this.isWebPage = isWebPage;
    }

    public String getIsWebPage() {
        return isWebPage;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getPriority() {
        return priority;
    }

    public void setPutawayTimeStr(String putawayTimeStr) {
        this.putawayTimeStr = putawayTimeStr;
    }

    public String getPutawayTimeStr() {
        return putawayTimeStr;
    }

    public void setSoldouTimeStr(String soldouTimeStr) {
        this.soldouTimeStr = soldouTimeStr;
    }

    public String getSoldouTimeStr() {
        return soldouTimeStr;
    }

    public void setStarTimeStr(String starTimeStr) {
        this.starTimeStr = starTimeStr;
    }

    public String getStarTimeStr() {
        return starTimeStr;
    }

    public void setSysThemeContent(String sysThemeContent) {
        this.sysThemeContent = sysThemeContent;
    }

    public String getSysThemeContent() {
        return sysThemeContent;
    }

    public void setSysThemeId(String sysThemeId) {
        this.sysThemeId = sysThemeId;
    }

    public String getSysThemeId() {
        return sysThemeId;
    }

    public void setSysThemeIntroduction(String sysThemeIntroduction) {
        this.sysThemeIntroduction = sysThemeIntroduction;
    }

    public String getSysThemeIntroduction() {
        return sysThemeIntroduction;
    }

    public void setSysThemeLabel(String sysThemeLabel) {
        this.sysThemeLabel = sysThemeLabel;
    }

    public String getSysThemeLabel() {
        return sysThemeLabel;
    }

    public void setSysThemePicurl(String sysThemePicurl) {
        this.sysThemePicurl = sysThemePicurl;
    }

    public String getSysThemePicurl() {
        return sysThemePicurl;
    }

    public void setSysThemeTitle(String sysThemeTitle) {
        this.sysThemeTitle = sysThemeTitle;
    }

    public String getSysThemeTitle() {
        return sysThemeTitle;
    }

    /**
     * Any int is stored without a range check.
     */
    public void setSysThemeTop(int sysThemeTop) {
        this.sysThemeTop = sysThemeTop;
    }

    public int getSysThemeTop() {
        return sysThemeTop;
    }

    public void setSysThemeTwocode(String sysThemeTwocode) {
        this.sysThemeTwocode = sysThemeTwocode;
    }

    public String getSysThemeTwocode() {
        return sysThemeTwocode;
    }

    public void setSysThemeUrl(String sysThemeUrl) {
        this.sysThemeUrl = sysThemeUrl;
    }

    public String getSysThemeUrl() {
        return sysThemeUrl;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getSysUserId() {
        return sysUserId;
    }

    public void setUpTimeStr(String upTimeStr) {
        this.upTimeStr = upTimeStr;
    }

    public String getUpTimeStr() {
        return upTimeStr;
    }

    public void setUpdId(String updId) {
        this.updId = updId;
    }

    public String getUpdId() {
        return updId;
    }

    /**
     * showlocinfo is read and written like the other properties, and nothing else in the class
     * depends on it.
     */
    public String getShowlocinfo() {
        return showlocinfo;
    }

    public void setShowlocinfo(String showlocinfo) {
        this.showlocinfo = showlocinfo;
    }
}
