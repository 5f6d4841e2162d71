// Stand-in for the Facebook SDK's graph response (com.facebook.GraphResponse). The graph service is
// not rebuilt, so every response is an error response without a body.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final String graphPath;
    private final String error;

    GraphResponse(String graphPath, String error) {
        this.graphPath = graphPath;
        this.error = error;
    }

    /** The response body, or null when the request failed. */
    public JSONObject getJSONObject() {
        return null;
    }

    @Override
    public String toString() {
        return "{Response: path: " + graphPath + ", error: " + error + "}";
    }
}
