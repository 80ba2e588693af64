// Stand-in for the WeChat SDK's IWXAPIEventHandler (obfuscated com.a.a.b.g.b): takes WeChat's calls.
package com.a.a.b.g;

/** Receives WeChat's requests and answers, via a.handleIntent. */
public interface b {

    void onReq(com.a.a.b.d.a req);

    void onResp(com.a.a.b.d.b resp);
}
