package ui;

import android.content.DialogInterface;

import dialog.LoadingDialog;

/**
 * Forgets the published loading dialog once the user cancels it.
 */
public final class LoadingCancelListener implements DialogInterface.OnCancelListener {

    @Override
    public void onCancel(DialogInterface dialog) {
        LoadingDialog.instance = null;
    }
}
