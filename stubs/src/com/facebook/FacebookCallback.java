/*
 * Stand-in for the Facebook SDK's FacebookCallback (see AccessToken for why the SDK is stood in).
 */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
