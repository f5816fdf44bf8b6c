/*
 * Sends the splash activity on to its main screen when the splash ad fails to load or is closed.
 * Showing or clicking the ad triggers nothing, so the splash stays up while the ad is on screen.
 */
package app.ui;

import com.quavitra.ads.listeners.SplashListener;
import com.quavitra.tsgy.SplashActivity;

public final class SplashAdListener implements SplashListener {
    public final SplashActivity activity;

    public SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String message) {
        activity.enterMain();
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onClose() {
        activity.enterMain();
    }
}
