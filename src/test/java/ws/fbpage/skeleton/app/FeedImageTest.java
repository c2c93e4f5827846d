/*
 * Covers the image screen: one pager page per image, with the download taking the page in view. It
 * also covers the two-line message with its Show More / Show Less toggle, the comment panel, and
 * the first comment on a post that had none. The toggle test needs native graphics so that text
 * layout measures real lines.
 */
package ws.fbpage.skeleton.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ws.fbpage.skeleton.app.Screens.click;
import static ws.fbpage.skeleton.app.Screens.open;
import static ws.fbpage.skeleton.app.Screens.post;
import static ws.fbpage.skeleton.app.Screens.text;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import ws.eye.talk.english.learning.R;
import ws.fbpage.skeleton.model.Image;
import ws.fbpage.skeleton.model.Post;

@RunWith(RobolectricTestRunner.class)
public class FeedImageTest {

    @Test
    public void pagerHoldsEachImageAndDownloadEnqueuesTheCurrentOne() throws Exception {
        Post post = post("p0", 0, 0, 0);
        post.setImages(Arrays.asList(new Image("http://localhost/img/one.jpg"), new Image("http://localhost/img/two.jpg")));
        // The last argument is the sign-in state; false opens the screen signed out.
        FeedImage activity = open(FeedImage.class, post, false);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vpImage);
        assertEquals(2, pager.getAdapter().getCount());

        // Moving to the second page makes the download take that image rather than the first.
        pager.setCurrentItem(1);
        click(activity, R.id.btnDownload);
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(
                shadowOf(downloads).getRequest((Long) ReflectionHelpers.getField(activity, "downloadId")));
        assertEquals("http://localhost/img/two.jpg", request.getUri().toString());
        assertEquals("downloaded_image", request.getTitle().toString());
        // The file name is the URL's last path segment, so .../img/two.jpg is saved as two.jpg in
        // the downloads folder.
        assertTrue(request.getDestination().getPath().endsWith(Environment.DIRECTORY_DOWNLOADS + "/two.jpg"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void messageTogglesBetweenTwoLinesAndAll() throws Exception {
        Post post = post("p0", 0, 0, 0);
        StringBuilder message = new StringBuilder();
        // Appends "word0 ", "word1 " and so on until the text reaches at least 3000 characters,
        // far more than two lines hold.
        for (int i = 0; message.length() < 3000; i++) {
            message.append("word").append(i).append(' ');
        }
        post.setMessage(message.toString().trim());
        FeedImage activity = open(FeedImage.class, post, false);
        TextView view = (TextView) activity.findViewById(R.id.tvMessage);
        // Drains the main looper so that work queued on the main thread has run before the text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        String cut = view.getText().toString();
        assertTrue(cut, cut.endsWith(" Show More") && cut.length() < post.getMessage().length());

        toggle(view);
        // Expanded, the whole message is followed by " ...Show Less". Collapsed again, the cut
        // text ends in " ...Show More", with the dots, unlike the first cut.
        assertEquals(post.getMessage() + " ...Show Less", view.getText().toString());
        toggle(view);
        assertTrue(view.getText().toString().endsWith(" ...Show More"));
        assertTrue(view.getText().length() < post.getMessage().length());

        post.setMessage("a\nb\nc");
        view = (TextView) open(FeedImage.class, post, false).findViewById(R.id.tvMessage);
        shadowOf(Looper.getMainLooper()).idle();
        // With three one-character lines, the cut keeps "a" and its line break, then " Show More".
        assertEquals("lines shorter than the toggle", "a\n Show More", view.getText().toString());
    }

    /**
     * Clicks the first ClickableSpan, which is the toggle, then forces a new layout and drains the
     * main looper so the replacement text is in place before the caller reads it.
     */
    static void toggle(TextView view) {
        Spanned text = (Spanned) view.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
        view.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void commentButtonOpensThePanelAndCloseHidesIt() throws Exception {
        Screens.panelOpensAndCloses(open(FeedImage.class, post("p0", 0, 0, 0), false));
    }

    @Test
    public void firstCommentOfAPostWithoutCommentsIsListed() throws Exception {
        FeedImage activity = open(FeedImage.class, post("p0", 0, 0, 0), true);
        ((EditText) activity.findViewById(R.id.etComment)).setText("First!");
        click(activity, R.id.tvPost);
        // Zero comments plus the one just posted gives the singular label.
        assertEquals("1 Comment", text(activity, R.id.tvComment));
        assertEquals(1, PostScreensTest.list(activity).getAdapter().getItemCount());
        // Posting must leave the screen open.
        assertFalse(activity.isFinishing());
    }
}
