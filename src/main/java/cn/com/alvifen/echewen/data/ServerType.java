/*
 * Immutable value object for one service type; DBManager builds one per database row, plus an
 * all-types entry with an empty id.
 */
package cn.com.alvifen.echewen.data;

/**
 * One second-level service type row (code b0xx, parent code a00x, name) from the bundled DB.
 */
public class ServerType {
    private final String id;
    private final String fatherid;
    private final String name;

    public ServerType(String id, String fatherid, String name) {
        this.id = id;
        this.fatherid = fatherid;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getFatherid() {
        return fatherid;
    }

    public String getName() {
        return name;
    }
}
