// Stand-in for the Facebook SDK's share result (com.facebook.share.Sharer.Result). Sharing
// is not rebuilt, so none is ever made.
package com.facebook.share;

public interface Sharer {

    final class Result {

        private Result() {
        }
    }
}
