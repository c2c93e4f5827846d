/*
 * Stand-in for the Facebook SDK's AccessToken. The real SDK talks only to Facebook's own hosts,
 * which no machine here reaches, so its called members stand here: Graph requests go to the Graph
 * API base URL setting (GraphRequest), sign-in and sharing are plain stand-ins.
 */
package com.facebook;

import java.util.Collection;
import java.util.Date;

public final class AccessToken {

    private static AccessToken currentAccessToken;

    private final String token;

    public AccessToken(String token, String applicationId, String userId, Collection<String> permissions,
                       Collection<String> declinedPermissions, Object source, Date expirationTime, Date lastRefreshTime) {
        // Keeps only the token. The SDK's constructor requires a non-empty application id and user
        // id, which here may be null.
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /** The signed-in user's token, null until a sign-in succeeds. */
    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
