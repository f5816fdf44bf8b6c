/*
 * Handles the positive button of the consent dialog by running the callback's onAgree and then
 * closing the dialog.
 */
package com.quavitra.tsgy;

import android.content.DialogInterface;

public final class AgreeClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity.BaseActivityCallbacks callback;
    public AgreeClickListener(BaseActivity.BaseActivityCallbacks callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Runs before dismiss, so if onAgree throws, the dialog stays open and the error is
            // only printed.
            callback.onAgree();
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
