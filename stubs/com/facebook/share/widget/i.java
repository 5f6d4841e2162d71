// Stand-in for the Facebook SDK's like view style (obfuscated com.facebook.share.widget.i).
package com.facebook.share.widget;

public enum i {
    BOX_COUNT
}
