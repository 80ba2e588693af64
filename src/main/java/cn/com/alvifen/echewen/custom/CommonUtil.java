/*
 * Unrelated static helpers with no shared state; each call reads the system, the network stack or
 * the clock afresh.
 */
package cn.com.alvifen.echewen.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Locale;

/**
 * Small static helpers: phone-number check, dialing, network type, local IP, today's date, icons.
 */
public class CommonUtil {

    /** True for a mainland mobile number: 11 digits starting with 13..19. */
    public static boolean mobileNumVerify(String number) {
        // Surrounding spaces are trimmed first; "13812345678" passes, while 12 digits or a leading
        // "12" fail, and null gives false.
        return number != null && number.trim().matches("1[3-9]\\d{9}");
    }

    /** Opens the dialer with the number filled in (ACTION_DIAL, no CALL_PHONE permission needed). */
    public static void callPhone(Context context, String number) {
        if (number == null || number.trim().length() == 0) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.trim()));
        // Starting an activity from a context that is not an activity, such as the application,
        // needs NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Decodes a bitmap resource into a drawable. */
    public static Drawable analysisBitmap(Context context, int resId) throws IOException {
        // The stream is closed in finally even when decoding fails; decodeStream returns null for
        // data it cannot decode rather than throwing.
        InputStream in = context.getResources().openRawResource(resId);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return new BitmapDrawable(context.getResources(), bitmap);
        } finally {
            in.close();
        }
    }

    /** Type of the active network (ConnectivityManager.TYPE_*), or -1 when there is none. */
    public static int getAPNType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected, for example one still connecting, also
        // counts as none.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }

    /** First non-loopback IPv4 address of this device, or null. */
    public static String getLocalIpAddress() {
        try {
            // getNetworkInterfaces may return null when there are no interfaces, hence the null
            // check in the loop condition.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null
                    && en.hasMoreElements(); ) {
                for (Enumeration<InetAddress> addrs = en.nextElement().getInetAddresses(); addrs.hasMoreElements(); ) {
                    InetAddress addr = addrs.nextElement();
                    // A 4-byte raw address is IPv4, and 16-byte IPv6 addresses are skipped;
                    // interfaces are tried in the order the system lists them.
                    if (!addr.isLoopbackAddress() && addr.getAddress().length == 4) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a SocketException, ends the search and yields null.
            e.printStackTrace();
        }
        return null;
    }

    /** Today as yyyy-MM-dd. */
    public static String getNowTime() {
        // The fixed locale keeps the output from following the device language.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Calendar.getInstance().getTime());
    }

    /**
     * Each getNow method reads the clock separately, so values from separate calls made around
     * midnight can belong to different days.
     */
    public static int getNowYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** Current month, 1-based. */
    public static int getNowMonth() {
        // Calendar.MONTH counts January as 0, so March gives 2 + 1 = 3.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getNowDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
