package app.ui;

import android.view.View;

import app.update.DateUtils;

import com.quavitra.tsgy.LunarActivity;

public final class NextDayListener implements View.OnClickListener {
    public final LunarActivity activity;

    public NextDayListener(LunarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // One day forward from the shown date, passed on as a yyyy-MM-dd string.
        activity.showDate(DateUtils.formatTimestamp(activity.currentDate.getTime() + android.text.format.DateUtils.DAY_IN_MILLIS, "yyyy-MM-dd"));
    }
}
