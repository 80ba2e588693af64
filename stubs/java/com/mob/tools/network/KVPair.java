// Stand-in for the Mob tools SDK's name/value pair used by ShareSDK's network class
// cn.sharesdk.framework.network.SSDKNetworkHelper for parameters, headers, bodies and files.
package com.mob.tools.network;

/** A name with a value. */
public class KVPair<T> {

    public String name;
    public T value;
}
