/*
 * Stand-in for the Facebook SDK's GraphRequest (see AccessToken for why the SDK is stood in): a real
 * HTTP GET of the Graph API base URL (the "facebook.graph.url" system property, this machine by
 * default) plus the path, with the parameters and the access token, sent off the UI thread; the
 * callback gets the response on the UI thread.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    final AccessToken accessToken;
    final String path;
    Bundle parameters;
    Callback callback;

    /** path is a Graph path ("/me") or, for a page of results, the whole paging link. */
    public GraphRequest(AccessToken accessToken, String path, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.path = path;
        this.parameters = parameters;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "/me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void executeAsync() {
        final Handler uiThread = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final GraphResponse response = new GraphResponse(GraphRequest.this, get());
                uiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onCompleted(response);
                        }
                    }
                });
            }
        });
    }

    /** The body of a successful GET, or null when the call fails. */
    JSONObject get() {
        try {
            StringBuilder url = new StringBuilder();
            if (path.startsWith("http")) {
                url.append(path);
            } else {
                // The base URL comes from a system property, with no API version in the path. The
                // SDK addresses Facebook's own Graph host.
                url.append(System.getProperty("facebook.graph.url", "http://localhost:8089")).append(path)
                        .append("?access_token=").append(URLEncoder.encode(accessToken.getToken(), "UTF-8"));
                if (parameters != null) {
                    for (String key : parameters.keySet()) {
                        url.append('&').append(key).append('=').append(URLEncoder.encode(parameters.getString(key), "UTF-8"));
                    }
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            try {
                // A failed call yields a null body, and its error JSON is dropped. The SDK keeps
                // that error and returns it through GraphResponse.getError().
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return new JSONObject(body.toString("UTF-8"));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
