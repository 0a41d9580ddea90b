/*
 * Immutable pair of a name and a boolean flag, compared by value: two instances are equal only
 * when both the name and the flag match. The hash multiplies the name's hash by 31 and adds 1 for
 * true or 0 for false.
 */
package com.facebook.internal.gatekeeper;

import kotlin.jvm.internal.Intrinsics;

public final class GateKeeper {
    private final String name;

    private final boolean value;

    public GateKeeper(String name, boolean value) {
        // The name is checked through Intrinsics.checkNotNullParameter before being stored.
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.value = value;
    }

    public final String getName() { return this.name; }

    public final boolean getValue() { return this.value; }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof GateKeeper) {
                GateKeeper gateKeeper = (GateKeeper)other;
                if (!Intrinsics.areEqual(this.name, gateKeeper.name) || this.value != gateKeeper.value)
                    return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
        return true;
    }

    public int hashCode() {
        // Worked example: a name whose hash is 7 with value true gives 7 * 31 + 1 = 218, and the
        // same name with false gives 217.
        int i = ((this.name != null) ? this.name.hashCode() : 0) * 31;
        int j = 0;
        if (this.value)
            j = 1;
        return i + j;
    }

    public String toString() { return "GateKeeper(name=" + this.name + ", value=" + this.value + ")"; }
}
