// Stand-in for the Facebook SDK's like view auxiliary view position (obfuscated
// com.facebook.share.widget.c, here c_2).
package com.facebook.share.widget;

public enum c_2 {
    INLINE
}
