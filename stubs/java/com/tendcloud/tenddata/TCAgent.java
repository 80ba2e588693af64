// Stand-in for the TalkingData analytics SDK's TCAgent: there is no analytics service here, so the
// page and activity reports the app makes are accepted and nothing is kept.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

/** Analytics entry points; every call is a no-op. */
public final class TCAgent {

    public static void init(Context context) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
