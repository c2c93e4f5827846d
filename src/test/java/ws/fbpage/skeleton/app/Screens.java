/*
 * Builds the app's screens under Robolectric for tests and drives them. The first open starts a
 * local Graph API server with fixed comments and one user, and keeps it in a static field for the
 * rest of the run. Every open then puts a page, the given post and, when signed in, a token and a
 * user on the application before building the activity, so its creation callbacks find them there.
 * The other helpers read and click views, pump the main looper until background Graph answers
 * land, and step the sliding panel's animation by hand. The view helpers take the activity that
 * open returns.
 */
package ws.fbpage.skeleton.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.Date;

import graph.GraphApiServer;
import ws.eye.talk.english.learning.R;
import ws.fbpage.skeleton.AppApplication;
import ws.fbpage.skeleton.model.Page;
import ws.fbpage.skeleton.model.Post;
import ws.fbpage.skeleton.model.User;

/**
 * Opens a screen as the feed would, with the Graph API stand-in serving 25 comments of post
 * "p25", none of "p0", and the user of token "user-token".
 */
final class Screens {

    /**
     * Null until the first open. Because the field is static, every later open in the same JVM
     * reuses this server and its fixed data.
     */
    static GraphApiServer graph;
    /**
     * The controller of the activity most recently opened. It is kept so callers can still drive
     * that screen's lifecycle after open returns. Each call to open replaces it.
     */
    static ActivityController<? extends Activity> controller;

    static Post post(String id, int likes, int comments, int shares) {
        Post post = new Post();
        post.setId(id);
        post.setMessage("Hello from the page");
        // Three hours before now: 3 * 3600 * 1000 = 10,800,000 ms.
        post.setCreatedTime(new Date(System.currentTimeMillis() - 3 * 3600 * 1000L));
        post.setLikeCount(likes);
        post.setCommentCount(comments);
        post.setShareCount(shares);
        post.setLink("http://localhost/post/" + id);
        post.setPermalink("http://localhost/permalink/" + id);
        post.setTitle("The video");
        post.setVideoUrl("http://localhost/video/" + id + ".mp4");
        post.setThumbnailUrl("http://localhost/thumb/" + id + ".png");
        return post;
    }

    static <T extends Activity> T open(Class<T> screen, Post post, boolean signedIn) throws Exception {
        // The server's data is fixed at this first start. Starting it also points the
        // "facebook.graph.url" property at the server, so every Graph request made later goes to
        // it.
        if (graph == null) {
            JSONArray comments = new JSONArray();
            // Comments c1 to c25, written by readers u1 to u25. With the server's default limit of
            // 25 they fit on one page with no next link. With limit=10 they come back as pages of
            // 10, 10 and 5, whose next links carry after=10 and after=20.
            for (int i = 1; i <= 25; i++) {
                comments.put(new JSONObject().put("id", "c" + i).put("message", "Comment " + i)
                        .put("created_time", "2026-12-01T10:00:00+0000").put("like_count", 0).put("comment_count", 0)
                        .put("from", new JSONObject().put("id", "u" + i).put("name", "Reader " + i)));
            }
            JSONObject ann = new JSONObject().put("id", "u100").put("name", "Ann")
                    .put("picture", new JSONObject().put("data", new JSONObject().put("url", "http://localhost/ann.png")));
            // Only post "p25" has comments; any other id, such as "p0", gets an empty data array.
            // Only the token "user-token" resolves on /me, and it resolves to Ann.
            graph = GraphApiServer.start(new JSONObject().put("comments", new JSONObject().put("p25", comments))
                    .put("users", new JSONObject().put("user-token", ann)).toString());
        }
        // The cast requires the Robolectric application to be an AppApplication; any other
        // application class throws a ClassCastException here.
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        Page page = new Page();
        page.setName("The Page");
        page.setPicture("http://localhost/page.png");
        // The page and the post are placed on the application before setup(). setup() runs the
        // activity through create, start and resume, so they must already be there when those
        // callbacks run.
        app.setPage(page);
        app.setSelectedPost(post);
        // A signed-in run uses a token whose string matches the server's users key, so /me answers
        // with Ann. A signed-out run clears the token. The remaining constructor arguments are
        // null.
        AccessToken.setCurrentAccessToken(signedIn ? new AccessToken("user-token", null, null, null, null, null, null, null) : null);
        User user = new User();
        user.setName("Bob");
        // When signed in, the application's own user is named Bob, while /me answers Ann, so the
        // two names can be told apart.
        app.setUser(signedIn ? user : null);
        ActivityController<T> opened = Robolectric.buildActivity(screen).setup();
        controller = opened;
        return opened.get();
    }

    /** Runs the UI thread until the condition holds, as Graph answers arrive. */
    static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Polls for up to 10 seconds, sleeping 20 ms between rounds so background Graph threads
        // can finish and post their results. idle() then runs whatever they posted on the main
        // looper.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        // Checks the condition one last time after the deadline, so a late success still passes
        // and a failure reports "timed out".
        assertTrue("timed out", condition.call());
    }

    static String text(Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        // Returns null for an INVISIBLE or GONE view, so a test can assert that a label is not
        // shown. The cast throws if the id is not a TextView.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    static boolean shown(Activity activity, int id) {
        // INVISIBLE and GONE both count as not shown.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Running the main looper after the click lets any work the click posted finish before the
        // caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The comment button slides the panel up; close slides it down, out of sight (its height is 0). */
    static void panelOpensAndCloses(Activity activity) {
        SlidingUpPanelLayout panel = (SlidingUpPanelLayout) activity.findViewById(R.id.sliding_layout);
        // The panel is expected to start HIDDEN. After close it is expected to be COLLAPSED rather
        // than HIDDEN.
        assertEquals(SlidingUpPanelLayout.PanelState.HIDDEN, panel.getPanelState());
        click(activity, R.id.lnComment);
        settle(panel);
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, panel.getPanelState());
        click(activity, R.id.tvClose);
        settle(panel);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.getPanelState());
        // Child 1 is taken as the sliding panel. Its top sitting at the layout's full height means
        // none of it is inside the visible area.
        assertEquals(panel.getHeight(), panel.getChildAt(1).getTop());
    }

    /** Runs two seconds of the panel's frames; Robolectric draws none, so each frame's scroll step is called here. */
    static void settle(SlidingUpPanelLayout panel) {
        // 120 frames of 16 ms each make 1,920 ms of animation. computeScroll moves the panel one
        // step after each frame.
        for (int frame = 0; frame < 120; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            panel.computeScroll();
        }
        // Runs anything the last scroll step posted, such as the state change.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean home(Activity activity) {
        // Sends the up arrow (android.R.id.home) and reports whether the screen called finish in
        // response.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        return activity.isFinishing();
    }
}
