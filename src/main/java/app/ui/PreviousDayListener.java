package app.ui;

import android.view.View;

import app.update.DateUtils;

import com.quavitra.tsgy.LunarActivity;

public final class PreviousDayListener implements View.OnClickListener {
    public final LunarActivity activity;

    public PreviousDayListener(LunarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 86400000 ms = 24 × 60 × 60 × 1000, one day back from the shown date, passed on as a
        // yyyy-MM-dd string.
        activity.showDate(DateUtils.formatTimestamp(activity.currentDate.getTime() - 86400000L, "yyyy-MM-dd"));
    }
}
