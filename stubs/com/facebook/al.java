// Stand-in for the Facebook SDK's graph request callback (obfuscated com.facebook.al).
package com.facebook;

public interface al {

    /** Called with the response of a graph request. */
    void a(av response);
}
