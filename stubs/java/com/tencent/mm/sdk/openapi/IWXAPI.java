// Stand-in for the WeChat SDK's IWXAPI: the app's handle on WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;

/** Talks to WeChat: register, send a payment request, read WeChat's answer from an intent. */
public interface IWXAPI {

    boolean registerApp(String appId);

    /**
     * Takes only a PayReq here; WeChat's IWXAPI.sendReq takes any BaseReq.
     */
    boolean sendReq(PayReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
