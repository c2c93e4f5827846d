/*
 * Stand-in for the Facebook SDK's ShareDialog (see com.facebook.AccessToken for why the SDK is
 * stood in): shares the link through the system's share intent (ACTION_SEND).
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {

    private ShareDialog() {
    }

    public static void show(Activity activity, ShareLinkContent content) {
        // Sends a plain ACTION_SEND text intent instead of showing the SDK's share dialog.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        activity.startActivity(intent.putExtra(Intent.EXTRA_TEXT, String.valueOf(content.getContentUrl())));
    }
}
