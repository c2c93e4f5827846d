/*
 * Runs every test once for each of the three post screens, each paired with the link its share
 * must carry: the video screen shares a permalink, the other two a post link. The comment tests
 * reach the Graph API server through the screens, so they wait for the list to reach a count
 * instead of asserting at once. The sign-in state is set by open's last argument. Signed out,
 * posting goes through a login dialog and a login activity whose result the test supplies.
 */
package ws.fbpage.skeleton.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ws.fbpage.skeleton.app.Screens.click;
import static ws.fbpage.skeleton.app.Screens.home;
import static ws.fbpage.skeleton.app.Screens.open;
import static ws.fbpage.skeleton.app.Screens.post;
import static ws.fbpage.skeleton.app.Screens.shown;
import static ws.fbpage.skeleton.app.Screens.text;
import static ws.fbpage.skeleton.app.Screens.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.login.widget.LoginButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import ws.eye.talk.english.learning.R;
import ws.fbpage.skeleton.model.Comment;
import ws.fbpage.skeleton.model.Post;

/** The jobs that the status, image and video screens each carry in their own code. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PostScreensTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        // The second value is the exact EXTRA_TEXT expected from the share button for post p25.
        return Arrays.asList(new Object[][] {
                {FeedDetailStatusActivity.class, "http://localhost/post/p25"},
                {FeedImage.class, "http://localhost/post/p25"},
                {FeedVideo.class, "http://localhost/permalink/p25"}});
    }

    final Class<? extends Activity> screen;
    final String sharedLink;

    public PostScreensTest(Class<? extends Activity> screen, String sharedLink) {
        this.screen = screen;
        this.sharedLink = sharedLink;
    }

    @Test
    public void opensWithCountLabelsAndHomeCloses() throws Exception {
        // 3 likes, 25 comments and 1 share give plural, plural and singular labels, and any
        // non-zero count hides the no-likes label.
        Activity activity = open(screen, post("p25", 3, 25, 1), false);
        assertEquals("3 Likes", text(activity, R.id.tvLike));
        assertEquals("25 Comments", text(activity, R.id.tvComment));
        assertEquals("1 Share", text(activity, R.id.tvShare));
        assertFalse(shown(activity, R.id.tvNoLike));
        assertTrue(home(activity));
    }

    @Test
    public void likeAndUnlikeSwitchIconColourAndCount() throws Exception {
        // Starts liked with one like, so the first click is an unlike.
        Post post = post("p25", 1, 25, 0);
        post.setLiked(true);
        Activity activity = open(screen, post, false);
        int likedColor = activity.getResources().getColor(R.color.likedColor);
        TextView likeButton = (TextView) activity.findViewById(R.id.btnLike);
        assertEquals(likedColor, likeButton.getCurrentTextColor());

        // The unlike lowers the count on the Post object itself from 1 to 0, hides the label,
        // shows ivLike in place of ivLiked and drops the liked text colour.
        click(activity, R.id.lnLike);
        assertNull("label hidden at 0", text(activity, R.id.tvLike));
        assertEquals(0, post.getLikeCount());
        assertTrue(shown(activity, R.id.ivLike) && !shown(activity, R.id.ivLiked));
        assertTrue(likeButton.getCurrentTextColor() != likedColor);

        // Liking again restores the count of 1, the singular label, the ivLiked icon and the liked
        // colour.
        click(activity, R.id.lnLike);
        assertEquals("1 Like", text(activity, R.id.tvLike));
        assertTrue(shown(activity, R.id.ivLiked) && !shown(activity, R.id.ivLike));
        assertEquals(likedColor, likeButton.getCurrentTextColor());
    }

    @Test
    public void shareHandsThePostLinkToTheShareIntent() throws Exception {
        Activity activity = open(screen, post("p25", 0, 25, 0), false);
        click(activity, R.id.lnShare);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals(sharedLink, intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void commentsLoadTwentyAtATimeThroughThePagingLink() throws Exception {
        final Activity activity = open(screen, post("p25", 0, 25, 0), false);
        // With 25 comments the first page stops at 20, and the more-comments row stays visible
        // while fewer comments are listed than the post's count.
        waitFor(listed(activity, 20));
        assertTrue(shown(activity, R.id.lnMoreComment));
        // Pages keep the server's order: the first entry listed is Reader 1.
        assertEquals("Reader 1", comments(activity).get(0).getFromName());

        // The second page, reached through the paging link of the first response, adds the last 5.
        // With 25 of 25 listed, the row hides and the spinner stops.
        click(activity, R.id.lnMoreComment);
        waitFor(listed(activity, 25));
        assertFalse(shown(activity, R.id.lnMoreComment));
        assertFalse(shown(activity, R.id.progressBar1));
    }

    @Test
    public void moreCommentsAfterTheLastPageStopsTheSpinner() throws Exception {
        // The post claims 30 comments while the server serves 25, so after two pages the row still
        // shows and a third click finds no next page.
        Activity activity = open(screen, post("p25", 0, 30, 0), false);
        waitFor(listed(activity, 20));
        click(activity, R.id.lnMoreComment);
        waitFor(listed(activity, 25));
        assertTrue("25 of 30 loaded", shown(activity, R.id.lnMoreComment));

        click(activity, R.id.lnMoreComment);
        // With no further page, the spinner must still be turned off rather than left running.
        assertFalse(shown(activity, R.id.progressBar1));
    }

    @Test
    public void postingSignedInAppendsTheCommentAtOnce() throws Exception {
        Activity activity = open(screen, post("p25", 0, 25, 0), true);
        waitFor(listed(activity, 20));
        EditText input = (EditText) activity.findViewById(R.id.etComment);
        // Input of only whitespace counts as blank, so nothing is posted and the count stays at
        // 25.
        input.setText("   ");
        click(activity, R.id.tvPost);
        assertEquals("blank input is ignored", "25 Comments", text(activity, R.id.tvComment));

        input.setText("Nice post");
        click(activity, R.id.tvPost);
        // A signed-in post appears at once, with no wait: the count goes from 25 to 26, and the
        // 21st row, index 20, holds the text under the signed-in name Bob.
        assertEquals("26 Comments", text(activity, R.id.tvComment));
        assertEquals(21, list(activity).getAdapter().getItemCount());
        Comment last = comments(activity).get(20);
        assertEquals("Bob", last.getFromName());
        assertEquals("Nice post", last.getMessage());
        // The input is emptied after posting, and no login dialog is opened.
        assertEquals("", input.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void postingSignedOutSignsInFirstThenPostsUnderTheProfileName() throws Exception {
        final Activity activity = open(screen, post("p25", 0, 25, 0), false);
        waitFor(listed(activity, 20));
        ((EditText) activity.findViewById(R.id.etComment)).setText("Hello");

        // Cancelling the sign-in closes the dialog and leaves the typed comment unposted.
        signIn(activity, Activity.RESULT_CANCELED, null);
        assertEquals("cancel posts nothing", "25 Comments", text(activity, R.id.tvComment));

        signIn(activity, Activity.RESULT_OK, new Intent().putExtra(LoginButton.EXTRA_ACCESS_TOKEN, "user-token"));
        // After a successful sign-in, the comment appears under the new profile's name, Ann here.
        // The count changes only after asynchronous work, hence the wait.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "26 Comments".equals(text(activity, R.id.tvComment));
            }
        });
        Comment last = comments(activity).get(20);
        assertEquals("Ann", last.getFromName());
        assertEquals("Hello", last.getMessage());
    }

    /** Opens the login dialog, clicks its button and answers the sign-in as the service would. */
    static void signIn(Activity activity, int resultCode, Intent result) {
        // Posting while signed out opens the login dialog instead of posting.
        click(activity, R.id.tvPost);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.lnFacebookLogin).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginButton.ACTION_LOGIN, started.intent.getAction());
        // Feeds the result back as the login activity would return it; the dialog must be
        // dismissed for both outcomes.
        shadowOf(activity).receiveResult(started.intent, resultCode, result);
        assertFalse(dialog.isShowing());
    }

    static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.rvComment);
    }

    static List<Comment> comments(Activity activity) {
        // Reads the activity's private comments list, the list the screen appends new comments to.
        return ReflectionHelpers.getField(activity, "comments");
    }

    static Callable<Boolean> listed(final Activity activity, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter may not be set until the first page arrives, so a missing adapter
                // counts as not yet listed.
                return list(activity).getAdapter() != null && list(activity).getAdapter().getItemCount() == count;
            }
        };
    }
}
