/*
 * Holds one user's account data, current city and a single receiving address as plain mutable
 * fields, with no validation, copying or derived values. Callers fill it through setters and read
 * it back through getters whose names are lowercased forms of the fields, such as setUsername
 * writing userName. Every field starts as null, or 0 for cityPosition, until a setter runs.
 * toString concatenates every field except shareCode.
 */
package Bean;

public class UserBean {
    private String sysFrontUserCode;//用户编码
    private String userPhone;//用户手机号码
    private String userName;//用户名
    private String userPass;//用户密码
    private String userIcon;//用户图标
    private String userAddress;//用户收货地址
    /**
     * Points are kept as text, so any arithmetic needs parsing first, for example "120" to 120.
     */
    private String userIntegral;//用户积分
    private String cityId;//用户当前城市id
    /**
     * Index of the current city within a city list, not an id; 0 is both the default and a valid
     * first position, so an unset value looks the same as the first entry.
     */
    private int cityPosition;//用户当前城市在列表的位置
    /**
     * The five fields below describe one receiving address kept apart from userAddress; each is
     * read and written only by its own accessor pair.
     */
    private String addressName;//收货人姓名
    private String addressPhone;//收货人电话
    private String addressReceivingProvince;//收货人省份
    private String addressReceivingCity;//收货人城市
    private String addressReceivingArea;//收货人区/县
    private String addressReceivingAddress;//收货人详细地址

    /**
     * @return 收货人姓名
     */
    public String getAddressname() {
        return addressName;
    }

    public void setAddressname(String addressName) {
        this.addressName = addressName;
    }

    /**
     * @return 收货人电话
     */
    public String getAddressphone() {
        return addressPhone;
    }

    public void setAddressphone(String addressPhone) {
        this.addressPhone = addressPhone;
    }

    /**
     * @return 收货人省份
     */
    public String getAddressreceivingprovince() {
        return addressReceivingProvince;
    }

    public void setAddressreceivingprovince(String addressReceivingProvince) {
        this.addressReceivingProvince = addressReceivingProvince;
    }

    /**
     * @return 收货人城市
     */
    public String getAddressreceivingcity() {
        return addressReceivingCity;
    }

    public void setAddressreceivingcity(String addressReceivingCity) {
        this.addressReceivingCity = addressReceivingCity;
    }

    /**
     * @return 收货人区/县
     */
    public String getAddressreceivingarea() {
        return addressReceivingArea;
    }

    public void setAddressreceivingarea(String addressReceivingArea) {
        this.addressReceivingArea = addressReceivingArea;
    }

    /**
     * @return 收货人详细地址
     */
    public String getAddressreceivingaddress() {
        return addressReceivingAddress;
    }

    public void setAddressreceivingaddress(String addressReceivingAddress) {
        this.addressReceivingAddress = addressReceivingAddress;
    }

    /**
     * Accessor casing differs from the field (getSysfrontusercode for sysFrontUserCode), so
     * callers must use these exact spellings.
     */
    public String getSysfrontusercode() {
        return sysFrontUserCode;
    }

    public void setSysfrontusercode(String _sysfrontusercode) {
        sysFrontUserCode = _sysfrontusercode;
    }

    public String getUserphone() {
        return userPhone;
    }

    public void setUserphone(String _userphone) {
        userPhone = _userphone;
    }

    public String getUsername() {
        return userName;
    }

    public void setUsername(String _username) {
        userName = _username;
    }

    public String getUserpass() {
        return userPass;
    }

    public void setUserpass(String _userpass) {
        userPass = _userpass;
    }

    public String getUsericon() {
        return userIcon;
    }

    public void setUsericon(String _usericon) {
        userIcon = _usericon;
    }

    /**
     * Spelled getUseradress and setUseradress, but it reads and writes userAddress, which is
     * separate from the five receiving-address fields.
     */
    public String getUseradress() {
        return userAddress;
    }

    public void setUseradress(String _useradress) {
        userAddress = _useradress;
    }

    public String getUserintegral() {
        return userIntegral;
    }

    public void setUserintegral(String _userintegral) {
        userIntegral = _userintegral;
    }

    public String getCityid() {
        return cityId;
    }

    public void setCityid(String _cityid) {
        cityId = _cityid;
    }

    /**
     * The accessor pair for cityPosition uses the spelling "postion" in its name.
     */
    public int getCitypostion() {
        return cityPosition;
    }

    public void setCitypostion(int _citypostion) {
        cityPosition = _citypostion;
    }


    @Override
    public String toString() {
        // Labels are lowercased field names and string values are quoted, while cityPosition
        // prints unquoted; a null field prints inside the quotes, e.g. username='null'.
        return "UserBean{" + "sysfrontusercode='" + sysFrontUserCode + '\'' + ", userphone='" + userPhone + '\'' + ", username='" + userName + '\'' + ", userpass='" + userPass + '\'' + ", usericon='" + userIcon + '\'' + ", useradress='" + userAddress + '\'' + ", userintegral='" + userIntegral + '\'' +
                ", cityid='" + cityId + '\'' + ", citypostion=" + cityPosition + ", addressname='" + addressName + '\'' + ", addressphone='" + addressPhone + '\'' + ", addressreceivingprovince='" + addressReceivingProvince + '\'' + ", addressreceivingcity='" + addressReceivingCity + '\'' + ", addressreceivingarea='" + addressReceivingArea + '\'' + ", addressreceivingaddress='" + addressReceivingAddress + '\'' + '}';
    }

    /**
     * @return 邀请码
     */
    public String getmShareCode() {
        // Returns shareCode, declared just below; it stays null until setmShareCode runs and is
        // left out of toString.
        return shareCode;
    }

    private String shareCode;
    public void setmShareCode(String mShareCode) {
        this.shareCode = mShareCode;
    }


}
