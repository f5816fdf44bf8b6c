/*
 * Stand-in, not part of the app: the plain view of every ad of the ad SDK stand-in: a coloured
 * area (a tap on it is an ad click) with one button in its top corner (close, skip or dislike).
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

final class AdView extends FrameLayout {
    final View content;
    final Button button;

    AdView(Context context, String buttonText) {
        super(context);
        content = new View(context);
        content.setBackgroundColor(Color.rgb(0x37, 0x47, 0x4F));
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        button = new Button(context);
        button.setText(buttonText);
        addView(button, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    /** Shows this view as a full-screen page over the activity; its button closes the page. */
    void showFullScreen(Activity activity, DialogInterface.OnDismissListener onClose) {
        Dialog page = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        page.setContentView(this);
        page.setOnDismissListener(onClose);
        button.setOnClickListener(v -> page.dismiss());
        page.show();
    }
}
