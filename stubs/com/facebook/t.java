// Stand-in for the Facebook SDK's result callback under its obfuscated name (com.facebook.t);
// FacebookCallback is the same callback under its plain name.
package com.facebook;

public interface t<R> {

    /** Success. */
    void a(R result);

    /** Cancelled. */
    void a();

    /** Failed. */
    void a(v error);
}
