/*
 * Opens the page whose address comes in the "url" extra inside a WebView, with the "title" extra
 * in the title bar; startWebView builds that Intent. The back key steps back through pages visited
 * inside the WebView and closes the screen only from the first page.
 */
package com.selmetix.friend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selmetix.friend.R;
import com.selmetix.friend.base.BaseActivity;

/**
 * Shows one web page (user agreement, privacy policy) under a title bar.
 */
public class CommonWebViewActivity extends BaseActivity {
    private WebView webView;

    /**
     * The extras "title" and "url" are the only input onCreate reads.
     */
    public static void startWebView(Context context, String title, String url) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_view_layout);
        initBackBtn();
        initTitle();
        initStatusBar(this);
        setImmersiveStatusBarWhite();
        ((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("title"));
        webView = findViewById(R.id.web_view);
        // Links inside the page open here rather than in an outside browser.
        webView.setWebViewClient(new WebViewClient());
        // Loaded in onCreate, so a recreated activity starts again from this page rather than the
        // last one visited.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
