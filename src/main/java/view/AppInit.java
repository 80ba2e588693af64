/*
 * Holds one process-wide context in a static field; the first init with a non-null context fixes
 * it, preferring its application context, and later calls change nothing.
 */
package view;

import android.content.Context;

/**
 * Keeps the application context for the photo helpers (set once by the first screen that needs it).
 */
public class AppInit {
    private static Context appContext;

    public static void init(Context context) {
        if (appContext == null && context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    /** The context given to init, or null before init. */
    public static Context getContext() {
        return appContext;
    }
}
