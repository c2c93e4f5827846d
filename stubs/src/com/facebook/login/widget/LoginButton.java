/*
 * Stand-in for the Facebook SDK's LoginButton (see com.facebook.AccessToken for why the SDK is
 * stood in; sign-in services are not rebuilt here). A click starts the sign-in (ACTION_LOGIN) for a
 * result; the sign-in service answers with RESULT_OK and the token in EXTRA_ACCESS_TOKEN, or
 * RESULT_CANCELED. The screen hands the result to its CallbackManager. Where no sign-in service is
 * installed, the callback gets an error.
 */
package com.facebook.login.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {

    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    /**
     * A fixed request code. The SDK uses its own reserved login request code.
     */
    public static final int REQUEST_CODE = 1001;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Log in with Facebook");
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Registry) callbackManager).callbacks.put(REQUEST_CODE, callback);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ((Activity) getContext()).startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
                } catch (ActivityNotFoundException e) {
                    callback.onError(new FacebookException("no sign-in service"));
                }
            }
        });
    }
}
