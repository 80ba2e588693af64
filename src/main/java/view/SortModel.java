/*
 * Plain serialisable city record with no checks; sortLetters is set by the caller, and
 * PinyinComparator treats a null value as "#".
 */
package view;

import java.io.Serializable;

/**
 * A city of the city picker: name, id and the index letter it is sorted under (A-Z or #).
 */
public class SortModel implements Serializable {
    private String name;
    private String cityID;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
