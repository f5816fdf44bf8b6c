/*
 * Stand-in for AndroidPicker's DateWheelLayout (the library is not served on Maven Central): three
 * wheels (the platform's NumberPicker) for year, month and day, each followed by its label, kept
 * within a range of dates; the texts on the wheels come from a DateFormatter.
 */
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.time.YearMonth;

public class DateWheelLayout extends LinearLayout {
    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private final TextView yearLabel;
    private final TextView monthLabel;
    private final TextView dayLabel;
    private DateEntity start;
    private DateEntity end;

    public DateWheelLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearWheel = addWheel(context);
        yearLabel = addLabel(context);
        monthWheel = addWheel(context);
        monthLabel = addLabel(context);
        dayWheel = addWheel(context);
        dayLabel = addLabel(context);
        NumberPicker.OnValueChangeListener limiter = (picker, oldValue, newValue) -> limit();
        yearWheel.setOnValueChangedListener(limiter);
        monthWheel.setOnValueChangedListener(limiter);
    }

    private NumberPicker addWheel(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        addView(wheel);
        return wheel;
    }

    private TextView addLabel(Context context) {
        TextView label = new TextView(context);
        addView(label);
        return label;
    }

    /** 0 shows year, month and day; 1 year and month; 2 month and day. */
    public void setDateMode(int mode) {
        int yearShown = mode == 2 ? View.GONE : View.VISIBLE;
        int dayShown = mode == 1 ? View.GONE : View.VISIBLE;
        yearWheel.setVisibility(yearShown);
        yearLabel.setVisibility(yearShown);
        dayWheel.setVisibility(dayShown);
        dayLabel.setVisibility(dayShown);
    }

    public void setDateFormatter(DateFormatter formatter) {
        yearWheel.setFormatter(formatter::formatYear);
        monthWheel.setFormatter(formatter::formatMonth);
        dayWheel.setFormatter(formatter::formatDay);
    }

    /** Sets the range of dates that can be picked, and selects defaultValue unless it is null. */
    public void setRange(DateEntity startValue, DateEntity endValue, DateEntity defaultValue) {
        start = startValue;
        end = endValue;
        yearWheel.setMinValue(start.year);
        yearWheel.setMaxValue(end.year);
        limit();
        if (defaultValue != null) {
            setDefaultValue(defaultValue);
        }
    }

    /** Selects the date, or the nearest date in the range. */
    public void setDefaultValue(DateEntity value) {
        yearWheel.setValue(value.year);
        limit();
        monthWheel.setValue(value.month);
        limit();
        dayWheel.setValue(value.day);
    }

    /** The labels shown after the year, month and day wheels. */
    public void setDateLabel(CharSequence year, CharSequence month, CharSequence day) {
        yearLabel.setText(year);
        monthLabel.setText(month);
        dayLabel.setText(day);
    }

    public int getSelectedYear() {
        return yearWheel.getValue();
    }

    public int getSelectedMonth() {
        return monthWheel.getValue();
    }

    public int getSelectedDay() {
        return dayWheel.getValue();
    }

    // Keeps the month and day wheels within the range and the selected month's length.
    private void limit() {
        int year = yearWheel.getValue();
        monthWheel.setMinValue(year == start.year ? start.month : 1);
        monthWheel.setMaxValue(year == end.year ? end.month : 12);
        int month = monthWheel.getValue();
        dayWheel.setMinValue(year == start.year && month == start.month ? start.day : 1);
        dayWheel.setMaxValue(year == end.year && month == end.month ? end.day : YearMonth.of(year, month).lengthOfMonth());
    }
}
