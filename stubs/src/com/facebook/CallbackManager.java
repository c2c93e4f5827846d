/*
 * Stand-in for the Facebook SDK's CallbackManager (see AccessToken for why the SDK is stood in):
 * hands the sign-in result that reaches the screen's onActivityResult to the callback that the
 * LoginButton registered.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Registry();
        }
    }

    /** The callbacks by request code. */
    class Registry implements CallbackManager {

        public final Map<Integer, FacebookCallback<LoginResult>> callbacks = new HashMap<>();

        /**
         * RESULT_OK with a token signs in, RESULT_CANCELED cancels, anything else is an error.
         */
        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            FacebookCallback<LoginResult> callback = callbacks.get(requestCode);
            if (callback == null) {
                return false;
            }
            // The token is read as a bare string from an extra and becomes the current AccessToken
            // on its own. The SDK instead builds the token from its own login activity's result.
            String token = data == null ? null : data.getStringExtra(LoginButton.EXTRA_ACCESS_TOKEN);
            if (resultCode == Activity.RESULT_OK && token != null) {
                AccessToken.setCurrentAccessToken(new AccessToken(token, null, null, null, null, null, null, null));
                callback.onSuccess(new LoginResult());
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else {
                callback.onError(new FacebookException("sign-in failed"));
            }
            return true;
        }
    }
}
