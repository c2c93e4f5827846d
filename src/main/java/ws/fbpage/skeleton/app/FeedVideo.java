/*
 * Shows one video post read from AppApplication: a player with a Fresco thumbnail, like, comment
 * and share counters, and a sliding panel that lists the post's comments. onCreate reads the
 * shared state, binds views, attaches listeners and then calls bindVideo, which fills the counters
 * and starts loadComments. Comments come from the Graph API in pages of 20. nextPageRequest
 * carries the follow-up request from loadComments to loadMoreComments, and both feed the shared
 * comments list through appendComments. Likes and new comments change only the in-memory post and
 * list. Posting needs a current Facebook login; without one, a login dialog runs fetchUserProfile
 * and then posts.
 */
package ws.fbpage.skeleton.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ocpsoft.pretty.time.PrettyTime;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.greenrobot.event.EventBus;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.dialog.popup.PopupDialog;
import wind.studio.sdk.config.SdkConfig;
import ws.eye.talk.english.learning.R;
import ws.fbpage.skeleton.AppApplication;
import ws.fbpage.skeleton.adapter.CommentAdapter;
import ws.fbpage.skeleton.model.Comment;
import ws.fbpage.skeleton.model.Page;
import ws.fbpage.skeleton.model.Post;
import ws.fbpage.skeleton.model.User;
import ws.fbpage.skeleton.utils.CommentLayoutManager;
import ws.fbpage.skeleton.utils.GraphUrls;
import ws.fbpage.skeleton.utils.MyRecyclerView;

public class FeedVideo extends AppCompatActivity {

    /**
     * The post shown on this screen, read from AppApplication in onCreate; bindVideo binds nothing
     * when it is null.
     */
    Post feedItem;
    /**
     * Author data for comments added locally; fetchUserProfile replaces it after a successful
     * login.
     */
    User userProfile;
    Page page;
    TextView commentCountView, likeCountView, shareCountView, likeButtonText;
    ImageView likedIcon, likeIcon;
    LinearLayout likeLayout, commentLayout, shareLayout;
    SlidingUpPanelLayout slidingLayout;
    JCVideoPlayer videoPlayer;
    /**
     * Request for the next comment page, set by each load callback; null when the last response
     * had no further page.
     */
    GraphRequest nextPageRequest;
    TextView noLikeView;
    /**
     * Built in onCreate from string resources and used only for reading comments, separate from
     * the user's login token that is checked before posting.
     */
    AccessToken accessToken;
    CommentAdapter commentAdapter;
    /**
     * Row that requests the next comment page; it is visible only while fewer comments are held
     * than the post reports.
     */
    LinearLayout loadMoreLayout;
    ProgressBar loadProgress;
    // Recycler View
    MyRecyclerView commentList;
    TextView closeButton, postButton;
    EditText commentInput;

