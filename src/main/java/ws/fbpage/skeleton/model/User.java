/*
 * Mutable holder of the user's id, name and picture URL. Only the name and picture can be read
 * back, and AppApplication keeps the instance for the screens.
 */
package ws.fbpage.skeleton.model;

/**
 * The signed-in user, as read from the Graph API's /me: id, name and picture URL.
 */
public class User {

    String id;
    String name;
    String picture;

    public void setId(String id) {
        this.id = id;
    }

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
