/*
 * Builds the list of second-level service types for one first-level code: DataBaseHelper opens the
 * bundled database, one query reads the matching rows, and the helper is closed again after every
 * call.
 */
package cn.com.alvifen.echewen.custom;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.data.ServerType;

/**
 * Reads the second-level service types from the bundled database (table servertype).
 */
public class DBManager {
    private final Context context;
    private final DataBaseHelper helper;

    public DBManager(Context context) {
        this.context = context;
        // One helper per manager, reopened by each query.
        this.helper = new DataBaseHelper(context);
    }

    /**
     * Second-level types of one first-level type (a001..a005), ordered by code. Row 0 is the
     * "all types" entry (empty id), so the list is never empty.
     */
    public List<ServerType> queryServerType(String oneLevelType) {
        List<ServerType> types = new ArrayList<ServerType>();
        // The placeholder goes in before the query so that it survives a failed read; its name
        // comes from the string resource type.
        types.add(new ServerType("", oneLevelType, context.getString(R.string.type)));
        Cursor cursor = null;
        try {
            SQLiteDatabase db = helper.openDataBase();
            cursor = db.rawQuery("SELECT id, fatherid, name FROM servertype WHERE fatherid = ? ORDER BY id",
                    new String[]{oneLevelType == null ? "" : oneLevelType});
            while (cursor.moveToNext()) {
                types.add(new ServerType(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        } catch (IOException | SQLException e) {
            // Errors are logged rather than thrown; the caller gets the placeholder plus whatever
            // rows were read before the failure.
            Log.e("DBManager", "service type database unavailable", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Closing here means the next call opens the file again.
            helper.close();
        }
        return types;
    }
}
