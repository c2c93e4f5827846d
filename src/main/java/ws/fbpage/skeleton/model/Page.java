/*
 * Mutable holder of two strings; AppStart hands one to the screens through AppApplication.
 */
package ws.fbpage.skeleton.model;

/**
 * The Facebook page whose posts are shown: its name and picture URL.
 */
public class Page {

    String name;
    String picture;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
