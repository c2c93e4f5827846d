/*
 * Opens the status screen signed out with the given counts and checks the labels. A count of one
 * takes the singular form and a zero count hides its label. The no-likes label appears only when
 * likes, comments and shares are all zero.
 */
package ws.fbpage.skeleton.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ws.fbpage.skeleton.app.Screens.open;
import static ws.fbpage.skeleton.app.Screens.post;
import static ws.fbpage.skeleton.app.Screens.shown;
import static ws.fbpage.skeleton.app.Screens.text;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ws.eye.talk.english.learning.R;

@RunWith(RobolectricTestRunner.class)
public class FeedDetailStatusActivityTest {

    @Test
    public void showsPageMessageTimeAndOnlyTheNonZeroCounts() throws Exception {
        Activity activity = open(FeedDetailStatusActivity.class, post("p0", 1, 3, 0), false);
        assertEquals("The Page", text(activity, R.id.tvName));
        assertEquals("Hello from the page", text(activity, R.id.tvMessage));
        // Only this fragment of the relative time is required; the text around it may vary.
        assertTrue(text(activity, R.id.tvTimestamp), text(activity, R.id.tvTimestamp).contains("3 giờ"));
        assertEquals("1 Like", text(activity, R.id.tvLike));
        assertEquals("3 Comments", text(activity, R.id.tvComment));
        // The text helper reports a hidden label as null.
        assertNull(text(activity, R.id.tvShare));
        assertNull(text(activity, R.id.tvNoLike));
    }

    @Test
    public void showsTheNoLikesLabelWhenAllCountsAreZero() throws Exception {
        Activity activity = open(FeedDetailStatusActivity.class, post("p0", 0, 0, 0), false);
        assertTrue(shown(activity, R.id.tvNoLike));
    }
}
