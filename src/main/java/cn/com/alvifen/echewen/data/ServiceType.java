package cn.com.alvifen.echewen.data;

import java.io.Serializable;

/**
 * 服务分类: a service type as the server sends it (type code, parent type code, name).
 */
public class ServiceType implements Serializable {
    private String sysServiceTypecode; // 分类编码
    private String sysSupServiceTypecode; // 上级分类编码
    private String sysServiceTypename; // 分类名称

    public String getSysServiceTypecode() {
        return sysServiceTypecode;
    }

    public void setSysServiceTypecode(String sysServiceTypecode) {
        this.sysServiceTypecode = sysServiceTypecode;
    }

    public String getSysSupServiceTypecode() {
        return sysSupServiceTypecode;
    }

    public void setSysSupServiceTypecode(String sysSupServiceTypecode) {
        this.sysSupServiceTypecode = sysSupServiceTypecode;
    }

    public String getSysServiceTypename() {
        return sysServiceTypename;
    }

    public void setSysServiceTypename(String sysServiceTypename) {
        this.sysServiceTypename = sysServiceTypename;
    }
}
