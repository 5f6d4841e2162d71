// Stand-in for the Facebook SDK's share result (obfuscated com.facebook.share.b, here b_2). Sharing
// is not rebuilt, so none is ever made.
package com.facebook.share;

public final class b_2 {

    private b_2() {
    }
}
