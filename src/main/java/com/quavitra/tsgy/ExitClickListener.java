/*
 * Handles the negative button of the consent dialog by finishing the given activity, with no
 * change to the stored agreement flag.
 */
package com.quavitra.tsgy;

import android.content.DialogInterface;

import java.util.Objects;

public final class ExitClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final BaseActivity.BaseActivityCallbacks callback;

    public ExitClickListener(BaseActivity activity, BaseActivity.BaseActivityCallbacks callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Throws NullPointerException when built with a null callback, and then the activity is
        // not finished.
        Objects.requireNonNull(callback);
        activity.finish();
    }
}
