// Stand-in for the WeChat SDK's BaseReq (obfuscated com.a.a.b.d.a): a request sent to WeChat.
package com.a.a.b.d;

/** Base of requests to WeChat. */
public abstract class a {
}
