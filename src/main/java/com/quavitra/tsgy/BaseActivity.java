/*
 * Shared base for screens. It keeps one loading dialog at a time, builds alert dialogs from string
 * resource ids, posts toasts on the UI thread and pins the font scale to 1 so the system text size
 * setting does not resize the app's text. It also destroys an interstitial ad when the screen goes
 * away and treats the action bar home button as finish.
 */
package com.quavitra.tsgy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import ui.LoadingCancelListener;

import dialog.LoadingDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quavitra.ads.core.managers.InterstitialManager;

public class BaseActivity extends AppCompatActivity {

    /**
     * Holds the dialog opened by showLoadingDialog; dismissLoadingDialog resets it to null.
     */
    public LoadingDialog progressDialog = null;

    /**
     * Not set here; subclasses assign it, and onDestroy releases it if present.
     */
    public InterstitialManager interstitialManager;

    public interface BaseActivityCallbacks {
        void onAgree();
    }


    public final void showLoadingDialog() {
        try {
            if (progressDialog != null) {
                // Looks at the host of the previous dialog. If that activity is finishing or
                // destroyed, no new dialog is opened. A dialog context that is not a
                // ContextWrapper throws here, and the call ends in the catch without showing
                // anything.
                Context context = ((ContextWrapper) progressDialog.getContext())
                        .getBaseContext();
                if (context instanceof Activity) {
                    if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                        return;
                    }
                }
            }

            // A dialog still showing is closed first, so no shown dialog loses its reference.
            dismissLoadingDialog();
            // The new dialog is also stored in the static LoadingDialog.instance, so the same
            // object can be reached there.
            LoadingDialog.instance = new LoadingDialog(this);
            progressDialog = LoadingDialog.instance;
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Loading...");
            // Back cancels the dialog and fires LoadingCancelListener; touches outside the dialog
            // do not.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new LoadingCancelListener());

            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void dismissLoadingDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Cleared even when the dialog was already hidden, so the next showLoadingDialog skips
            // the host check.
            progressDialog = null;
        }
    }

    public final AlertDialog showAlertDialog(int title,
                                          @StringRes int message, @StringRes int positive, @StringRes int negative,
                                          DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        // Any negative id, such as -1, leaves that part out. For example, passing -1 for negative
        // gives a dialog with only a positive button.
        if (title >= 0) {
            builder.setTitle(title);
        }
        if (message >= 0) {
            builder.setMessage(message);
        }
        // The dialog can only close through its buttons, whose wrappers dismiss it when no
        // listener is given.
        builder.setCancelable(false);
        if (positive >= 0) {
            builder.setPositiveButton(positive, new PositiveClickListener(positiveListener));
        }
        if (negative >= 0) {
            builder.setNegativeButton(negative, new NegativeClickListener(negativeListener));
        }
        return builder.show();
    }

    public final void showToast(final int id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, id, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public final void showToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(text)) {
                    Toast.makeText(BaseActivity.this, text, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // 系统配置改变（例如，屏幕旋转）时调用此方法
    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Reading the resources here applies the font scale override again before the superclass
        // handles the change.
        if (newConfig.fontScale != 1) {// 重写这段代码不然当设备调节字体大小 后，app字体大小 也随之改变
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    // 获取 Resources 实例时调用此方法
    @Override
    public final Resources getResources() {
        Resources res = super.getResources();
        try {
            if (res != null && res.getConfiguration().fontScale != 1) {
                Configuration configuration = res.getConfiguration();
                if (configuration != null) {
                    if (configuration.fontScale != 1) {//1 根据自己的需求来设置
                        configuration.fontScale = 1;//然后注意你可以设置一个字体的主流尺寸
                        // Writes the change back into the Resources object, so later reads already
                        // see a scale of 1 and skip this block.
                        res.updateConfiguration(configuration, res.getDisplayMetrics());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁广告
        if (interstitialManager != null) {
            interstitialManager.destroyInterstitial();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
