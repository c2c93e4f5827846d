/*
 * Immutable wrapper around one image URL, fixed at construction.
 */
package ws.fbpage.skeleton.model;

/**
 * One image of an image post.
 */
public class Image {

    String url;

    public Image(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
