/*
 * Wraps a dialog's negative-button listener. Clicks go to the wrapped listener, and when none was
 * given the dialog is simply dismissed.
 */
package com.quavitra.tsgy;

import android.content.DialogInterface;

public final class NegativeClickListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener listener;

    public NegativeClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onClick(dialog, which);
        } else {
            dialog.dismiss();
        }
    }
}
