// Stand-in for the Facebook SDK's exception under its obfuscated name (com.facebook.v);
// FacebookException is the same exception under its plain name.
package com.facebook;

public class v extends RuntimeException {

    public v(String message) {
        super(message);
    }
}
