// Stand-in for the WeChat SDK's BaseResp (obfuscated com.a.a.b.d.b): WeChat's answer to a request.
package com.a.a.b.d;

/** An answer from WeChat; a_4 is the error code: 0 done, -1 error, -2 cancelled by the user. */
public class b {

    public int a_4;
}
