// Stand-in for the Mob tools SDK's raw request body (obfuscated com.mob.tools.b.l) that
// cn.sharesdk.framework.a.a passes to j.rawPost.
package com.mob.tools.b;

/** Bytes sent as the body of a raw POST, with their content type. */
public class l {

    public String contentType;
    public byte[] body;

    public String getContentType() {
        return contentType == null ? "application/octet-stream" : contentType;
    }

    public byte[] getBody() {
        return body == null ? new byte[0] : body;
    }
}
