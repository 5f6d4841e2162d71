// Stand-in for the Facebook SDK's callback manager factory (obfuscated com.facebook.o).
package com.facebook;

public final class o {

    private o() {
    }

    /** Creates a callback manager. */
    public static n a() {
        return new n();
    }
}
