/*
 * Serializable bean for the signed-in user with plain accessors; the coordinates are boxed Double,
 * so they stay null until a location is set.
 */
package cn.com.alvifen.echewen.data;

import java.io.Serializable;

/**
 * Login credentials and last location of the signed-in user (persisted by EcheWenData).
 */
public class UserInfo implements Serializable {
    private String userName; // 手机号/账号
    private String password;
    private String chusername; // 昵称
    private String usericon; // 头像地址
    private Double longitude;
    private Double latitude;
    /**
     * Only a setter exists; nothing here reads the value back.
     */
    private String macAddress;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getChusername() {
        return chusername;
    }

    public void setChusername(String chusername) {
        this.chusername = chusername;
    }

    public String getUsericon() {
        return usericon;
    }

    public void setUsericon(String usericon) {
        this.usericon = usericon;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
