/*
 * Stand-in for the Facebook SDK's GraphResponse (see AccessToken for why the SDK is stood in).
 */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    public enum PagingDirection {
        NEXT
    }

    private final GraphRequest request;
    private final JSONObject body;

    GraphResponse(GraphRequest request, JSONObject body) {
        this.request = request;
        this.body = body;
    }

    /** The response's body, or null when the call failed. */
    public JSONObject getJSONObject() {
        return body;
    }

    /** A request for the body's paging link, or null when there is none. */
    public GraphRequest getRequestForPagedResults(PagingDirection direction) {
        // The direction argument is ignored and only the next link is read. The SDK can also page
        // backward with PREVIOUS.
        JSONObject paging = body == null ? null : body.optJSONObject("paging");
        String link = paging == null ? "" : paging.optString("next");
        if (link.isEmpty()) {
            return null;
        }
        return new GraphRequest(request.accessToken, link, null, HttpMethod.GET, null);
    }
}
