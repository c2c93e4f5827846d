/*
 * Checks the video screen: the player gets the post's video URL, its title and a thumbnail loaded
 * through Fresco, and the ad view is filled. Leaving by home releases the player, and so do the
 * pause step and the stop-then-destroy step. Each release is detected from the player library's
 * log lines.
 */
package ws.fbpage.skeleton.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ws.fbpage.skeleton.app.Screens.home;
import static ws.fbpage.skeleton.app.Screens.open;
import static ws.fbpage.skeleton.app.Screens.post;
import static ws.fbpage.skeleton.app.Screens.text;

import com.facebook.drawee.generic.RootDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import ws.eye.talk.english.learning.R;

@RunWith(RobolectricTestRunner.class)
public class FeedVideoTest {

    @Test
    public void playerIsSetUpWithTheVideoAndTheAdLoads() throws Exception {
        FeedVideo activity = open(FeedVideo.class, post("p0", 0, 0, 0), false);
        JCVideoPlayerStandard player = (JCVideoPlayerStandard) activity.findViewById(R.id.videocontroller1);
        assertEquals("http://localhost/video/p0.mp4", player.url);
        assertEquals("The video", player.titleTextView.getText().toString());
        assertTrue("thumbnail through Fresco", player.thumbImageView.getDrawable() instanceof RootDrawable);
        assertEquals("Ad", text(activity, R.id.adView));
    }

    @Test
    public void homeReleasesThePlayerAndPauseAndDestroyReleaseAllVideos() throws Exception {
        FeedVideo activity = open(FeedVideo.class, post("p0", 0, 0, 0), false);
        // Marks the post's video as the one currently playing before home is pressed.
        JCMediaManager.CURRENT_PLAYING_URL = "http://localhost/video/p0.mp4";
        // Cleared so that only log lines from the following step count.
        ShadowLog.clear();
        assertTrue(home(activity));
        assertTrue(released("release ["));

        ShadowLog.clear();
        // Screens.controller drives the activity opened last, here moving it to paused.
        Screens.controller.pause();
        assertTrue(released("releaseAllVideos"));
        ShadowLog.clear();
        Screens.controller.stop().destroy();
        assertTrue(released("releaseAllVideos"));
    }

    /**
     * Returns true if any log line under the player library's tag starts with the given text.
     */
    static boolean released(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JieCaoVideoPlayer")) {
            if (item.msg.startsWith(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void commentButtonOpensThePanelAndCloseHidesIt() throws Exception {
        Screens.panelOpensAndCloses(open(FeedVideo.class, post("p0", 0, 0, 0), false));
    }
}
