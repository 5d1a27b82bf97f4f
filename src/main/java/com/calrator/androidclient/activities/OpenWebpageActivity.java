/*
 * Shows one web page in a WebView inside a swipe-to-refresh screen; the page's URI arrives as the
 * intent's data. Links open in the same WebView, the back key walks its history and a pull to
 * refresh reloads the page. When the activity is recreated, the saved WebView state is restored
 * instead of loading the URI again.
 */
package com.calrator.androidclient.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.socialnetworkvpn.R;

public class OpenWebpageActivity extends BaseSwipeRefreshActivity {
    private WebView webView;
    private Uri pageUri;

    @Override
    protected boolean isEventBusEnabled() {
        // Returns false; this activity declares no EventBus subscribers.
        return false;
    }

    public static Intent createIntent(Context context, Uri uri) {
        // The page address travels as the intent's data URI, which onCreate reads back with
        // getData.
        Intent intent = new Intent(context, OpenWebpageActivity.class);
        intent.setData(uri);
        return intent;
    }

    private void loadPage() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Stops the swipe-refresh indicator when a load finishes, for the first load and
                // for reloads from onRefresh.
                stopSwipeRefresh();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this view and returning true keeps links inside the WebView
                // instead of handing them to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(pageUri.toString());
    }

    @Override
    public void onRefresh() {
        webView.reload();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_webpage);

        setupToolbar(R.id.toolbar);
        restoreSwipeRefresh(savedInstanceState);

        webView = findViewById(R.id.web_view);
        Intent intent = getIntent();
        if (intent != null) {
            pageUri = intent.getData();
        }

        // On recreation, the history saved in onSaveInstanceState is restored and no new load
        // starts.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            loadPage();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the WebView's history first; the activity handles the key only when
        // no history is left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Stores the WebView's history in the same bundle that onCreate restores from.
        webView.saveState(bundle);
    }
}
