/*
 * Plain mutable holder with no logic. Setters fill it, and only the message, author name, avatar
 * URL and created date have getters; these are the four values CommentAdapter shows.
 */
package ws.fbpage.skeleton.model;

import java.util.Date;

/**
 * A comment on a post, read from the Graph API or added on the screen.
 */
public class Comment {

    String id;
    String message;
    String fromName;
    String fromId;
    String avatarUrl;
    /**
     * The raw time text is stored apart from createdDate. Setting one does not update the other,
     * and only the Date is shown.
     */
    String createdTime;
    Date createdDate;
    /**
     * The counts and the liked flag are kept exactly as set; nothing here changes them.
     */
    int likeCount;
    int commentCount;
    boolean liked;

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }
}
