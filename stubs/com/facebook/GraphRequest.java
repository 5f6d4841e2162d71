// Stand-in for the Facebook SDK's graph request (com.facebook.GraphRequest). The graph service is
// not rebuilt: a request answers, on the main looper, with an error response.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

public class GraphRequest {

    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;

    private GraphRequest(AccessToken accessToken, String graphPath, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    /** Makes a request for the object at graphPath. */
    public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
        return new GraphRequest(accessToken, graphPath, callback);
    }

    /** Sends the request; its callback gets the answer later on the main looper. */
    public void executeAsync() {
        final GraphResponse response = new GraphResponse(graphPath, accessToken == null
                ? "no user signed in" : "Facebook graph service not available");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }

    /** The graph request callback (GraphRequest.Callback). */
    public interface Callback {

        /** Called with the response of a graph request. */
        void onCompleted(GraphResponse response);
    }
}
