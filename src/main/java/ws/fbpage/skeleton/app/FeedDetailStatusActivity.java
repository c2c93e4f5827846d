/*
 * Shows one status post, taken from the app-wide selected post, with its page header, counts, like
 * and share actions and a paged comment list, and lets the user add a comment. onCreate reads the
 * post, page and user from AppApplication and builds an access token from string resources.
 * bindPost then fills the header and calls loadComments, which fetches the first 20 comments;
 * loadMoreComments follows the stored nextRequest for later pages. Both loads parse through
 * addComments into the shared comments list that CommentAdapter reads. Adding a comment needs a
 * current Facebook login; without one, a login dialog runs and fetchUserProfile finishes the post
 * once the profile arrives.
 */
package ws.fbpage.skeleton.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.ocpsoft.pretty.time.PrettyTime;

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

public class FeedDetailStatusActivity extends AppCompatActivity {

    TextView nameView, timeView, messageView, likeCountView, commentCountView, shareCountView, noLikeLabel;
    SimpleDraweeView imageOne;
    MyRecyclerView commentList;
    ImageView avatarView;
    ImageView likeIcon, likedIcon;
    LinearLayout likeLayout, commentLayout, shareLayout, moreCommentLayout;
    TextView likeButton, postButton;
    ProgressBar progressBar;
    EditText commentInput;
    /**
     * Receives login results routed through onActivityResult, so the LoginButton callbacks
     * registered in the login dialog can fire.
     */
    final CallbackManager callbackManager = CallbackManager.Factory.create();
    /**
     * Formats the post's created time as a relative phrase in the "vi" locale instead of an
     * absolute date.
     */
    PrettyTime  prettyTime          = new PrettyTime(new Locale("vi"));
    /**
     * Shared by addComments, which parses the Graph created_time strings, and appendNewComment,
     * which formats the current time for a new local comment.
     */
    SimpleDateFormat    dateFormat  = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
    String              pageId      = "";
    String              appId       = "";
    String              appAccessToken = "";
    String              userId      = "";
    CommentAdapter commentAdapter;
    AccessToken                 accessToken;
    /**
     * Holds the Graph request for the next page of comments. It is null before the first page
     * arrives and after a page with no further paging.
     */
    GraphRequest                nextRequest;
    Post                        post;
    User                        user;
    Page                        page;
    /**
     * One list holds both fetched comments and comments added on this screen. The adapter is given
     * this same instance, so appending here and notifying the adapter is enough to update the
     * view.
     */
    ArrayList<Comment>          comments    = new ArrayList<Comment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeddetail_status);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(null);
        post = ((AppApplication) this.getApplicationContext()).getSelectedPost();
        page = ((AppApplication) this.getApplicationContext()).getPage();
        user = ((AppApplication) this.getApplicationContext()).getUser();
        // Uses the page id from SdkConfig when it is non-empty and falls back to the page_id
        // string resource otherwise.
        pageId = SdkConfig.getInstance(this).getPageId().length()>0?SdkConfig.getInstance(this).getPageId():getResources().getString(R.string.page_id);
        appId = getResources().getString(R.string.facebook_app_id);
        appAccessToken = getResources().getString(R.string.app_access_token);
        userId = getResources().getString(R.string.userId);
        // Builds a token from the app's own id, token and user id resources, so comments can be
        // read in loadComments without the viewer being logged in. Only the token, app id and user
        // id are set; the other arguments are null.
        accessToken = new AccessToken(appAccessToken, appId, userId, null, null, null, null, null);
        // Must run before the listeners below, because they are attached to views that initViews
        // looks up.
        initViews();
        moreCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMoreComments();
            }
        });
        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only input is ignored, so neither a login nor a post is
                // attempted.
                if(commentInput.getText().toString().trim().equals("")) {
                    // Empty comment. Do nothing
                } else {
                    // Posting depends on the SDK's current user token, not on the app token built
                    // in onCreate.
                    if(AccessToken.getCurrentAccessToken() != null) {
                        // Logged in, post directly
                        postComment(commentInput.getText().toString().trim());
                    } else {
                        // Log in first.
                        // Supply custom dialog's layout.
                        LayoutInflater inflater = getLayoutInflater();
                        final View customView = inflater.inflate(R.layout.dialog_login, null);
                        // The dialog's content is the inflated dialog_login layout. Its
                        // LoginButton is looked up inside that view rather than in the activity.
                        final PopupDialog dialog = new PopupDialog(FeedDetailStatusActivity.this)
                                .setView(customView);

                        dialog.setCancelable(true);
                        LoginButton btnLogin = (LoginButton) customView.findViewById(R.id.lnFacebookLogin);
                        btnLogin.registerCallback(FeedDetailStatusActivity.this.callbackManager, new FacebookCallback<LoginResult>() {
                            @Override
                            public void onSuccess(LoginResult loginResult) {
                                dialog.dismiss();
                                // On success, the comment is not posted here. fetchUserProfile
                                // loads the user first and then calls postComment, so the new
                                // comment can show the user's name and picture.
                                fetchUserProfile();
                            }

                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onError(FacebookException error) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    }
                }
            }
        });
        this.bindPost();
    }

    /**
     * Fills the header and counters from the post and installs the like and share handlers. It
     * finishes by starting the first comment load, so it must run after initViews and after post
     * is set.
     */
    void bindPost() {
        // With no page, the avatar and name keep whatever the layout shows.
        if(page!=null) {
            avatarView.setImageURI(Uri.parse(page.getPicture()));
            nameView.setText(page.getName());
        }

        messageView.setText(post.getMessage());
        timeView.setText( prettyTime.format(post.getCreatedTime()));

        // The "no likes" label appears only when likes, comments and shares are all zero.
        // Otherwise each count is shown or hidden on its own.
        if (post.getLikeCount() > 0 || post.getCommentCount() > 0 || post.getShareCount() > 0) {
            noLikeLabel.setVisibility(View.GONE);
            if(post.getLikeCount() > 0) {
                String likeText;
                // Singular and plural are chosen by count. For example, 1 gives "1 Like" and 7
                // gives "7 Likes"; the same rule is used for comments and shares below.
                if(post.getLikeCount() == 1) {
                    likeText = "1 Like";
                } else {
                    likeText = post.getLikeCount() + " Likes";
                }
                likeCountView.setText(likeText);
                likeCountView.setVisibility(View.VISIBLE);
            } else {
                likeCountView.setVisibility(View.GONE);
            }

            if(post.getCommentCount() > 0) {
                String commentText;
                if(post.getCommentCount() == 1) {
                    commentText = "1 Comment";
                } else {
                    commentText = post.getCommentCount() + " Comments";
                }
                commentCountView.setText(commentText);
                commentCountView.setVisibility(View.VISIBLE);
            } else {
                commentCountView.setVisibility(View.GONE);
            }

            if(post.getShareCount() > 0) {
                String shareText;
                if(post.getShareCount() == 1) {
                    shareText = "1 Share";
                } else {
                    shareText = post.getShareCount() + " Shares";
                }
                shareCountView.setText(shareText);
                shareCountView.setVisibility(View.VISIBLE);
            } else {
                shareCountView.setVisibility(View.GONE);
            }
        } else {
            noLikeLabel.setVisibility(View.VISIBLE);
        }

        // The liked state picks which of the two icons is visible and the colour of the like
        // label.
        if(post.isLiked()) {
            likedIcon.setVisibility(View.VISIBLE);
            likeIcon.setVisibility(View.GONE);
            likeButton.setTextColor(getResources().getColor(R.color.likedColor));
        } else {
            likedIcon.setVisibility(View.GONE);
            likeIcon.setVisibility(View.VISIBLE);
            likeButton.setTextColor(getResources().getColor(R.color.likeColor));
        }

        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle changes only the local Post: it flips isLiked and moves the count by
                // one. For example, with 1 like, liking gives 2 ("2 Likes"), and unliking from 1
                // gives 0, which hides the count view.
                post.setLiked(!post.isLiked());
                if(post.isLiked()) {
                    likedIcon.setVisibility(View.VISIBLE);
                    likeIcon.setVisibility(View.GONE);
                    likeButton.setTextColor(getResources().getColor(R.color.likedColor));
                    // Increase like count
                    post.setLikeCount(post.getLikeCount() + 1);
                    if(post.getLikeCount() > 0) {
                        String likeText;
                        if(post.getLikeCount() == 1) {
                            likeText = "1 Like";
                        } else {
                            likeText = post.getLikeCount() + " Likes";
                        }
                        likeCountView.setText(likeText);
                        likeCountView.setVisibility(View.VISIBLE);
                    } else {
                        likeCountView.setVisibility(View.GONE);
                    }
                } else {
                    likedIcon.setVisibility(View.GONE);
                    likeIcon.setVisibility(View.VISIBLE);
                    likeButton.setTextColor(getResources().getColor(R.color.likeColor));
                    // Decrease like count & change icon
                    post.setLikeCount(post.getLikeCount() - 1);
                    if(post.getLikeCount() > 0) {
                        String likeText;
                        if(post.getLikeCount() == 1) {
                            likeText = "1 Like";
                        } else {
                            likeText = post.getLikeCount() + " Likes";
                        }
                        likeCountView.setText(likeText);
                        likeCountView.setVisibility(View.VISIBLE);
                    } else {
                        likeCountView.setVisibility(View.GONE);
                    }
                }
            }
        });

        //Create Share content

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the post's link through the Facebook share dialog. The link is read at
                // click time, not when bindPost runs.
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(post.getLink()))
                        .build();
                ShareDialog.show(FeedDetailStatusActivity.this, content);

            }
        });

        this.loadComments();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward, the result of the login activity never reaches callbackManager,
        // and the dialog's onSuccess, onCancel and onError are never called.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs only when a current token exists. It requests the id, name and picture fields of the
     * logged-in user, stores them as the app-wide user, then posts the text still in the input
     * box.
     */
    void fetchUserProfile() {
        if (AccessToken.getCurrentAccessToken() != null) {
            GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {
                    JSONObject data = response.getJSONObject();
                    if (data != null) {
                        try {
                            // The picture URL is read from the nested picture.data.url object. If
                            // that or id or name is missing, the JSONException is caught, and
                            // neither the user is saved nor the comment posted.
                            String avatarUrl = data.getJSONObject("picture").getJSONObject("data").getString("url");
                            String id = data.getString("id");
                            String name = data.getString("name");

                            // Save user profile
                            user = new User();
                            user.setId(id);
                            user.setName(name);
                            user.setPicture(avatarUrl);
                            ((AppApplication) FeedDetailStatusActivity.this.getApplicationContext()).setUser(user);
                            // Post status
                            postComment(commentInput.getText().toString().trim());
                        } catch (JSONException ex) {
                            // If error occurs, just ignore this user.
                            ex.printStackTrace();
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
     * Works only on local state: the comment count goes up by one, a comment is appended and the
     * input is cleared. The message argument is not used for the comment body.
     */
    public void postComment(String message) {
        // Update UI
        post.setCommentCount(post.getCommentCount() + 1);
        updateCommentCount();
        // Add one more item to comment list.
        appendNewComment();
        // Clear edittext
        commentInput.setText("");
        commentInput.clearFocus();
    }

    /**
     * Builds a comment from the current user's name and picture, the input text and the current
     * time, with the fixed id "123" and zero counts. It then shows it at the end of the list. The
     * user must be non-null here.
     */
    void appendNewComment() {
        Comment comment = new Comment();
        comment.setId("123");
        comment.setCommentCount(0);
        comment.setLikeCount(0);
        comment.setLiked(false);
        comment.setAvatarUrl(user.getPicture());
        comment.setCreatedTime(dateFormat.format(new Date()));
        comment.setCreatedDate(new Date());
        comment.setMessage(commentInput.getText().toString().trim());
        comment.setFromName(user.getName());
        comments.add(comment);
        // When the first load returned no comments, loadComments never created the adapter, so it
        // is built here with the same layout setup.
        if(commentAdapter == null) {
            // No comments were loaded, so the list has no adapter yet
            commentAdapter = new CommentAdapter(FeedDetailStatusActivity.this, comments);
            CommentLayoutManager layoutManager = new CommentLayoutManager(FeedDetailStatusActivity.this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            commentList.setLayoutManager(layoutManager);
            commentList.setAdapter(commentAdapter);
        }
        // Notifies only the new last position and scrolls to it. For example, with 20 items the
        // new comment sits at index 20.
        commentAdapter.notifyItemInserted(comments.size() - 1);
        commentList.scrollToPosition(comments.size() - 1);
    }

    void updateCommentCount() {
        // Uses the same singular and plural rule as bindPost, and hides the counter when the count
        // is zero.
        if(post.getCommentCount() > 0) {
            String commentText;
            if(post.getCommentCount() == 1) {
                commentText = "1 Comment";
            } else {
                commentText = post.getCommentCount() + " Comments";
            }
            commentCountView.setText(commentText);
            commentCountView.setVisibility(View.VISIBLE);
        } else {
            commentCountView.setVisibility(View.GONE);
        }
    }

    void loadComments() {
        // Cleared first so that loadMoreComments does nothing until this first page has answered.
        nextRequest = null;
        String pathGetComment = "/" + post.getId() + "/comments";
        GraphRequest request = new GraphRequest(accessToken, pathGetComment, null, HttpMethod.GET, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                if(response != null) {
                    // The SDK returns the next page's request from the response's paging data, and
                    // it is null when there is no next page.
                    nextRequest = response.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT);
                    addComments(response);
                }
                // The adapter is created only when at least one comment was parsed. An empty
                // result leaves the list without an adapter until appendNewComment adds one.
                if(comments.size() > 0) {
                    commentAdapter = new CommentAdapter(FeedDetailStatusActivity.this, comments);
                    CommentLayoutManager layoutManager = new CommentLayoutManager(FeedDetailStatusActivity.this);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    commentList.setLayoutManager(layoutManager);
                    commentList.setHasFixedSize(true);
                    commentList.setAdapter(commentAdapter);
                    // The more button appears when fewer comments are loaded than the post
                    // reports. For example, 20 loaded out of 35 shows it.
                    if(comments.size() < post.getCommentCount()) {
                        // Show "more comment" button
                        moreCommentLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,message,created_time,from,like_count,comment_count");
        // Comments are fetched 20 per page, with only the listed fields.
        parameters.putString("limit", "20");
        request.setParameters(parameters);
        request.executeAsync();
    }

    void loadMoreComments() {
        // Does nothing once the list holds as many comments as the post's count. Locally added
        // comments raise both numbers, so the comparison still holds. For example, 20 of 35
        // becomes 21 of 36 after one new comment.
        if(comments.size() < post.getCommentCount()) {
            // Don't show "load more comments" button
            moreCommentLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            if(nextRequest != null) {
                // The stored request is reused with a new callback. The callback swaps in the
                // request for the page after this one and refreshes the whole adapter.
                nextRequest.setCallback(new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        if(response != null) {
                            nextRequest = response.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT);
                            addComments(response);
                        }
                        if(comments.size() > 0) {
                            commentAdapter.notifyDataSetChanged();
                            if(comments.size() < post.getCommentCount()) {
                                // Show "more comment" button
                                moreCommentLayout.setVisibility(View.VISIBLE);
                            } else {
                                // Hide "more comment" button
                                moreCommentLayout.setVisibility(View.GONE);
                            }
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                });

                nextRequest.executeAsync();
            } else {
                // With no next request, the progress bar is hidden again and the more button stays
                // hidden.
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Appends one Comment per entry in the response's "data" array. Any exception stops parsing,
     * keeps the rows already added, and is ignored without a message.
     */
    void addComments(GraphResponse response) {
        Comment           comment;
        JSONObject dataObject = response.getJSONObject();
        if (dataObject != null) {
            try {
                JSONArray jsonArray = dataObject.getJSONArray("data");
                for (int index = 0; index < jsonArray.length(); index ++) {
                    comment = new Comment();
                    JSONObject rowObject = jsonArray.getJSONObject(index);
                    // Get ID
                    comment.setId(rowObject.getString("id"));
                    // Get Message
                    comment.setMessage(rowObject.optString("message"));
                    // Get Name
                    if(rowObject.has("from")) {
                        // The author is optional. Without "from", the name, author id and avatar
                        // stay unset.
                        comment.setFromName(rowObject.getJSONObject("from").getString("name"));
                        String fromId = rowObject.getJSONObject("from").getString("id");
                        comment.setFromId(fromId);
                        // Get avatarUrl
                        comment.setAvatarUrl(String.format(GraphUrls.USER_PICTURE_URL, fromId));
                    }
                    // Get CreatedTime
                    String createdTime = rowObject.getString("created_time");
                    comment.setCreatedTime(createdTime);
                    // Get Created Date
                    try {
                        // A time that does not match the date format falls back to the current
                        // time, so the comment still gets a date.
                        comment.setCreatedDate(dateFormat.parse(createdTime));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        comment.setCreatedDate(new Date());
                    }
                    comment.setLikeCount(rowObject.optInt("like_count"));
                    comment.setCommentCount(rowObject.optInt("comment_count"));
                    comments.add(comment);
                }
            } catch (Exception e) {}
        }
    }

    void initViews() {
        // The avatar is cast to SimpleDraweeView and then stored in the ImageView field, so
        // bindPost can only use ImageView methods on it.
        avatarView = (SimpleDraweeView)findViewById(R.id.ivAvatar);
        nameView = (TextView)findViewById(R.id.tvName);
        timeView = (TextView)findViewById(R.id.tvTimestamp);
        messageView = (TextView)findViewById(R.id.tvMessage);
        noLikeLabel = (TextView)findViewById(R.id.tvNoLike);
        likeCountView = (TextView)findViewById(R.id.tvLike);
        commentCountView = (TextView)findViewById(R.id.tvComment);
        shareCountView = (TextView)findViewById(R.id.tvShare);
        likeLayout = (LinearLayout)findViewById(R.id.lnLike);
        likeIcon = (ImageView)findViewById(R.id.ivLike);
        likedIcon = (ImageView)findViewById(R.id.ivLiked);
        likeButton = (TextView)findViewById(R.id.btnLike);
        commentLayout = (LinearLayout)findViewById(R.id.lnComment);
        shareLayout = (LinearLayout)findViewById(R.id.lnShare);
        imageOne = (SimpleDraweeView)findViewById(R.id.ivImageOne);
        commentList = (MyRecyclerView)findViewById(R.id.rvComment);
        moreCommentLayout = (LinearLayout)findViewById(R.id.lnMoreComment);
        progressBar = (ProgressBar)findViewById(R.id.progressBar1);
        postButton = (TextView)findViewById(R.id.tvPost);
        commentInput = (EditText)findViewById(R.id.etComment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen. Every item, handled or not, is reported as
        // consumed by returning true.
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return true;
    }
}
