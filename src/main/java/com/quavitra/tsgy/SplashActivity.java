/*
 * Shows a launch screen that waits one second and then either starts a splash ad or moves straight
 * to TabActivity. The ad is skipped when there is no network. On limited-ad channels it is also
 * skipped for users who have not yet agreed to the policy or who first launched within the last
 * 240 minutes. A 10-second fallback on the same handler opens TabActivity regardless, and
 * onDestroy clears both posted tasks.
 */
package com.quavitra.tsgy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.SplashAdListener;
import app.update.AppConfig;

import com.quavitra.ads.core.GAD;
import com.quavitra.ads.core.managers.SplashManager;
import com.quavitra.ads.utils.Log;
import com.quavitra.ads.utils.PreferenceUtils;

import util.NetworkUtils;

public class SplashActivity extends AppCompatActivity {
    public ViewGroup adContainer;
    public SplashManager splashManager;
    public Handler handler = new Handler();


    /**
     * Finishing here keeps Back on TabActivity from returning to this splash screen.
     */
    public void enterMain() {
        startActivity(new Intent(SplashActivity.this, TabActivity.class));
        finish();
    }

    public Runnable skipRunnable = new Runnable() {
        @Override
        public void run() {
            enterMain();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    showSplash();
                } else {
                    enterMain();
                }
            }
        }, 1000);
        // This fallback runs 10 s after onCreate, which is 9 s after the ad request starts, in
        // case the ad never ends the screen.
        handler.postDelayed(skipRunnable, 10000);
    }


    private void showSplash() {
        if (AppConfig.isLimitAdChannel()) {
            boolean agreed = PreferenceUtils.getPrefBoolean(getApplicationContext(), "key_agreed", false);
            if (!agreed) {
                //用户第一次打开
                enterMain();
                return;
            }
            // 240 minutes is four hours since the first launch time that App tracks.
            boolean isNewInstallUser = App.instance.isWithinMinutesOfFirstLaunch(240);
            if (isNewInstallUser) {
                Log.e("showSplash isLimitADChannel isNewInstallUser");
                enterMain();
                return;
            }
        }
        adContainer = findViewById(R.id.ad_container);
        splashManager = GAD.createSplashManager();
        // SplashAdListener is handed this activity so it can react to the ad's events.
        splashManager.showSplash(SplashActivity.this,
                adContainer,
                "YOUR_SPLASH_UNIT_ID",
                new SplashAdListener(SplashActivity.this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (splashManager != null)
            splashManager.destroySplash();
        // Cancels the 1 s start and the 10 s fallback so neither can start TabActivity again once
        // this screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so Back does nothing while this screen is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
