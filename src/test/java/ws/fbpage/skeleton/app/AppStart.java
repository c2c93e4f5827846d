/*
 * Starts the Graph API server with the stub JSON and stores one page in AppApplication. For each
 * of four posts it then sets the post as the selected one, builds the matching screen and prints
 * its view tree. Screens that fetch comments are waited on until the list holds the post's comment
 * count, and the link screen is told its page finished loading. Screens with a sliding panel are
 * printed a second time after the comment button opens it. The server is stopped only after the
 * last screen.
 */
package ws.fbpage.skeleton.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import graph.GraphApiServer;
import ws.eye.talk.english.learning.R;
import ws.fbpage.skeleton.AppApplication;
import ws.fbpage.skeleton.model.Image;
import ws.fbpage.skeleton.model.Page;
import ws.fbpage.skeleton.model.Post;

/**
 * The start: runs the app in Robolectric, its host, with the Graph API stand-in serving
 * stubs/graph-data.json. Like the feed, it hands a post and its page over through AppApplication,
 * opens each of the four screens and prints what each shows. Not part of the plain test run:
 * mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The file is read relative to the working directory, so the run must start in the module
        // root.
        GraphApiServer graph = GraphApiServer.start(new String(Files.readAllBytes(Paths.get("stubs/graph-data.json")), "UTF-8"));
        // Set once, before the first screen reads it.
        Page page = new Page();
        page.setName("English Learning Daily");
        page.setPicture("http://localhost/page.png");
        ((AppApplication) RuntimeEnvironment.getApplication()).setPage(page);

        // The arguments after the message are the like, comment and share counts. Zero comments
        // means no comment list is awaited for this screen.
        Post link = post("101_0", "Ten phrases for small talk", 12, 0, 3);
        link.setLink("https://example.org/small-talk");
        show(LinkActivity.class, link);
        show(FeedDetailStatusActivity.class, post("101_1", "Our speaking club meets on Friday at 7 pm.", 1, 2, 0));
        Post image = post("101_2", "Photos from last week's trip to the museum.", 5, 1, 2);
        image.setImages(Arrays.asList(new Image("http://localhost/trip1.jpg"), new Image("http://localhost/trip2.jpg")));
        show(FeedImage.class, image);
        Post video = post("101_3", null, 8, 1, 4);
        video.setTitle("How to pronounce 'th'");
        show(FeedVideo.class, video);
        graph.stop();
    }

    /** A post as the feed hands it over (Screens.post) with its own message. */
    static Post post(String id, String message, int likes, int comments, int shares) {
        Post post = Screens.post(id, likes, comments, shares);
        post.setMessage(message);
        return post;
    }

    static void show(Class<? extends Activity> screen, Post post) throws Exception {
        ((AppApplication) RuntimeEnvironment.getApplication()).setSelectedPost(post);
        // setup drives the activity through create, start and resume, so the screen reads the
        // selected post set just above.
        final Activity activity = Robolectric.buildActivity(screen).setup().get();
        System.out.println("\n=== " + screen.getSimpleName() + " ===");
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        if (webView != null) {
            System.out.println("(the WebView loads " + shadowOf(webView).getLastLoadedUrl() + "; the host reports the page loaded)");
            // Reporting 100 percent passes the point, 95, at which the link screen swaps its
            // loading view for the WebView.
            shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        }
        if (post.getCommentCount() > 0) {
            // Comments arrive asynchronously from the server, so printing waits until the list
            // holds exactly the post's comment count.
            Screens.waitFor(PostScreensTest.listed(activity, post.getCommentCount()));
        }
        print(activity.getWindow().getDecorView(), activity.getResources(), "");
        View panel = activity.findViewById(R.id.sliding_layout);
        if (panel != null) {
            activity.findViewById(R.id.lnComment).performClick();
            // Waits for the slide animation to end, so the printed panel state is final.
            Screens.settle((SlidingUpPanelLayout) panel);
            System.out.println("--- after the comment button: comment panel " + ((SlidingUpPanelLayout) panel).getPanelState());
            // In SlidingUpPanelLayout the second child is the sliding panel, so only the panel's
            // contents are printed here.
            print(((SlidingUpPanelLayout) panel).getChildAt(1), activity.getResources(), "");
        }
    }

    /** Prints each shown view that has an id or a text, indented by depth; a view below its parent's bottom is out of sight. */
    static void print(View view, Resources resources, String indent) {
        View parent = view.getParent() instanceof View ? (View) view.getParent() : null;
        // A child whose top is at or below its parent's height lies past the visible area and is
        // skipped with all its children; for example, top 900 in a parent 900 high.
        if (view.getVisibility() != View.VISIBLE || (parent != null && view.getTop() >= parent.getHeight())) {
            return;
        }
        // App resource ids carry 0x7f in their top byte, so framework ids are left unnamed. Views
        // without an id (-1) fail the first check.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? resources.getResourceEntryName(view.getId()) : null;
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (id != null || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + (id == null ? "" : " #" + id) + (text.isEmpty() ? "" : ": " + text));
            // Indentation grows only under printed views, so unnamed wrapper layouts add no depth.
            indent += "  ";
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), resources, indent);
            }
        }
    }
}
