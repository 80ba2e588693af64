// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK: there is no social network here, so the
// platforms are local stand-ins and a share is recorded (last parameters and platform name) so a
// run can show it and a test can read it.
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

/** Entry point of the share stand-in: platform list, API-use log and the record of the last share. */
public final class ShareSDK {

    private static final String TAG = "ShareSDK";
    private static final Platform[] PLATFORMS = {
            new Platform("Wechat"), new Platform("WechatMoments"), new Platform("QQ"), new Platform("SinaWeibo")
    };
    private static volatile Platform.ShareParams lastShare;
    private static volatile String lastPlatform;

    /** Nothing to set up: the platforms need no keys. */
    public static void initSDK(Context context) {
    }

    /** Logs a use of a network API and how many calls it counts for. */
    public static void logApiEvent(String api, int count) {
        Log.d(TAG, "api " + api + " x" + count);
    }

    /** The platforms a share can go to. */
    public static Platform[] getPlatformList() {
        // The same four fixed platforms come back even if initSDK was never called, since
        // initSDK's body is empty here; ShareSDK itself builds this list during initialisation.
        return PLATFORMS.clone();
    }

    /** The parameters of the last share, or null when nothing has been shared. */
    public static Platform.ShareParams getLastShare() {
        return lastShare;
    }

    /** The name of the platform of the last share, or null when nothing has been shared. */
    public static String getLastPlatform() {
        return lastPlatform;
    }

    static synchronized void record(Platform platform, Platform.ShareParams params) {
        lastPlatform = platform.getName();
        lastShare = params;
        Log.i(TAG, "shared to " + lastPlatform + ": " + params.getTitle() + " | " + params.getText()
                + " | " + params.getUrl() + " | " + params.getImageUrl() + " | " + params.getImagePath());
    }
}
