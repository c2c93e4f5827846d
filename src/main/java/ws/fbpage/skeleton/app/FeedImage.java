/*
 * Shows one page post as a swipeable image gallery with its message, its like, comment and share
 * counts, and a sliding comment panel. onCreate reads the selected post, page and user from
 * AppApplication, binds the views, and wires the panel, download and comment-posting listeners. It
 * then calls bindPost, which fills the pager and labels and starts loadComments. Comments arrive
 * from the Graph API in pages of 20: handleCommentsPage appends each parsed entry to the shared
 * comments list, and nextPageRequest holds the follow-up request that loadMoreComments runs. Likes
 * and posted comments change only the local Post object and list.
 */
package ws.fbpage.skeleton.app;

import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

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
import ws.fbpage.skeleton.adapter.ImagePagerAdapter;
import ws.fbpage.skeleton.model.Comment;
import ws.fbpage.skeleton.model.Page;
import ws.fbpage.skeleton.model.Post;
import ws.fbpage.skeleton.model.User;
import ws.fbpage.skeleton.utils.CommentLayoutManager;
import ws.fbpage.skeleton.utils.GraphUrls;
import ws.fbpage.skeleton.utils.MyRecyclerView;
import ws.fbpage.skeleton.utils.ToggleSpan;

public class FeedImage extends AppCompatActivity {
    /**
     * Fetched on the first download tap and reused after that.
     */
    private DownloadManager downloadManager;
    private long downloadId;
    Page page;
    TextView closeView, postView;
    SlidingUpPanelLayout slidingPanel;
    SimpleDraweeView photoView;
    EditText commentInput;
    TextView messageView, likesView;
    LinearLayout commentLayout, shareLayout, likeLayout, moreCommentsLayout;
    ProgressBar loadingBar;
    ImageView likeIcon, likedIcon;

    TextView likeText, commentsView, sharesView, noLikesView;
    /**
     * Shared by the login button's callback and onActivityResult; login results must be forwarded
     * to it for the login callbacks to run.
     */
    final CallbackManager callbackManager = CallbackManager.Factory.create();

    Post post;
    PrettyTime prettyTime = new PrettyTime(new Locale("vi"));
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
    /**
     * Empty until onCreate fills them from SdkConfig and string resources.
     */
    String pageId = "", appId = "", appAccessToken = "", userId = "";
    MyRecyclerView commentList;
    /**
     * Owned by the activity and handed to CommentAdapter, so parsed pages and locally added
     * comments go into the same list the adapter shows.
     */
    ArrayList<Comment> comments = new ArrayList<>();
    CommentAdapter commentAdapter;
    /**
     * Follow-up request for the next comment page; null before the first load finishes or once a
     * response had no next page.
     */
    GraphRequest nextPageRequest;
    /**
     * App-token credential built in onCreate and used to read comments; it is separate from the
     * logged-in user's token, which is checked before posting.
     */
    AccessToken accessToken;
    User user;
    ViewPager imagePager;
    ImageButton downloadButton;

