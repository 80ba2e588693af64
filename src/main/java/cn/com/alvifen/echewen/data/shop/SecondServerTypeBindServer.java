/*
 * Serializable bean grouping services under one second-level type; the service list is created
 * with the object, so it starts empty rather than null.
 */
package cn.com.alvifen.echewen.data.shop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A shop's second-level service type (code, parent code, name) with the shop's services of that type.
 */
public class SecondServerTypeBindServer implements Serializable {
    private String id;
    /**
     * Only set; no getter here reads it back.
     */
    private String fatherId;
    private String name;
    private List<ShopServerInfo> serverList = new ArrayList<ShopServerInfo>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFatherId(String fatherId) {
        this.fatherId = fatherId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Never null; callers add to it directly. */
    public List<ShopServerInfo> getServerList() {
        // Returned by reference, so additions change this object's own list.
        return serverList;
    }
}
