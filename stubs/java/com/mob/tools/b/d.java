// Stand-in for the Mob tools SDK's raw-response callback (obfuscated com.mob.tools.b.d) that
// cn.sharesdk.framework.a.a passes to j.rawPost.
package com.mob.tools.b;

import java.io.IOException;
import java.io.InputStream;

/** Receives the reply of a raw POST. */
public interface d {

    /** Called with the HTTP status and the reply body (the error body for statuses of 400 and up). */
    void onResponse(int status, InputStream body) throws IOException;
}
