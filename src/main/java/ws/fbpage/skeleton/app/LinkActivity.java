/*
 * Opens the selected post's link from AppApplication in a WebView with JavaScript enabled, showing
 * a loading view until the page is nearly loaded. onCreate binds the views before loadContent, so
 * the progress handler is already attached when loading starts.
 */
package ws.fbpage.skeleton.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mingle.widget.LoadingView;

import ws.eye.talk.english.learning.R;
import ws.fbpage.skeleton.AppApplication;
import ws.fbpage.skeleton.model.Post;

public class LinkActivity extends AppCompatActivity {

    Post feedItem;

    WebView webView;
    LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(null);
        feedItem = ((AppApplication)getApplicationContext()).getSelectedPost();
        bindViews();
        loadContent();
    }

    void loadContent()
    {
        // Without a selected post nothing loads, and the loading view stays in place.
        if (feedItem != null)
        {
            webView.loadUrl(feedItem.getLink());
        }
    }

    void bindViews()
    {
        loadingView = (LoadingView) findViewById(R.id.loadView);
        webView = (WebView) findViewById(R.id.webview);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Progress runs from 0 to 100. At 95 the page counts as ready, so the loading view
                // hides and the WebView shows slightly before loading ends.
                if(progress >= 95)
                {
                    loadingView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