    /**
     * Collapses a TextView to maxLines and appends toggleText as a clickable span. For a negative
     * maxLines, or text with fewer lines than maxLines, it appends the toggle after the full text
     * instead. The first call stores the untruncated text in the view's tag, and later calls keep
     * that tag, so every toggle click can restore the full text. The work waits for a layout pass
     * because line positions are known only once the text is laid out.
     */
    public static void truncateText(final TextView textView, final int maxLines, final String toggleText, final boolean expanded) {
        if (textView.getTag() == null) {
            textView.setTag(textView.getText());
        }

        ViewTreeObserver viewTreeObserver = textView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs once: each setText below triggers another layout, and a listener left
                // attached would truncate again on every pass.
                textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int lineEndIndex;
                String text;
                // maxLines 0 keeps only the first line. Cutting toggleText.length() - 1 characters
                // off the line end makes room for the toggle. For example, a line ending at 80
                // with "Show More" (9 characters) keeps the first 72 characters, then a space and
                // the toggle. The cut goes back no further than the start of the kept last line.
                if (maxLines == 0) {
                    lineEndIndex = textView.getLayout().getLineEnd(0);
                    text = textView.getText().subSequence(0, Math.max(0, lineEndIndex - toggleText.length() + 1)) + " " + toggleText;
                    textView.setText(text);
                    // LinkMovementMethod passes taps on the text to click spans; without it the
                    // toggle span would never receive onClick.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    textView.setText(
                            buildToggleText(textView.getText().toString(), textView, maxLines, toggleText, expanded), TextView.BufferType.SPANNABLE);

                } else if (maxLines > 0 && textView.getLineCount() >= maxLines) {
                    // Example with maxLines 2: line two starts at 60 and ends at 130, and "Show
                    // More" has 9 characters, so 122 characters stay. If line two ended at 65,
                    // then 65 - 8 = 57 falls before 60, so the cut stops at 60. Text with exactly
                    // maxLines lines also takes this branch and gets the toggle.
                    lineEndIndex = textView.getLayout().getLineEnd(maxLines - 1);
                    text = textView.getText().subSequence(0, Math.max(textView.getLayout().getLineStart(maxLines - 1), lineEndIndex - toggleText.length() + 1)) + " " + toggleText;
                    textView.setText(text);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    textView.setText(
                            buildToggleText(textView.getText().toString(), textView, maxLines, toggleText, expanded), TextView.BufferType.SPANNABLE);
                } else {
                    // Reached for the expanded state (maxLines -2) or for text that fits: nothing
                    // is cut and the toggle follows the last character.
                    lineEndIndex = textView.getLayout().getLineEnd(textView.getLayout().getLineCount() - 1);
                    text = textView.getText().subSequence(0, lineEndIndex) + " " + toggleText;
                    textView.setText(text);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    textView.setText(
                            buildToggleText(textView.getText().toString(), textView, lineEndIndex, toggleText, expanded), TextView.BufferType.SPANNABLE);
                }
            }
        });

    }

    /**
     * Wraps fullText in a spannable and, when it contains toggleText, makes the first occurrence
     * clickable. expanded tells the click which way to go: true shows the full text with a
     * "...Show Less" toggle, and false collapses back to two lines with "...Show More". Both paths
     * first restore the tag text, so truncateText measures the untruncated message.
     */
    private static SpannableStringBuilder buildToggleText(String fullText, final TextView textView, final int maxLines, final String toggleText, final boolean expanded) {
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(fullText);
        if (fullText.contains(toggleText)) {
            mSpannableStringBuilder.setSpan(new ToggleSpan(
                    false) {
                @Override
                public void onClick(View widget) {
                    if (expanded) {
                        textView.setLayoutParams(textView.getLayoutParams());
                        textView.setText(textView.getTag().toString(), TextView.BufferType.SPANNABLE);
                        textView.invalidate();
                        // Set new text
                        truncateText(textView, -2, "...Show Less", false);
                        textView.setTextColor(Color.WHITE);
                    } else {
                        textView.setLayoutParams(textView.getLayoutParams());
                        textView.setText(textView.getTag().toString(), TextView.BufferType.SPANNABLE);
                        textView.invalidate();
                        // Set new text
                        truncateText(textView, 2, "...Show More", true);
                        textView.setTextColor(Color.WHITE);
                    }
                }
            }, fullText.indexOf(toggleText), fullText.indexOf(toggleText) + toggleText.length(), 0);
        }
        return mSpannableStringBuilder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_image);
        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(null);

        /******
         * Chọn download cho ảnh
         */
        downloadButton = (ImageButton) toolbar.findViewById(R.id.btnDownload);

        // Downloads the image currently shown in the pager into the public Downloads folder, named
        // after the URL's last path segment.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d("image-url", post.getImages().get(imagePager.getCurrentItem()).getUrl());
                if (downloadManager == null) {
                    downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                }
                //Parse the image path from the URL-----
                Uri uriImage = Uri.parse(post.getImages().get(imagePager.getCurrentItem()).getUrl());
                DownloadManager.Request request = new DownloadManager.Request(uriImage);
                //Create request for android download manager
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                // Wi-Fi and mobile data are allowed but roaming is not, so the download manager
                // holds the request while the device is roaming.
                request.setAllowedOverRoaming(false);
                request.setTitle("downloaded_image");
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uriImage.getLastPathSegment());
                request.allowScanningByMediaScanner();
                // enqueue returns at once; the system service does the transfer and shows a
                // notification when it completes.
                downloadId = downloadManager.enqueue(request);
            }
        });
        // Get post
        post = ((AppApplication) getApplicationContext()).getSelectedPost();
        // get page cache
        page = ((AppApplication) getApplicationContext()).getPage();
        // Read from the AppApplication cache; post is dereferenced by bindPost and by the
        // download, like and share listeners.
        user = ((AppApplication) getApplicationContext()).getUser();

        // An empty page id from SdkConfig falls back to the page_id string resource.
        pageId = SdkConfig.getInstance(this).getPageId().length() > 0 ? SdkConfig.getInstance(this).getPageId() : getResources().getString(R.string.page_id);
        appId = getResources().getString(R.string.facebook_app_id);
        appAccessToken = getResources().getString(R.string.app_access_token);
        userId = getResources().getString(R.string.userId);
        // Token built from the app access token resource with the remaining fields null;
        // loadComments sends its requests with it, so comments load without a user login.
        accessToken = new AccessToken(appAccessToken, appId, userId, null, null, null, null, null);

        // Views must be bound before the listeners below and bindPost touch them.
        bindViews();
        slidingPanel.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelCollapsed(View panel) {
                // Collapsing goes straight on to HIDDEN, so the close button, which collapses the
                // panel, hides it completely.
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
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
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the comment panel from its hidden state.
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        });
        moreCommentsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the next comment page when one is known.
                loadMoreComments();
            }
        });
        postView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input is ignored. With a current user token the comment
                // is added at once; otherwise a login dialog opens, and a successful login goes
                // through loadUserProfile, which adds the comment still in the input.
                if (!commentInput.getText().toString().trim().equals("")) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        postComment(commentInput.getText().toString().trim());
                    } else {
                        // login to comment
                        View view = getLayoutInflater().inflate(R.layout.dialog_login, null);
                        final PopupDialog dialog = new PopupDialog(FeedImage.this).setView(view);
                        dialog.setCancelable(true);
                        LoginButton btnLogin = (LoginButton) view.findViewById(R.id.lnFacebookLogin);
                        // Registered on callbackManager, so these callbacks fire only after
                        // onActivityResult forwards the login result.
                        btnLogin.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                            @Override
                            public void onSuccess(LoginResult loginResult) {
                                dialog.dismiss();
                                loadUserProfile();
                            }

                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onError(FacebookException exception) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }

                }
            }
        });
        // Runs last, so the views and post fields it reads are already set.
        bindPost();
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // Forwards the result of the login activity launched by LoginButton; without this the
        // login callbacks registered in onCreate never run.
        callbackManager.onActivityResult(requestCode, responseCode, intent);
    }

    //load user detail
    void loadUserProfile() {
        // Fetches the id, name and picture of the logged-in user, stores them as the current User
        // in AppApplication, then posts the text still in commentInput. Without a current access
        // token it does nothing. A response missing any of the three fields ends in the
        // JSONException handler without posting.
        if (AccessToken.getCurrentAccessToken() != null) {
            final GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {
                    JSONObject json = response.getJSONObject();
                    if (json != null) {
                        try {
                            String profilePic = json.getJSONObject("picture").getJSONObject("data").getString("url");
                            String id = json.getString("id");
                            String name = json.getString("name");
                            // save user profile
                            user = new User();
                            user.setId(id);
                            user.setName(name);
                            user.setPicture(profilePic);
                            ((AppApplication) getApplicationContext()).setUser(user);
                            postComment(commentInput.getText().toString().trim());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            Bundle params = new Bundle();
            params.putString("fields", "id,name,picture");
            request.setParameters(params);
            request.executeAsync();
        }
    }

    //render UI and bind data to UI
    void bindPost() {
        // Fills the image pager, message and counters from post, wires the like and share buttons,
        // and starts the first comment load. A null post leaves the screen unfilled and loads no
        // comments.
        if (post != null) {
            // set data to view
            ArrayList<ImageItem> images = new ArrayList<ImageItem>();
            // Each Post image is wrapped in an ImageItem for ImagePagerAdapter; the pager gets no
            // adapter when the post has no images.
            if (post.getImages().size() > 0) {
                for (int i = 0; i < post.getImages().size(); i++) {
                    images.add(new ImageItem(post.getImages().get(i)));
                }
                if (images.size() > 0) {
                    ImagePagerAdapter adapterVpImage = new ImagePagerAdapter(
                            getSupportFragmentManager(), images);
                    imagePager.setAdapter(adapterVpImage);
                }
            }

            messageView.setText(post.getMessage());
            // Collapses the message to two lines with a clickable "Show More" toggle.
            truncateText(messageView, 2, "Show More", true);
            // noLikesView shows only when all three counts are zero. Otherwise each count gets its
            // own label, hidden at zero, singular at 1 and plural above, e.g. "3 Likes".
            if (post.getLikeCount() > 0 || post.getCommentCount() > 0 || post.getShareCount() > 0) {
                noLikesView.setVisibility(View.GONE);
                if (post.getLikeCount() > 0) {
                    String textLikes = "";
                    if (post.getLikeCount() == 1) {
                        textLikes = "1 Like";
                    } else {
                        textLikes = post.getLikeCount() + " Likes";
                    }
                    likesView.setText(textLikes);
                    likesView.setVisibility(View.VISIBLE);
                } else {
                    likesView.setVisibility(View.GONE);
                }
                if (post.getCommentCount() > 0) {
                    String textComments = "";
                    if (post.getCommentCount() == 1) {
                        textComments = "1 Comment";
                    } else {
                        textComments = post.getCommentCount() + " Comments";
                    }
                    commentsView.setText(textComments);
                    commentsView.setVisibility(View.VISIBLE);
                } else {
                    commentsView.setVisibility(View.GONE);
                }
                if (post.getShareCount() > 0) {
                    String textShares = "";
                    if (post.getShareCount() == 1) {
                        textShares = "1 Share";
                    } else {
                        textShares = post.getShareCount() + " Shares";
                    }
                    sharesView.setText(textShares);
                    sharesView.setVisibility(View.VISIBLE);
                } else {
                    sharesView.setVisibility(View.GONE);
                }
            } else {
                noLikesView.setVisibility(View.VISIBLE);
            }
            if (post.isLiked()) {
                likedIcon.setVisibility(View.VISIBLE);
                likeIcon.setVisibility(View.GONE);
                likeText.setTextColor(getResources().getColor(R.color.likedColor));
            } else {
                likedIcon.setVisibility(View.GONE);
                likeIcon.setVisibility(View.VISIBLE);
                likeText.setTextColor(getResources().getColor(android.R.color.white));
            }
            likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the like locally: the flag flips and the count moves by one, e.g. 4
                    // Likes becomes 5 Likes, and unliking from 1 hides the label. This listener
                    // sends no request.
                    post.setLiked(!post.isLiked());
                    if (post.isLiked()) {
                        likedIcon.setVisibility(View.VISIBLE);
                        likeIcon.setVisibility(View.GONE);
                        likeText.setTextColor(getResources().getColor(R.color.likedColor));
                        post.setLikeCount(post.getLikeCount() + 1);
                        if (post.getLikeCount() > 0) {
                            String textLikes = "";
                            if (post.getLikeCount() == 1) {
                                textLikes = "1 Like";
                            } else {
                                textLikes = post.getLikeCount() + " Likes";
                            }
                            likesView.setText(textLikes);
                            likesView.setVisibility(View.VISIBLE);
                        } else {
                            likesView.setVisibility(View.GONE);
                        }
                        // Liked
                    } else {
                        likedIcon.setVisibility(View.GONE);
                        likeIcon.setVisibility(View.VISIBLE);
                        likeText.setTextColor(getResources().getColor(android.R.color.white));
                        post.setLikeCount(post.getLikeCount() - 1);
                        if (post.getLikeCount() > 0) {
                            String textLikes = "";
                            if (post.getLikeCount() == 1) {
                                textLikes = "1 Like";
                            } else {
                                textLikes = post.getLikeCount() + " Likes";
                            }
                            likesView.setText(textLikes);
                            likesView.setVisibility(View.VISIBLE);
                        } else {
                            likesView.setVisibility(View.GONE);
                        }
                    }

                }
            });
            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the post's link through the Facebook share dialog.
                    ShareLinkContent content = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(post.getLink()))
                            .build();
                    ShareDialog.show(FeedImage.this, content);
                }
            });
            loadComments();
        }
    }

    public void postComment(String message) {
        // Counts the new comment and adds it to the list before clearing the input, because
        // addComment takes its text from commentInput.
        post.setCommentCount(post.getCommentCount() + 1);
        updateCommentCount();
        // add comment to list
        addComment();
        commentInput.setText("");
        commentInput.clearFocus();
    }

    void addComment() {
        // Builds a comment from the current user and the input text, stamped with the current
        // time, and appends it to the shared list. user must be set, since its picture and name
        // are read here.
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
        if (commentAdapter == null) {
            // No comments were loaded, so the list has no adapter yet
            commentAdapter = new CommentAdapter(FeedImage.this, comments);
            CommentLayoutManager manager = new CommentLayoutManager(FeedImage.this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            commentList.setLayoutManager(manager);
            commentList.setAdapter(commentAdapter);
        }
        // The new item is last, so only that position is notified and the list scrolls to it.
        commentAdapter.notifyItemInserted(comments.size() - 1);
        commentList.scrollToPosition(comments.size() - 1);
    }

    void updateCommentCount() {
        // Same label rules as bindPost: hidden at zero, "1 Comment" at one, otherwise "N
        // Comments".
        if (post.getCommentCount() > 0) {
            String textComments = "";
            if (post.getCommentCount() == 1) {
                textComments = "1 Comment";
            } else {
                textComments = post.getCommentCount() + " Comments";
            }
            commentsView.setText(textComments);
            commentsView.setVisibility(View.VISIBLE);
        } else {
            commentsView.setVisibility(View.GONE);
        }
    }

    /******
     * Sự kiện load comment khi tải trang
     * Fetch Comments API on facebook
     */

    void loadComments() {
        // Clears the old paging state before the first page request, so loadMoreComments cannot
        // follow a stale next page.
        nextPageRequest = null;
        GraphRequest request = new GraphRequest(accessToken, "/" + post.getId() + "/comments", null, HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {

                        if (response != null) {
                            // null when the response has no next page; loadMoreComments then only
                            // hides its spinner.
                            nextPageRequest = response.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT);
                            handleCommentsPage(response);
                        }
                        // The adapter is created only once a page has arrived with comments; an
                        // empty first page leaves it null until addComment builds one. The more
                        // button appears while fewer comments are loaded than the post's count,
                        // e.g. 20 of 35.
                        if (comments.size() > 0) {
                            commentAdapter = new CommentAdapter(FeedImage.this, comments);
                            CommentLayoutManager manager = new CommentLayoutManager(FeedImage.this);
                            manager.setOrientation(LinearLayoutManager.VERTICAL);
                            commentList.setLayoutManager(manager);
                            commentList.setHasFixedSize(true);
                            commentList.setAdapter(commentAdapter);

                            if (comments.size() < post.getCommentCount()) {
                                moreCommentsLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
        Bundle params = new Bundle();
        // Requests 20 comments per page, each with its author, counts and creation time.
        params.putString("fields", "id,message,created_time,from,like_count,comment_count");
        params.putString("limit", "20");
        request.setParameters(params);
        request.executeAsync();
    }

    /******
     * Fetch next page of Comments API
     */
    void loadMoreComments() {
        // Runs only while fewer comments are loaded than the post's count. The button hides and
        // the spinner shows until the callback ends. With no next request stored, the spinner is
        // hidden again and the button stays hidden.
        if (comments.size() < post.getCommentCount()) {
            moreCommentsLayout.setVisibility(View.GONE);
            loadingBar.setVisibility(View.VISIBLE);
            if (nextPageRequest != null) {
                // The stored paged request gets this callback, so each page result stores the
                // following request and appends to the same list.
                nextPageRequest.setCallback(new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        if (response != null) {
                            nextPageRequest = response.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT);
                            handleCommentsPage(response);
                        }
                        if (comments.size() > 0) {
                            // The adapter shares the comments list, so a full refresh shows the
                            // appended page.
                            commentAdapter.notifyDataSetChanged();
                            if (comments.size() < post.getCommentCount()) {
                                moreCommentsLayout.setVisibility(View.VISIBLE);
                            } else {
                                moreCommentsLayout.setVisibility(View.GONE);
                            }
                        }
                        loadingBar.setVisibility(View.GONE);
                    }
                });
                nextPageRequest.executeAsync();
            } else {
                loadingBar.setVisibility(View.GONE);
            }
        }
    }

    /******
     * Comments list Pagination API
     */

    void handleCommentsPage(GraphResponse response) {
        // Appends one Comment per entry of the response's data array to comments, in response
        // order; a response without JSON adds nothing.
        JSONObject json = response.getJSONObject();

        if (json != null) {
            try {
                JSONArray data = json.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    Comment comment = new Comment();
                    JSONObject item = data.getJSONObject(i);
                    // A missing id throws here and ends the page. Comments added from earlier
                    // entries of the same page stay in the list.
                    comment.setId(item.getString("id"));
                    // optString yields an empty string when the message is missing.
                    comment.setMessage(item.optString("message"));
                    // Author fields are optional for each entry, but when from is present both
                    // name and id are required. The id fills the avatar URL through
                    // GraphUrls.USER_PICTURE_URL. The local userId shadows the activity field of
                    // the same name.
                    if (item.has("from")) {
                        comment.setFromName(item.getJSONObject("from").getString("name"));
                        String userId = item.getJSONObject("from").getString("id");
                        comment.setFromId(userId);
                        comment.setAvatarUrl(String.format(GraphUrls.USER_PICTURE_URL, userId));
                    }
                    // created_time is required. An unparseable value keeps the raw string but uses
                    // the current time as the date.
                    String createdTime = item.getString("created_time");
                    comment.setCreatedTime(createdTime);
                    try {
                        Date date = dateFormat.parse(createdTime);
                        comment.setCreatedDate(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        comment.setCreatedDate(new Date());
                    }

                    // optInt yields 0 when a count is missing.
                    comment.setLikeCount(item.optInt("like_count"));
                    comment.setCommentCount(item.optInt("comment_count"));
                    // add comments list
                    comments.add(comment);
                }
            } catch (Exception ex) {
                // a malformed entry ends parsing of this page silently
            }
        }

    }

    void bindViews() {
        photoView = (SimpleDraweeView) findViewById(R.id.ivImageOne);
        messageView = (TextView) findViewById(R.id.tvMessage);
        noLikesView = (TextView) findViewById(R.id.tvNoLike);
        likesView = (TextView) findViewById(R.id.tvLike);
        commentsView = (TextView) findViewById(R.id.tvComment);
        sharesView = (TextView) findViewById(R.id.tvShare);
        likeLayout = (LinearLayout) findViewById(R.id.lnLike);
        likeIcon = (ImageView) findViewById(R.id.ivLike);
        likedIcon = (ImageView) findViewById(R.id.ivLiked);
        likeText = (TextView) findViewById(R.id.btnLike);
        commentLayout = (LinearLayout) findViewById(R.id.lnComment);
        shareLayout = (LinearLayout) findViewById(R.id.lnShare);
        slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        // Height 0 and HIDDEN keep the comment panel off screen until the comment button expands
        // it.
        slidingPanel.setPanelHeight(0);
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        commentList = (MyRecyclerView) findViewById(R.id.rvComment);
        closeView = (TextView) findViewById(R.id.tvClose);
        postView = (TextView) findViewById(R.id.tvPost);
        commentInput = (EditText) findViewById(R.id.etComment);
        moreCommentsLayout = (LinearLayout) findViewById(R.id.lnMoreComment);
        loadingBar = (ProgressBar) findViewById(R.id.progressBar1);
        imagePager = (ViewPager) findViewById(R.id.vpImage);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar menu items
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow closes this screen.
                finish();
                break;
        }
        // true is returned for every item, so no menu selection reaches the superclass.
        return true;
    }


}
