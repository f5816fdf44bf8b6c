/*
 * Shows live speed in a local HTML page inside a WebView. Each location broadcast's speed is
 * scaled by 3.6 and passed as a whole number to the page's addData JavaScript function.
 */
package com.quavitra.tsgy.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.update.NumberUtils;

import com.quavitra.tsgy.BaseActivity;
import com.quavitra.tsgy.R;

import gps.service.LocationModel;

public class GpsSpeedActivity extends BaseActivity {

    public WebView webView;

    public BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocationModel locationModel = (LocationModel) intent.getSerializableExtra("location");

            if(locationModel!=null){
                // 3.6 is the factor from metres per second to km/h, for example 10 → 36.
                double speed = locationModel.speed * 3.6;
                // The int cast drops any fraction left after rounding, so 36.74 reaches the page
                // as 36.
                webView.loadUrl("javascript:addData("+ (int)NumberUtils.round(speed,2)+")");
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps_speed);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        webView = findViewById(R.id.webview);

        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the "javascript:addData(...)" calls from the receiver to run
        // in the page.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);

        settings.setSupportZoom(false); //支持缩放，默认为true。是下面那个的前提。
        settings.setBuiltInZoomControls(false); //设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setDisplayZoomControls(false); //隐藏原生的缩放控件

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webView.loadUrl("file:///android_asset/gps-speed/index.html");//加载网址

        // The receiver is registered here and removed in onDestroy, so it only feeds the page
        // while the activity exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(locationReceiver, new IntentFilter("com.quavitra.gps_service.ACTION_LOCATION_UPDATED"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(locationReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        }
        return true;
    }
}
