// Stand-in for the Mob tools SDK's raw-response callback that
// cn.sharesdk.framework.network.SSDKNetworkHelper passes to NetworkHelper.rawPost.
package com.mob.tools.network;

import java.io.IOException;
import java.io.InputStream;

/** Receives the reply of a raw POST. */
public interface HttpResponseCallback {

    /** Called with the HTTP status and the reply body (the error body for statuses of 400 and up). */
    void onResponse(int status, InputStream body) throws IOException;
}
