// Stand-in for the WeChat SDK's PayReq: a payment request.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** A payment order for WeChat to pay. */
public class PayReq extends BaseReq {

    /** App id. */
    public String appId;
    /** Merchant (partner) id. */
    public String partnerId;
    /** Prepay id from the unified order. */
    public String prepayId;
    /** Nonce string. */
    public String nonceStr;
    /** Timestamp in seconds. */
    public String timeStamp;
    /** Package value ("prepay_id=..."). */
    public String packageValue;
    /** Signature. */
    public String sign;
}
