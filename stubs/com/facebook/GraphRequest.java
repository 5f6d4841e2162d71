// Stand-in for the Facebook SDK's graph request (com.facebook.GraphRequest). The graph service is
// not rebuilt: a request answers, on the main looper, with an error response.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

public class GraphRequest {

    private final AccessToken accessToken;
    private final String graphPath;
    private final al callback;

    private GraphRequest(AccessToken accessToken, String graphPath, al callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    /** Makes a request for the object at graphPath. */
    public static GraphRequest a(AccessToken accessToken, String graphPath, al callback) {
        return new GraphRequest(accessToken, graphPath, callback);
    }

    /** Sends the request; its callback gets the answer later on the main looper. */
    public void h() {
        final av response = new av(graphPath, accessToken == null
                ? "no user signed in" : "Facebook graph service not available");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.a(response);
                }
            }
        });
    }
}
