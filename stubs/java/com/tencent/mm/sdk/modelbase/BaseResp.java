// Stand-in for the WeChat SDK's BaseResp: WeChat's answer to a request.
package com.tencent.mm.sdk.modelbase;

/** An answer from WeChat; errCode: 0 done, -1 error, -2 cancelled by the user. */
public class BaseResp {

    /**
     * Only errCode here; WeChat's BaseResp also carries errStr, transaction and openId.
     */
    public int errCode;
}
