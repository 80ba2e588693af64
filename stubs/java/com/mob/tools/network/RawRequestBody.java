// Stand-in for the Mob tools SDK's raw request body that
// cn.sharesdk.framework.network.SSDKNetworkHelper passes to NetworkHelper.rawPost.
package com.mob.tools.network;

/** Bytes sent as the body of a raw POST, with their content type. */
public class RawRequestBody {

    public String contentType;
    public byte[] body;

    public String getContentType() {
        return contentType == null ? "application/octet-stream" : contentType;
    }

    public byte[] getBody() {
        return body == null ? new byte[0] : body;
    }
}