    // Facebook login
    final CallbackManager callbackManager = CallbackManager.Factory.create();
    PrettyTime prettyTime = new PrettyTime(new Locale("vi"));
    /**
     * Parses Graph created_time values and formats the time of local comments; ZZZZZ accepts
     * numeric offsets such as +0000.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
    String pageId = "", facebookAppId = "", appAccessToken="", userId ="";
    /**
     * Backing list shared with the comment adapter; loads and local posts only append to it, so
     * list indexes match adapter positions.
     */
    ArrayList<Comment> comments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_video);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(null);
        // The post to show and the signed-in user come from AppApplication; only feedItem is
        // checked for null, in bindVideo.
        feedItem = ((AppApplication)getApplicationContext()).getSelectedPost();
        page = ((AppApplication)getApplicationContext()).getPage();
        userProfile = ((AppApplication)getApplicationContext()).getUser();
        // An empty page id from the SDK config falls back to the R.string.page_id resource.
        pageId = SdkConfig.getInstance(this).getPageId().length() > 0
                ? SdkConfig.getInstance(this).getPageId()
                : getResources().getString(R.string.page_id);
        facebookAppId = getResources().getString(R.string.facebook_app_id);
        appAccessToken = getResources().getString(R.string.app_access_token);
        userId = getResources().getString(R.string.userId);
        // Build new Access Token
        accessToken = new AccessToken(appAccessToken, facebookAppId, userId, null, null, null, null,null);
        // bindViews must run before the listeners below, because they are attached to the fields
        // it assigns.
        bindViews();
        // A collapse is turned straight into HIDDEN, so with a panel height of 0 the comment panel
        // is either fully open or gone.
        slidingLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelCollapsed(View panel) {
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }

            @Override
            public void onPanelExpanded(View panel) {

            }

            @Override
            public void onPanelAnchored(View panel) {

            }

            @Override
            public void onPanelHidden(View panel) {

            }
        });
        // Close asks for COLLAPSED, which the slide listener then converts to HIDDEN.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
        // Tapping the comment row opens the panel over the video.
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        });
        loadMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMoreComments();
            }
        });
        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input is ignored; the trimmed text is what gets posted.
                if (!commentInput.getText().toString().trim().equals(""))
                {
                    // With a current user token the comment is added at once. Otherwise a login
                    // dialog opens and the text stays in commentInput, so fetchUserProfile can
                    // post it after the login succeeds.
                    if (AccessToken.getCurrentAccessToken() != null)
                    {
                        postComment(commentInput.getText().toString().trim());
                    }
                    else
                    {
                        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_login, null);
                        final PopupDialog dialog = new PopupDialog(FeedVideo.this).setView(dialogView);
                        dialog.setCancelable(true);
                        LoginButton loginButton = (LoginButton) dialogView.findViewById(R.id.lnFacebookLogin);
                        // On success the profile is fetched before posting. Cancel and error only
                        // close the dialog and keep the typed text.
                        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                            @Override
                            public void onSuccess(LoginResult loginResult) {
                                dialog.dismiss();
                                fetchUserProfile();
                            }

                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onError(FacebookException e) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });
        // bindVideo runs after every view is bound, and it also starts the first comment load.
        bindVideo();
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Sets up the player and counters from feedItem, attaches the like and share handlers and
     * starts loadComments. With a null feedItem nothing is bound and no comments load.
     */
    void bindVideo() {
        if (feedItem != null)
        {
            videoPlayer.setUp(feedItem.getVideoUrl(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, feedItem.getTitle());
            // The thumbnail is loaded by Fresco into the player's own thumbnail view.
            DraweeHolder<GenericDraweeHierarchy> thumbHolder = DraweeHolder.create(new GenericDraweeHierarchyBuilder(getResources()).build(), this);
            thumbHolder.setController(Fresco.newDraweeControllerBuilder().setUri(feedItem.getThumbnailUrl()).build());
            ((JCVideoPlayerStandard) videoPlayer).thumbImageView.setImageDrawable(thumbHolder.getTopLevelDrawable());
            // The controller submits its image request only once the holder is attached, so this
            // call is what starts the thumbnail loading.
            thumbHolder.onAttach();
            // When likes, comments and shares are all zero or below, one placeholder replaces the
            // three counters. Otherwise each counter shows only if it is positive: a count of 1
            // gives "1 Like" and 3 gives "3 Likes".
            if (feedItem.getLikeCount() <= 0 && feedItem.getCommentCount() <= 0 && feedItem.getShareCount() <= 0)
            {
                noLikeView.setVisibility(View.VISIBLE);
            }
            else
            {
                noLikeView.setVisibility(View.GONE);
                if (feedItem.getLikeCount() > 0)
                {
                    String likeString = feedItem.getLikeCount() == 1 ? "1 Like" : feedItem.getLikeCount() + " Likes";
                    likeCountView.setText(likeString);
                    likeCountView.setVisibility(View.VISIBLE);
                }
                else
                {
                    likeCountView.setVisibility(View.GONE);
                }
                if (feedItem.getCommentCount() > 0)
                {
                    String commentString = feedItem.getCommentCount() == 1 ? "1 Comment" : feedItem.getCommentCount() + " Comments";
                    commentCountView.setText(commentString);
                    commentCountView.setVisibility(View.VISIBLE);
                }
                else
                {
                    commentCountView.setVisibility(View.GONE);
                }
                if (feedItem.getShareCount() > 0)
                {
                    String shareString = feedItem.getShareCount() == 1 ? "1 Share" : feedItem.getShareCount() + " Shares";
                    shareCountView.setText(shareString);
                    shareCountView.setVisibility(View.VISIBLE);
                }
                else
                {
                    shareCountView.setVisibility(View.GONE);
                }
            }
            // The like button's icon and text colour follow the post's current liked flag.
            if (feedItem.isLiked())
            {
                likedIcon.setVisibility(View.VISIBLE);
                likeIcon.setVisibility(View.GONE);
                likeButtonText.setTextColor(getResources().getColor(R.color.likedColor));
            }
            else
            {
                likedIcon.setVisibility(View.GONE);
                likeIcon.setVisibility(View.VISIBLE);
                likeButtonText.setTextColor(getResources().getColor(android.R.color.white));
            }
            likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is toggled first, then the count moves by one in the same
                    // direction, all locally with no Graph request. For example, liking at 0 gives
                    // 1 and shows "1 Like"; unliking at 1 gives 0 and hides the counter.
                    feedItem.setLiked(!feedItem.isLiked());
                    if (feedItem.isLiked())
                    {
                        likedIcon.setVisibility(View.VISIBLE);
                        likeIcon.setVisibility(View.GONE);
                        likeButtonText.setTextColor(getResources().getColor(R.color.likedColor));
                        feedItem.setLikeCount(feedItem.getLikeCount() + 1);
                        if (feedItem.getLikeCount() > 0)
                        {
                            String likeString = feedItem.getLikeCount() == 1 ? "1 Like" : feedItem.getLikeCount() + " Likes";
                            likeCountView.setText(likeString);
                            likeCountView.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            likeCountView.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        likedIcon.setVisibility(View.GONE);
                        likeIcon.setVisibility(View.VISIBLE);
                        likeButtonText.setTextColor(getResources().getColor(android.R.color.white));
                        feedItem.setLikeCount(feedItem.getLikeCount() - 1);
                        if (feedItem.getLikeCount() > 0)
                        {
                            String likeString = feedItem.getLikeCount() == 1 ? "1 Like" : feedItem.getLikeCount() + " Likes";
                            likeCountView.setText(likeString);
                            likeCountView.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            likeCountView.setVisibility(View.GONE);
                        }
                    }
                }
            });
            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the post's permalink through the Facebook share dialog, not the video
                    // URL.
                    ShareLinkContent content = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(feedItem.getPermalink()))
                            .build();
                    ShareDialog.show(FeedVideo.this, content);
                }
            });
            loadComments();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requests id, name and picture for the logged-in user, stores them in userProfile and in
     * AppApplication, then posts whatever is still in commentInput. It does nothing without a
     * current token. A null body or a missing field leaves userProfile as it was and posts
     * nothing.
     */
    void fetchUserProfile()
    {
        if (AccessToken.getCurrentAccessToken() != null) {
            GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {
                    JSONObject json = response.getJSONObject();
                    if (json != null) {
                        try {
                            JSONObject picture = json.getJSONObject("picture");
                            // The picture URL comes nested as picture.data.url.
                            String url = picture.getJSONObject("data").getString("url");
                            String id = json.getString("id");
                            String name = json.getString("name");
                            userProfile = new User();
                            userProfile.setId(id);
                            userProfile.setName(name);
                            userProfile.setPicture(url);
                            ((AppApplication)getApplicationContext()).setUser(userProfile);
                            postComment(commentInput.getText().toString().trim());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,name,picture");
            request.setParameters(parameters);
            request.executeAsync();
        }
    }

    /**
     * Raises the post's comment count, refreshes the counter and appends the comment locally, then
     * clears the input. The order matters: addLocalComment reads its text from commentInput, so
     * clearing first would add an empty message.
     */
    public void postComment(String content)
    {
        feedItem.setCommentCount(feedItem.getCommentCount() + 1);
        updateCommentCount();
        addLocalComment();
        commentInput.setText("");
        commentInput.clearFocus();
    }

    /**
     * Builds a comment from userProfile and the input text, stamped with the current time, and
     * appends it to the end of comments. userProfile must be non-null when this runs.
     */
    void addLocalComment()
    {
        Comment item = new Comment();
        item.setId("123");
        item.setCommentCount(0);
        item.setLikeCount(0);
        item.setLiked(false);
        item.setAvatarUrl(userProfile.getPicture());
        item.setCreatedTime(dateFormat.format(new Date()));
        item.setCreatedDate(new Date());
        item.setMessage(commentInput.getText().toString().trim());
        item.setFromName(userProfile.getName());
        comments.add(item);
        // No comments were loaded before, so the list has no adapter yet
        if (commentAdapter == null) {
            // The adapter wraps the same comments list, so later appends only need to notify it.
            commentAdapter = new CommentAdapter(this, comments);
            CommentLayoutManager layoutManager = new CommentLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            commentList.setLayoutManager(layoutManager);
            commentList.setAdapter(commentAdapter);
        }
        // The new item sits at the last index: with 20 loaded comments it lands at position 20,
        // and the list scrolls to show it.
        commentAdapter.notifyItemInserted(comments.size() - 1);
        commentList.scrollToPosition(comments.size() - 1);
    }

    /**
     * Uses the same wording rule as bindVideo: 1 gives "1 Comment", 5 gives "5 Comments", and 0 or
     * less hides the counter.
     */
    void updateCommentCount()
    {
        if (feedItem.getCommentCount() > 0)
        {
            String commentString = feedItem.getCommentCount() == 1 ? "1 Comment" : feedItem.getCommentCount() + " Comments";
            commentCountView.setText(commentString);
            commentCountView.setVisibility(View.VISIBLE);
        }
        else
        {
            commentCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the first 20 comments of the post with the resource-built token and the listed
     * fields. It relies on comments starting empty, because the callback appends rather than
     * replaces.
     */
    void loadComments()
    {
        // Cleared so that no earlier next-page request is used before this response arrives.
        nextPageRequest = null;
        GraphRequest graphRequest = new GraphRequest(accessToken, "/" + feedItem.getId() + "/comments", null, HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        if (response != null) {
                            // getRequestForPagedResults gives null when the response has no next
                            // page, and loadMoreComments treats that as the end.
                            nextPageRequest = response.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT);
                            appendComments(response);
                        }
                        // The adapter is created only when something was loaded. An empty result
                        // leaves it null, and addLocalComment then creates it.
                        if (comments.size() > 0) {
                            commentAdapter = new CommentAdapter(FeedVideo.this, comments);
                            CommentLayoutManager layoutManager = new CommentLayoutManager(FeedVideo.this);
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            commentList.setLayoutManager(layoutManager);
                            commentList.setHasFixedSize(true);
                            commentList.setAdapter(commentAdapter);
                            // The load-more row appears when fewer comments are held than the post
                            // reports, for example 20 of 45.
                            if (comments.size() < feedItem.getCommentCount()) {
                                loadMoreLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,message,created_time,from,like_count,comment_count");
        parameters.putString("limit","20");
        graphRequest.setParameters(parameters);
        graphRequest.executeAsync();
    }

    /**
     * Runs only while fewer comments are held than the post's count. It swaps the load-more row
     * for the progress bar and reuses nextPageRequest with a fresh callback. When there is no next
     * page, the progress bar is hidden and the row stays gone.
     */
    void loadMoreComments()
    {
        if (comments.size() < feedItem.getCommentCount()) {
            loadMoreLayout.setVisibility(View.GONE);
            loadProgress.setVisibility(View.VISIBLE);
            if (nextPageRequest != null) {
                // setCallback replaces the callback that loadComments or an earlier page attached,
                // so this response goes to the handler below.
                nextPageRequest.setCallback(new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        if (response != null) {
                            nextPageRequest = response.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT);
                            appendComments(response);
                        }
                        if (comments.size() > 0) {
                            // notifyDataSetChanged is enough because the adapter already holds
                            // this same list. With a count of 45, pages of 20 give 20, 40 and then
                            // 45 comments, so the row shows after the second page and hides after
                            // the third.
                            commentAdapter.notifyDataSetChanged();
                            if (comments.size() < feedItem.getCommentCount()) {
                                loadMoreLayout.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                loadMoreLayout.setVisibility(View.GONE);
                            }
                        }
                        // The progress bar is hidden whether or not the page was parsed.
                        loadProgress.setVisibility(View.GONE);
                    }
                });
                nextPageRequest.executeAsync();
            } else {
                loadProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Appends each item of the response's "data" array to comments. A missing id or created_time
     * ends the loop; items added before it stay in the list.
     */
    void appendComments(GraphResponse response) {
        // A null body adds nothing. Any JSON error is caught by the outer catch, so callers can
        // tell only from how far comments grew.
        JSONObject json = response.getJSONObject();
        if (json != null) {
            try {
                JSONArray data = json.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    Comment comment = new Comment();
                    JSONObject item = data.getJSONObject(i);
                    comment.setId(item.getString("id"));
                    comment.setMessage(item.optString("message"));
                    // The from object is optional; without it the comment has no author name, id
                    // or avatar. The avatar URL is made by formatting the author id into
                    // GraphUrls.USER_PICTURE_URL.
                    if (item.has("from")) {
                        comment.setFromName(item.getJSONObject("from").getString("name"));
                        String uid = item.getJSONObject("from").getString("id");
                        comment.setFromId(uid);
                        comment.setAvatarUrl(String.format(GraphUrls.USER_PICTURE_URL, uid));
                    }
                    String createdTime = item.getString("created_time");
                    comment.setCreatedTime(createdTime);
                    // A created_time the format cannot parse falls back to the current time, so
                    // the comment is kept rather than dropped.
                    try {
                        comment.setCreatedDate(dateFormat.parse(createdTime));
                    }
                    catch (ParseException e) {
                        e.printStackTrace();
                        comment.setCreatedDate(new Date());
                    }
                    // optInt gives 0 when a count is absent.
                    comment.setLikeCount(item.optInt("like_count"));
                    comment.setCommentCount(item.optInt("comment_count"));
                    comments.add(comment);
                }
            }
            catch (Exception e)
            {

            }
        }
    }

    /**
     * Looks up every view field. The panel gets a height of 0 and starts HIDDEN, so none of it
     * shows until the comment row opens it.
     */
    void bindViews()
    {
        noLikeView = (TextView) findViewById(R.id.tvNoLike);
        likeCountView = (TextView) findViewById(R.id.tvLike);
        commentCountView = (TextView) findViewById(R.id.tvComment);
        shareCountView = (TextView) findViewById(R.id.tvShare);
        likeLayout = (LinearLayout) findViewById(R.id.lnLike);
        likeIcon = (ImageView) findViewById(R.id.ivLike);
        likedIcon = (ImageView) findViewById(R.id.ivLiked);
        likeButtonText = (TextView) findViewById(R.id.btnLike);
        commentLayout = (LinearLayout) findViewById(R.id.lnComment);
        shareLayout = (LinearLayout) findViewById(R.id.lnShare);
        videoPlayer = (JCVideoPlayer) findViewById(R.id.videocontroller1);
        slidingLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        slidingLayout.setPanelHeight(0);
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        commentList = (MyRecyclerView) findViewById(R.id.rvComment);
        closeButton = (TextView) findViewById(R.id.tvClose);
        postButton = (TextView) findViewById(R.id.tvPost);
        commentInput = (EditText) findViewById(R.id.etComment);
        loadMoreLayout = (LinearLayout) findViewById(R.id.lnMoreComment);
        loadProgress = (ProgressBar) findViewById(R.id.progressBar1) ;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            videoPlayer.release();
            finish();
        }
        return true;
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
        // All players are released on pause, which stops playback when the screen leaves the
        // foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        JCVideoPlayer.releaseAllVideos();
    }
}
