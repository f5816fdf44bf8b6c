package com.quavitra.tsgy;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.DatePickerClickListener;
import app.ui.NextDayListener;
import app.ui.PreviousDayListener;
import app.update.DateUtils;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.quavitra.tsgy.adapters.LunarAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import models.LunarDay;

/**
 * One day's lunar calendar: the shown date with previous, next and pick controls, and the day's
 * lunar facts listed below.
 */
public class LunarActivity extends BaseActivity {

    public Date currentDate;
    public TextView dateView;
    public LunarAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lunar_activity);

        dateView = findViewById(R.id.lunar_date);
        dateView.setOnClickListener(new DatePickerClickListener(this));
        findViewById(R.id.lunar_previous).setOnClickListener(new PreviousDayListener(this));
        findViewById(R.id.lunar_next).setOnClickListener(new NextDayListener(this));

        adapter = new LunarAdapter();
        RecyclerView list = findViewById(R.id.lunar_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        showDate(DateUtils.formatDate(new Date(), "yyyy-MM-dd"));
    }

    /**
     * Shows the day given as yyyy-MM-dd and lists its lunar facts.
     */
    public void showDate(String date) {
        // Midday, so that a step of 24 hours lands on the next day across a daylight-saving change.
        currentDate = new Date(DateUtils.parseDate(date).getTime() + 43200000L);
        dateView.setText(date);

        // The lunar day of this calendar day here, whatever the time zone.
        Calendar day = Calendar.getInstance();
        day.setTime(currentDate);
        Lunar lunar = Solar.fromYmd(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)).getLunar();
        List<LunarDay> days = new ArrayList<>();
        days.add(new LunarDay(getString(R.string.lunar_date), lunar.getYearInChinese() + "年" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese()));
        days.add(new LunarDay(getString(R.string.lunar_ganzhi), lunar.getYearInGanZhi() + "年 " + lunar.getMonthInGanZhi() + "月 " + lunar.getDayInGanZhi() + "日"));
        days.add(new LunarDay(getString(R.string.lunar_zodiac), lunar.getYearShengXiao()));
        days.add(new LunarDay(getString(R.string.lunar_yi), TextUtils.join(" ", lunar.getDayYi())));
        days.add(new LunarDay(getString(R.string.lunar_ji), TextUtils.join(" ", lunar.getDayJi())));
        adapter.setList(days);
    }
}
