/*
 * Serializable result holder for a theme query: a message string plus a list of ThemeInfoList
 * entries, both plain fields that are set and read through accessors with no checks.
 */
package Bean;

import java.io.Serializable;
import java.util.List;

public class ThemeResultInfo  implements Serializable{
    /**
     * Null until setMessage is called.
     */
    private String message;
    /**
     * The list is stored and returned by reference and is null until set, so check it before
     * iterating.
     */
    private List<ThemeInfoList> themeInfoList;
    public void setMessage(String message) {
        this.message = message;
    }
    public String getMessage() {
        return message;
    }
    public void setThemeInfoList(List<ThemeInfoList> themeInfoList) {
        this.themeInfoList = themeInfoList;
    }
    public List<ThemeInfoList> getThemeInfoList() {
        return themeInfoList;
    }

}
