/*
 * Stand-in for the Facebook SDK's LoginResult (see com.facebook.AccessToken for why the SDK is
 * stood in): the signed-in token is AccessToken.getCurrentAccessToken().
 */
package com.facebook.login;

/**
 * Empty here. The SDK's LoginResult carries the token and the recently granted and declined
 * permissions.
 */
public class LoginResult {
}
