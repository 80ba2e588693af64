// Stand-in for the WeChat SDK's IWXAPI (obfuscated com.a.a.b.g.a): the app's handle on WeChat.
package com.a.a.b.g;

import android.content.Intent;

/** Talks to WeChat: register, send a payment request, read WeChat's answer from an intent. */
public interface a {

    boolean registerApp(String appId);

    boolean sendReq(com.a.a.b.f.a req);

    boolean handleIntent(Intent intent, b handler);
}
