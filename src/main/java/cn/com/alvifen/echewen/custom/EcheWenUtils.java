/*
 * Static device lookup; it reports the API level of the running system.
 */
package cn.com.alvifen.echewen.custom;

import android.os.Build;

/**
 * Device information helpers.
 */
public class EcheWenUtils {
    /** API level of the running system. */
    public static int getSystemVersion() {
        return Build.VERSION.SDK_INT;
    }
}
