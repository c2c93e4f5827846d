/*
 * Keeps one shared slot each for the selected post, its page and the user; a screen fills them
 * before the next screen starts, and that screen reads them back. Nothing here clears a slot, so
 * each value stays until it is overwritten.
 */
package ws.fbpage.skeleton;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

import ws.fbpage.skeleton.model.Page;
import ws.fbpage.skeleton.model.Post;
import ws.fbpage.skeleton.model.User;

/**
 * Holds what the feed hands to the post screens: the selected post, its page and the signed-in
 * user. Initialises Fresco, the image loader of every SimpleDraweeView.
 */
public class AppApplication extends Application {

    Post selectedPost;
    Page page;
    User user;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process, before any activity can inflate a SimpleDraweeView.
        Fresco.initialize(this);
    }

    public Post getSelectedPost() {
        return selectedPost;
    }

    public void setSelectedPost(Post selectedPost) {
        this.selectedPost = selectedPost;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
