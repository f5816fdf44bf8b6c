package dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog shown while a page or a task loads; the last one shown is kept in
 * {@link #instance} until the user cancels it.
 */
public class LoadingDialog extends ProgressDialog {
    public static LoadingDialog instance;

    public LoadingDialog(Context context) {
        super(context);
    }
}
