/*
 * Pairs a list of Server entries with a message string. setServer keeps the given list reference
 * and getServer returns it unchanged, so edits to the list are shared by both sides.
 */
package Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 车行道 列表 含商家所有的信息
 */
public class RoadServerInfo  implements Serializable{
    private List<Server> server;
    private String message;
    public void setServer(List<Server> server) {
        this.server = server;
    }

    public List<Server> getServer() {
        return server;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
