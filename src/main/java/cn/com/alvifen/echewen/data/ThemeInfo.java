/*
 * Carries one theme entry as plain fields, each with a getter and a setter; nothing here parses,
 * checks or converts a value. Times use JsonDate, flags and identifiers are Strings, and
 * sysThemeTop is the only primitive field. Unlike ShopInfo, this class does not implement
 * Serializable.
 */
package cn.com.alvifen.echewen.data;

/**
 * 首页support
 */
public class ThemeInfo {
    private String sysThemeId;
    private String sysThemeTitle;
    private String sysThemeContent;
    /**
     * isWebPage, deleteFlag, isShow and isJump are flags held as text. Tests on them need equals
     * and must allow for null when a flag was never set.
     */
    private String isWebPage;
    private String sysThemeUrl;
    /**
     * Each JsonDate setter stores the reference it is given and the getter returns that same
     * reference, so the caller and this object share one instance.
     */
    private JsonDate sysThemeStarTime;
    private JsonDate sysThemeEndTime;
    private String deleteFlag;
    private JsonDate sysThemePutawayTime;
    private JsonDate sysThemeSoldoutTime;
    /**
     * The picture and page addresses are stored exactly as passed in, with no format check.
     */
    private String sysThemePicurl;
    private String sysUserId;
    private String sysThemeLabel;
    private String createId;
    /**
     * The create and update fields are set independently; changing one does not touch its partner
     * id or time.
     */
    private JsonDate createTime;
    private String updId;
    private JsonDate updTime;
    private String sysThemeTwocode;
    private String sysThemeIntroduction;
    /**
     * Being an int, sysThemeTop reads 0 when never set, whereas every String or JsonDate field
     * reads null.
     */
    private int sysThemeTop;
    private String isShow;
    /**
     * priority is text, so sorting on it with String.compareTo is lexical: "10" sorts before "9"
     * unless the caller parses the values first.
     */
    private String priority;
    private String isJump;
    private String showlocinfo;

    public String getSysThemeId() {
        return sysThemeId;
    }

    public void setSysThemeId(String sysThemeId) {
        this.sysThemeId = sysThemeId;
    }

    public String getSysThemeTitle() {
        return sysThemeTitle;
    }

    public void setSysThemeTitle(String sysThemeTitle) {
        this.sysThemeTitle = sysThemeTitle;
    }

    public String getSysThemeContent() {
        return sysThemeContent;
    }

    public void setSysThemeContent(String sysThemeContent) {
        this.sysThemeContent = sysThemeContent;
    }

    public String getIsWebPage() {
        return isWebPage;
    }

    public void setIsWebPage(String isWebPage) {
        this.isWebPage = isWebPage;
    }

    public String getSysThemeUrl() {
        return sysThemeUrl;
    }

    public void setSysThemeUrl(String sysThemeUrl) {
        this.sysThemeUrl = sysThemeUrl;
    }

    public JsonDate getSysThemeStarTime() {
        return sysThemeStarTime;
    }

    public void setSysThemeStarTime(JsonDate sysThemeStarTime) {
        this.sysThemeStarTime = sysThemeStarTime;
    }

    public JsonDate getSysThemeEndTime() {
        return sysThemeEndTime;
    }

    public void setSysThemeEndTime(JsonDate sysThemeEndTime) {
        this.sysThemeEndTime = sysThemeEndTime;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public JsonDate getSysThemePutawayTime() {
        return sysThemePutawayTime;
    }

    public void setSysThemePutawayTime(JsonDate sysThemePutawayTime) {
        this.sysThemePutawayTime = sysThemePutawayTime;
    }

    public JsonDate getSysThemeSoldoutTime() {
        return sysThemeSoldoutTime;
    }

    public void setSysThemeSoldoutTime(JsonDate sysThemeSoldoutTime) {
        this.sysThemeSoldoutTime = sysThemeSoldoutTime;
    }

    public String getSysThemePicurl() {
        return sysThemePicurl;
    }

    public void setSysThemePicurl(String sysThemePicurl) {
        this.sysThemePicurl = sysThemePicurl;
    }

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getSysThemeLabel() {
        return sysThemeLabel;
    }

    public void setSysThemeLabel(String sysThemeLabel) {
        this.sysThemeLabel = sysThemeLabel;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public JsonDate getCreateTime() {
        return createTime;
    }

    public void setCreateTime(JsonDate createTime) {
        this.createTime = createTime;
    }

    public String getUpdId() {
        return updId;
    }

    public void setUpdId(String updId) {
        this.updId = updId;
    }

    public JsonDate getUpdTime() {
        return updTime;
    }

    public void setUpdTime(JsonDate updTime) {
        this.updTime = updTime;
    }

    public String getSysThemeTwocode() {
        return sysThemeTwocode;
    }

    public void setSysThemeTwocode(String sysThemeTwocode) {
        this.sysThemeTwocode = sysThemeTwocode;
    }

    public String getSysThemeIntroduction() {
        return sysThemeIntroduction;
    }

    public void setSysThemeIntroduction(String sysThemeIntroduction) {
        this.sysThemeIntroduction = sysThemeIntroduction;
    }

    public int getSysThemeTop() {
        return sysThemeTop;
    }

    /**
     * Any int is accepted, including negative values, because no range check is made.
     */
    public void setSysThemeTop(int sysThemeTop) {
        this.sysThemeTop = sysThemeTop;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getIsJump() {
        return isJump;
    }

    public void setIsJump(String isJump) {
        this.isJump = isJump;
    }

    public String getShowlocinfo() {
        return showlocinfo;
    }

    public void setShowlocinfo(String showlocinfo) {
        this.showlocinfo = showlocinfo;
    }
}
