/*
 * Plain serializable bean; all three fields are strings that stay null until set, with no checks
 * in the accessors.
 */
package cn.com.alvifen.echewen.data;

import java.io.Serializable;

/**
 * One district of the current city in the area filter: its id (minprovinceid), its city (provinceid)
 * and its name.
 */
public class AreaInfo implements Serializable {
    private String name;
    private String provinceid; // id of the city the district belongs to
    private String minprovinceid; // id of the district itself

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public String getMinprovinceid() {
        return minprovinceid;
    }

    public void setMinprovinceid(String minprovinceid) {
        this.minprovinceid = minprovinceid;
    }
}
