/*
 * Stand-in for the Facebook SDK's FacebookException (see AccessToken for why the SDK is stood in).
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    /**
     * Only the message form of the SDK's constructors is available.
     */
    public FacebookException(String message) {
        super(message);
    }
}
