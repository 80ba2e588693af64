/*
 * Sends one blocking POST with HttpURLConnection and collects the reply into a byte array; every
 * failure ends in a log line and null, and the connection is released in finally.
 */
package cn.com.alvifen.echewen.sharesdk.wxapi;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP POST used for the WeChat pay order request (call it off the main thread).
 */
public class HttpUtil {
    private static final String TAG = "HttpUtil";

    /**
     * Posts the body (UTF-8) and returns the reply bytes, or null on any failure or non-2xx status.
     */
    public static byte[] httpPost(String url, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
            // A null body is sent as an empty post.
            byte[] data = body == null ? new byte[0] : body.getBytes("UTF-8");
            // Fixed-length mode sends exactly these bytes with a Content-Length header instead of
            // buffering or chunking them.
            conn.setFixedLengthStreamingMode(data.length);
            OutputStream out = conn.getOutputStream();
            out.write(data);
            out.close();
            int status = conn.getResponseCode();
            // Checked before getInputStream, which throws for error statuses; a 404, for example,
            // returns null here.
            if (status < 200 || status >= 300) {
                Log.e(TAG, "httpPost " + url + " status " + status);
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                reply.write(buffer, 0, n);
            }
            // The reply stream is closed only on success; the disconnect in finally releases the
            // connection either way.
            in.close();
            return reply.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, "httpPost " + url + " failed", e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
