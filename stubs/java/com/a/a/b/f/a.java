// Stand-in for the WeChat SDK's PayReq (obfuscated com.a.a.b.f.a): a payment request.
package com.a.a.b.f;

/** A payment order for WeChat to pay. */
public class a extends com.a.a.b.d.a {

    /** App id. */
    public String c;
    /** Merchant (partner) id. */
    public String d;
    /** Prepay id from the unified order. */
    public String e;
    /** Nonce string. */
    public String f;
    /** Timestamp in seconds. */
    public String g;
    /** Package value ("prepay_id=..."). */
    public String h;
    /** Signature. */
    public String i;
}
