// Stand-in for the Mob tools SDK's HTTP helper that ShareSDK's network class
// cn.sharesdk.framework.network.SSDKNetworkHelper extends: plain HTTP over HttpURLConnection.
package com.mob.tools.network;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * HTTP requests. Parameters go in the query string (GET, or POST/PUT with an entity) or in a form
 * body; files (values File or path) make a multipart/form-data body with the parameters; an entity
 * KVPair(contentType, text) is sent as the raw body. Replies are read as UTF-8 text. A status of 400 or
 * more, or an I/O failure, throws an unchecked exception.
 */
public class NetworkHelper {

    private static final int TIMEOUT = 30000;

    public String httpGet(String url, ArrayList<KVPair<String>> params, ArrayList<KVPair<String>> headers,
            ArrayList<KVPair<?>> files) {
        noFiles(files);
        try {
            return request("GET", withQuery(url, params), headers, null, null);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public String httpPost(String url, ArrayList<KVPair<String>> params, KVPair<String> entity,
            ArrayList<KVPair<String>> headers, ArrayList<KVPair<?>> files) {
        return send("POST", url, params, entity, headers, files);
    }

    public String httpPut(String url, ArrayList<KVPair<String>> params, KVPair<String> entity,
            ArrayList<KVPair<String>> headers, ArrayList<KVPair<?>> files) {
        return send("PUT", url, params, entity, headers, files);
    }

    /** POSTs the parameters as one JSON object of strings. */
    public String jsonPost(String url, ArrayList<KVPair<String>> params, ArrayList<KVPair<String>> headers,
            ArrayList<KVPair<?>> files) {
        noFiles(files);
        JSONObject json = new JSONObject();
        try {
            if (params != null) {
                for (KVPair<String> p : params) {
                    json.put(p.name, p.value);
                }
            }
            return request("POST", url, headers, "application/json; charset=utf-8", utf8(json.toString()));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** POSTs the raw data and hands the reply stream to the listener. */
    public void rawPost(String url, ArrayList<KVPair<String>> headers, HttpResponseCallback listener, RawRequestBody data) {
        try {
            HttpURLConnection c = connect("POST", url, headers, data.getContentType(), data.getBody());
            try {
                int status = c.getResponseCode();
                InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
                try {
                    if (listener != null) {
                        listener.onResponse(status, in);
                    }
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
            } finally {
                c.disconnect();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private String send(String method, String url, ArrayList<KVPair<String>> params, KVPair<String> entity,
            ArrayList<KVPair<String>> headers, ArrayList<KVPair<?>> files) {
        try {
            if (files != null && !files.isEmpty()) {
                String boundary = "----" + Long.toHexString(System.nanoTime());
                return request(method, url, headers, "multipart/form-data; boundary=" + boundary,
                        multipart(boundary, params, files));
            }
            if (entity != null) {
                String type = entity.name == null ? "text/plain; charset=utf-8" : entity.name;
                return request(method, withQuery(url, params), headers, type, utf8(entity.value));
            }
            return request(method, url, headers, "application/x-www-form-urlencoded", utf8(query(params)));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private String request(String method, String url, ArrayList<KVPair<String>> headers, String contentType,
            byte[] body) throws IOException {
        HttpURLConnection c = connect(method, url, headers, contentType, body);
        try {
            int status = c.getResponseCode();
            InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
            String text = in == null ? "" : read(in);
            if (status >= 400) {
                throw new IOException("HTTP " + status + " from " + url + ": " + text);
            }
            return text;
        } finally {
            c.disconnect();
        }
    }

    private static HttpURLConnection connect(String method, String url, ArrayList<KVPair<String>> headers,
            String contentType, byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(TIMEOUT);
        c.setReadTimeout(TIMEOUT);
        if (body != null && contentType != null) {
            c.setRequestProperty("Content-Type", contentType);
        }
        if (headers != null) {
            for (KVPair<String> h : headers) {
                c.setRequestProperty(h.name, h.value);
            }
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setFixedLengthStreamingMode(body.length);
            OutputStream out = c.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
        }
        return c;
    }

    private static byte[] multipart(String boundary, ArrayList<KVPair<String>> params, ArrayList<KVPair<?>> files)
            throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (params != null) {
            for (KVPair<String> p : params) {
                out.write(utf8("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.name
                        + "\"\r\n\r\n" + (p.value == null ? "" : p.value) + "\r\n"));
            }
        }
        for (KVPair<?> f : files) {
            File file = f.value instanceof File ? (File) f.value : new File(String.valueOf(f.value));
            out.write(utf8("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.name
                    + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n"));
            InputStream in = new FileInputStream(file);
            try {
                copy(in, out);
            } finally {
                in.close();
            }
            out.write(utf8("\r\n"));
        }
        out.write(utf8("--" + boundary + "--\r\n"));
        return out.toByteArray();
    }

    private static String withQuery(String url, ArrayList<KVPair<String>> params) throws IOException {
        String q = query(params);
        return q.isEmpty() ? url : url + (url.indexOf('?') < 0 ? '?' : '&') + q;
    }

    private static String query(ArrayList<KVPair<String>> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (KVPair<String> p : params) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(p.name, "UTF-8")).append('=')
                        .append(URLEncoder.encode(p.value == null ? "" : p.value, "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static void noFiles(ArrayList<KVPair<?>> files) {
        if (files != null && !files.isEmpty()) {
            throw new IllegalArgumentException("files can only be sent by httpPost/httpPut");
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
    }

    private static byte[] utf8(String s) {
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }
}
