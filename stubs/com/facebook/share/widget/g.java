// Stand-in for the Facebook SDK's like view object type (obfuscated com.facebook.share.widget.g).
package com.facebook.share.widget;

public enum g {
    PAGE
}
