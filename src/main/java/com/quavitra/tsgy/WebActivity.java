/*
 * Shows a web page given by the "title", "url" and "showShareMenu" intent extras, with JavaScript,
 * DOM storage and zoom turned on. Every link followed inside the page goes through handleUrl: http
 * and https load in the same WebView, and other schemes go to the system as a VIEW intent. A page
 * start shows a loading dialog and a page finish hides it. An optional menu item shares the
 * current URL as plain text.
 */
package com.quavitra.tsgy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import java.util.HashMap;

public class WebActivity extends BaseActivity {
    public WebView webView;
    public String title;
    public String url;
    public boolean showShareMenu = false;
    private HashMap<String, Boolean> adTypeMap = new HashMap<>();


    /**
     * Nothing reaches the caller: a null url, or no app for the scheme, ends in the catch, which
     * only prints the error.
     */
    public static void handleUrl(WebActivity context, WebView view, String url) {
        try {
            if (url.startsWith("http:") || url.startsWith("https:")) {
                view.loadUrl(url);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK lets the target app open in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // getSupportActionBar returns null unless the theme provides an action bar, and the calls
        // here and below assume it does.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        showShareMenu = getIntent().getBooleanExtra("showShareMenu", false);
        // Without a title extra, the action bar keeps its default title.
        if (!TextUtils.isEmpty(title)) getSupportActionBar().setTitle(title);
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);//加载新的url,先缩小在居中显示
        webView.getSettings().setDomStorageEnabled(true);//本地可存储

        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                handleUrl(WebActivity.this, view, url);
                return true;
            }


            // Older API levels call this String form instead, and it routes through handleUrl the
            // same way.
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                handleUrl(WebActivity.this, view, url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoadingDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Paired with the dismiss in onPageFinished.
                showLoadingDialog();
            }
        });
        webView.loadUrl(url);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // With the flag false the menu stays empty, but returning true still lets the menu show.
        if (showShareMenu) getMenuInflater().inflate(R.menu.web_menu, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow enabled in onCreate closes this screen.
        if (id == android.R.id.home) finish();
        else if (id == R.id.share) {
            try {
                Intent textIntent = new Intent();
                textIntent.setAction(Intent.ACTION_SEND);
                // webView.getUrl() is the page shown now, which can differ from the starting url
                // after the user navigates.
                textIntent.putExtra(Intent.EXTRA_TEXT, webView.getUrl());
                textIntent.setType("text/plain");
                startActivity(Intent.createChooser(textIntent, getResources().getText(R.string.app_name)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }


}
