// Stand-in for the Mob tools SDK's name/value pair (obfuscated com.mob.tools.b.g) used by ShareSDK's
// network class cn.sharesdk.framework.a.a for parameters, headers, bodies and files.
package com.mob.tools.b;

/** A name with a value. */
public class g<T> {

    public String name;
    public T value;
}
