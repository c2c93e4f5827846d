/*
 * Stand-in for the Facebook SDK's HttpMethod (see AccessToken for why the SDK is stood in).
 */
package com.facebook;

public enum HttpMethod {
    /**
     * Only GET, unlike the SDK, which also has POST and DELETE.
     */
    GET
}
