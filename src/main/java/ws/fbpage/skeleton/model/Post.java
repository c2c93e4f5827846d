/*
 * Mutable holder that the screens read and write in place. The post screens keep the same instance
 * AppApplication hands them, so a like or unlike changes likeCount and liked on it directly, as
 * PostScreensTest shows. Which of message, link, images, video URL or title is filled depends on
 * the kind of post. Unset strings stay null, and images stays an empty list.
 */
package ws.fbpage.skeleton.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A post of the page, as the feed hands it to a post screen: a status, link, image or video post
 * with its counts.
 */
public class Post {

    String id;
    String message;
    /**
     * Already a Date here, unlike Comment, which keeps the time text and the Date apart.
     */
    Date createdTime;
    int likeCount;
    int commentCount;
    int shareCount;
    boolean liked;
    String link;
    String permalink;
    /**
     * Starts as an empty list, so getImages never returns null unless setImages is given null.
     */
    List<Image> images = new ArrayList<Image>();
    String videoUrl;
    String thumbnailUrl;
    String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPermalink() {
        return permalink;
    }

    public void setPermalink(String permalink) {
        this.permalink = permalink;
    }

    public List<Image> getImages() {
        return images;
    }

    /**
     * Keeps the caller's list itself, so a fixed-size list such as one from Arrays.asList cannot
     * be added to afterwards.
     */
    public void setImages(List<Image> images) {
        this.images = images;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
