/*
 * Wraps a positive-button listener the same way: a click goes to the wrapped listener if one
 * exists, otherwise the dialog is dismissed.
 */
package com.quavitra.tsgy;

import android.content.DialogInterface;

public final class PositiveClickListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener listener;

    public PositiveClickListener(DialogInterface.OnClickListener listener) {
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
