// Stand-in for the Mob tools SDK's name/value pair (obfuscated com.mob.tools.b.g) used by ShareSDK's
// network class cn.sharesdk.framework.a.a for parameters, headers, bodies and files.
package com.mob.tools.b;

/** A name with a value. */
public class g<T> {

    public final String name;
    public final T value;

    public g(String name, T value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
