/*
 * On click, builds a wheel date picker preset to the activity's current date and bounded to years
 * 1 through 9999. A picked date is sent back to the activity as a zero-padded year-month-day
 * string through showDate. Year, month and day labels follow SystemUtil.isChina().
 */
package app.ui;

import android.view.View;

import app.update.DateUtils;
import app.update.NumberUtils;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.quavitra.ads.utils.SystemUtil;
import com.quavitra.tsgy.LunarActivity;

import java.util.Locale;

public final class DatePickerClickListener implements View.OnClickListener {
    public final LunarActivity activity;

    public DatePickerClickListener(LunarActivity activity) {
        this.activity = activity;
    }

    /**
     * Installed as the wheel layout's date formatter. Any formatting comes from NumberUtils.
     */
    public static final class WheelDateFormatter extends NumberUtils {
        @Override
        public final String formatDay(int number) {
            // Only delegates to NumberUtils.formatDay, unchanged.
            return super.formatDay(number);
        }
    }

    @Override
    public void onClick(View v) {
        DatePicker picker = new DatePicker(activity);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // Locale.US keeps the digits ASCII. Padding makes month 3 read 03 and year 5 read
                // 0005, matching the four-digit bounds set below.
                activity.showDate(String.format(Locale.US, "%04d-%02d-%02d", year, month, day));
            }
        });
        wheelLayout.setDateMode(0);
        wheelLayout.setDateFormatter(new WheelDateFormatter());
        // The bounds are parsed from the same yyyy-MM-dd shape that onDatePicked produces.
        wheelLayout.setRange(DateEntity.target(DateUtils.parseDate("0001-01-01")), DateEntity.target(DateUtils.parseDate("9999-12-31")), null);
        wheelLayout.setDefaultValue(DateEntity.target(activity.currentDate));
        String year_unit;
        String month_unit;
        String day_unit;
        // Chinese year, month and day characters are used when SystemUtil.isChina() is true,
        // single Latin letters otherwise.
        if (SystemUtil.isChina()) {
            year_unit = "年";
            month_unit = "月";
            day_unit = "日";
        } else {
            year_unit = "Y";
            month_unit = "M";
            day_unit = "D";
        }
        wheelLayout.setDateLabel(year_unit, month_unit, day_unit);
        // Shown only after the mode, formatter, range, default and labels are set on the wheel
        // layout.
        picker.show();
    }
}
