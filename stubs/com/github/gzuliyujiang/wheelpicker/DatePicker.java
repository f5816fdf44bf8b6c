/*
 * Stand-in for AndroidPicker's DatePicker (the library is not served on Maven Central): a dialog
 * holding a DateWheelLayout (n) with cancel and OK buttons; OK hands the selected date to the
 * DatePickedListener (o) and closes the dialog.
 */
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

import listener.DatePickedListener;

public class DatePicker extends Dialog {
    public final DateWheelLayout n;
    public DatePickedListener o;

    public DatePicker(Activity activity) {
        super(activity);
        n = new DateWheelLayout(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(n);
        LinearLayout buttons = new LinearLayout(activity);
        Button cancel = new Button(activity);
        cancel.setId(android.R.id.button2);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        Button ok = new Button(activity);
        ok.setId(android.R.id.button1);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            if (o != null) {
                o.onDatePicked(n.getSelectedYear(), n.getSelectedMonth(), n.getSelectedDay());
            }
            dismiss();
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);
        setContentView(root);
    }
}
