package com.quavitra.mumudroidadapter.activitys;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavitra.ads.listeners.InterstitialListener;
import com.quavitra.ads.models.AdSrc;
import com.quavitra.ads.models.ReportType;
import com.quavitra.ads.utils.Log;
import com.quavitra.mumudroidadapter.R;
import com.quavitra.mumudroidadapter.api.UnionApi;
import com.quavitra.mumudroidadapter.models.Ad;

import java.io.File;

/**
 * Shows the interstitial's downloaded picture (extras appid, unitid, showAdTip, pic, ad), reports the
 * display, opens the ad's url on tap of the picture or the open button and closes on the close view.
 * The tap and the leaving of the page reach the listener that Interstitial.showInterstitial hands on.
 */
public class InterstitialActivity extends Activity {
    public static InterstitialListener listener;
    public UnionApi api = new UnionApi();
    public AdSrc adSrc = new AdSrc();
    public Ad ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quavitra_interstitial);
        Intent intent = getIntent();
        ad = (Ad) intent.getSerializableExtra("ad");
        try {
            // Reports name the network's app and unit the way an AdSrc of the ad server does.
            adSrc.config.put("appid", intent.getStringExtra("appid")).put("unitid", intent.getStringExtra("unitid"));
        } catch (Exception e) {
            Log.e("Interstitial extras: " + e.getMessage());
        }

        ImageView adPic = findViewById(R.id.adpic);
        TextView adTip = findViewById(R.id.adtip);
        // Tip 0 hides the tip but keeps its space; otherwise a non-empty ad_tip is its text.
        if (intent.getIntExtra("showAdTip", 1) == 0) {
            adTip.setVisibility(View.INVISIBLE);
        } else if (!TextUtils.isEmpty(ad.ad_tip)) {
            adTip.setText(ad.ad_tip);
        }
        Glide.with(this).asBitmap().load(new File(intent.getStringExtra("pic"))).into(adPic);

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.url));
                    if (!TextUtils.isEmpty(ad.open_url_by_package)) viewIntent.setPackage(ad.open_url_by_package);
                    startActivity(viewIntent);
                } catch (Exception e) {
                    Log.e("广告跳转异常:" + e.getMessage());
                }
                api.report(getApplicationContext(), adSrc, ad, ReportType.click, null);
                if (listener != null) listener.onClick();
            }
        };
        adPic.setOnClickListener(open);
        findViewById(R.id.adopen).setOnClickListener(open);

        api.report(getApplicationContext(), adSrc, ad, ReportType.display, null);
    }

    /** The close view and back both end here; the listener hears onClose once. */
    @Override
    public void finish() {
        if (listener != null) listener.onClose();
        listener = null;
        super.finish();
    }
}
