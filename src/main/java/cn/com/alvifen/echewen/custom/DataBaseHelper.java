/*
 * Installs a read-only database shipped in the assets and opens it: openDataBase calls
 * createDataBase, which copies the asset only when no file exists yet, then keeps one open handle
 * until close drops it.
 */
package cn.com.alvifen.echewen.custom;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Installs the bundled service-type database (assets/echewen.db) into the app's database folder
 * and opens it.
 */
public class DataBaseHelper {
    public static final String DB_NAME = "echewen.db";

    private final Context context;
    private SQLiteDatabase database;

    public DataBaseHelper(Context context) {
        // Keeping the application context lets the helper outlive the activity that created it.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Copies the database out of the assets unless it is already installed. */
    public void createDataBase() throws IOException {
        File target = context.getDatabasePath(DB_NAME);
        // An existing file is kept as it is, even if the bundled asset differs.
        if (target.exists()) {
            return;
        }
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        // Copying to a .tmp name and renaming afterwards means a half-written copy never sits
        // under the real name, where the exists check would accept it.
        File temp = new File(target.getPath() + ".tmp");
        InputStream in = context.getAssets().open(DB_NAME);
        OutputStream out = new FileOutputStream(temp);
        try {
            byte[] buffer = new byte[4096];
            int n;
            // Stops at the end of the asset, where read returns -1.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        // If the rename fails, the temp copy is removed and the caller gets an IOException, so the
        // next call tries the whole copy again.
        if (!temp.renameTo(target)) {
            temp.delete();
            throw new IOException("Cannot install " + target);
        }
    }

    /** Opens the installed database read-only (installing it first if needed). */
    public SQLiteDatabase openDataBase() throws IOException {
        // A handle that was closed elsewhere is replaced rather than returned.
        if (database == null || !database.isOpen()) {
            createDataBase();
            // Opened read-only, and without setting up localized collators.
            database = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
                    SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }
        return database;
    }

    public synchronized void close() {
        // Clearing the field makes the next openDataBase open the database again.
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
