/*
 * Pairs two order ids, WXOrderId and ServerOrderId, with a flag string; each of the three is set
 * and read independently.
 */
package Bean;

import java.io.Serializable;

public class OrderIdInfo implements Serializable {
    private  String  WXOrderId;
    private  String  ServerOrderId;
    private  String flag;

    public String getWXOrderId() {
        return WXOrderId;
    }

    public void setWXOrderId(String WXOrderId) {
        this.WXOrderId = WXOrderId;
    }

    public String getServerOrderId() {
        return ServerOrderId;
    }

    /**
     * The parameter differs in case from the field, so the plain assignment reaches the field
     * without needing this.
     */
    public void setServerOrderId(String serverOrderId) {
        ServerOrderId = serverOrderId;
    }

    /**
     * flag is left out, so it never appears in the printed text.
     */
    @Override
    public String toString() {
        return "OrderIdInfo{" +
                "WXOrderId='" + WXOrderId + '\'' +
                ", ServerOrderId='" + ServerOrderId + '\'' +
                '}';
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
