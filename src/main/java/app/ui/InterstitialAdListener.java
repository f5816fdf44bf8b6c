/*
 * Handles interstitial ad events for a BaseActivity. Load failures and displays are logged. A
 * successful load at once asks the activity's interstitial manager to show the ad. Clicks and
 * closes are ignored.
 */
package app.ui;

import com.quavitra.ads.listeners.InterstitialListener;
import com.quavitra.ads.utils.Log;
import com.quavitra.tsgy.BaseActivity;

public final class InterstitialAdListener implements InterstitialListener {
    public final BaseActivity activity;

    public InterstitialAdListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String message) {
        Log.e("插屏广告加载失败：" + code + "," + message);
    }

    @Override
    public void onLoad() {
        Log.i("插屏广告加载成功");
        activity.interstitialManager.showInterstitial(activity);
    }

    @Override
    public void onShow() {
        Log.i("插屏广告展示");
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onClose() {

    }
}
