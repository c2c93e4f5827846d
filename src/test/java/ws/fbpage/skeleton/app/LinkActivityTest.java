/*
 * Opens the link screen signed out and checks that it loads the post's link in the WebView. The
 * loading view stays up while progress is below 95, and from 95 on the WebView replaces it. Home
 * closes the screen.
 */
package ws.fbpage.skeleton.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ws.fbpage.skeleton.app.Screens.home;
import static ws.fbpage.skeleton.app.Screens.open;
import static ws.fbpage.skeleton.app.Screens.post;
import static ws.fbpage.skeleton.app.Screens.shown;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ws.eye.talk.english.learning.R;

@RunWith(RobolectricTestRunner.class)
public class LinkActivityTest {

    @Test
    public void loadsTheLinkAndShowsThePageFromProgress95() throws Exception {
        LinkActivity activity = open(LinkActivity.class, post("p0", 0, 0, 0), false);
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        assertEquals("http://localhost/post/p0", shadowOf(webView).getLastLoadedUrl());

        WebChromeClient client = shadowOf(webView).getWebChromeClient();
        // Progress is fed straight to the screen's WebChromeClient, as the WebView itself would
        // report it.
        client.onProgressChanged(webView, 94);
        assertTrue(shown(activity, R.id.loadView));
        assertFalse(shown(activity, R.id.webview));
        client.onProgressChanged(webView, 95);
        assertFalse(shown(activity, R.id.loadView));
        assertTrue(shown(activity, R.id.webview));

        assertTrue(home(activity));
    }
}
