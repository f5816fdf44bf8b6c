package com.quavitra.mumudroidadapter;

/**
 * Timer for the skip label. Each run counts down one second, redraws the label and reschedules
 * itself, and the fourth run onward fires onClose.
 */
public final class SplashCountdown implements Runnable {

    public final Splash splash;

    public SplashCountdown(Splash splash) {
        this.splash = splash;
    }

    @Override
    public final void run() {
        try {
            splash.countdown--;
            if (splash.countdown <= 0) {
                if (splash.listener != null) {
                    splash.listener.onClose();
                }
                return;
            }
            splash.closeView.setText(splash.activity.getString(R.string.quavitra_skip) + " " + splash.countdown + "S");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block runs even after the early return or an exception. A positive count
            // posts the next tick one second later. Zero stops the chain and resets the count to 6
            // for the next showing.
            if (splash.countdown > 0) {
                splash.handler.postDelayed(splash.countdownTask, 1000);
            } else {
                splash.countdown = 6;
            }
        }
    }
}
