/*
 * Shows the tool menu as a grid and opens the tool the user picks. The grid's items are rebuilt
 * each time the view is created, and each item carries a numeric type. A click maps that type
 * either to a native tool screen or to a web page shown in WebActivity with a title and URL. The
 * map-area and help entries appear only when their URL is present, so the menu can differ by
 * channel and resources.
 */
package com.quavitra.tsgy.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import app.update.AppConfig;

import com.quavitra.tsgy.R;
import com.quavitra.tsgy.WebActivity;
import com.quavitra.tsgy.tools.CycleRulerActivity;
import com.quavitra.tsgy.tools.GpsDistanceActivity;
import com.quavitra.tsgy.tools.GpsSpeedActivity;
import com.quavitra.tsgy.tools.RulerActivity;

import java.util.ArrayList;

import adapter.FuncAdapter;
import models.FuncItem;

/**
 * 功能列表页
 */
public class FuncFragment extends BaseFragment {
    public GridView gridView;
    public FuncAdapter adapter = null;
    /**
     * Final list shared with the adapter; it is changed in place, so the adapter keeps seeing the
     * same list after each rebuild.
     */
    public final ArrayList<FuncItem> items = new ArrayList<>();

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_func, container, false);
    }

    @Override
    public final void initView() {
        // The adapter survives view recreation: only the first initView creates it, and later
        // calls reuse it with the refilled list.
        if (adapter == null) {
            adapter = new FuncAdapter(getActivity(), items);
        }

        gridView = rootView.findViewById(R.id.func_list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Type values must match those given to FuncItem below: 0, 1, 2, 10, 11 and 20.
                    int type = items.get(position).type;
                    Intent intent;
                    if (type == 0) {//速度
                        startActivity(new Intent(getActivity(), GpsSpeedActivity.class));
                    }
                    else if(type == 1){//距离
                        startActivity(new Intent(getActivity(), GpsDistanceActivity.class));
                    }
                    else if(type == 2){//面积
                        intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("title", getString(R.string.func_area));

                        // The channel is always added, while latitude and longitude are added only
                        // once a location is known, so the page opens without them before the
                        // first fix.
                        String url = "https://www.gps-tools.example/tools/gps-map-area/index.htm?channel=" + AppConfig.channel;
                        if(AppConfig.location != null){
                            url += "&lat=" + AppConfig.location.latitude + "&lng=" + AppConfig.location.longitude;
                        }
                        intent.putExtra("url",  url);
                        startActivity(intent);
                    }
                    else if(type == 10){//标尺
                        startActivity(new Intent(getActivity(), RulerActivity.class));
                    }
                    else if(type == 11){//周长
                        startActivity(new Intent(getActivity(), CycleRulerActivity.class));
                    }
                    else if (type == 20){//帮助
                        intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("title", getString(R.string.func_help_text));
                        intent.putExtra("url",  getString(R.string.func_help_url) + "?channel=" + AppConfig.channel);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    // A failure here, such as a position outside the list, is only printed, so a
                    // bad click leaves the menu as it is.
                    e.printStackTrace();
                }
            }
        });


        // Cleared first because initView runs again each time the view is recreated; without this
        // the entries would be added twice.
        items.clear();
        items.add(new FuncItem(R.drawable.ic_func_speed, R.string.func_speed, 0));
        items.add(new FuncItem(R.drawable.ic_func_distance, R.string.func_distance, 1));

        // The area URL is non-empty only for one channel value, compared ignoring case, so for
        // every other channel the area entry is left out.
        String areaUrl = AppConfig.channel.equalsIgnoreCase("geekapp")?"https://www.gps-tools.example/tools/gps-map-area/index.htm":"";
        if(!TextUtils.isEmpty(areaUrl) && areaUrl.startsWith("http")){
            items.add(new FuncItem(R.drawable.ic_func_area, R.string.func_area, 2));
        }
        items.add(new FuncItem(R.drawable.ic_func_ruler, R.string.func_ruler, 10));
        items.add(new FuncItem(R.drawable.ic_func_cycle, R.string.func_cycle, 11));
        // The help entry needs a help URL string that starts with http; an empty or other value
        // hides it.
        String helpUrl = getString(R.string.func_help_url);
        if(!TextUtils.isEmpty(helpUrl) && helpUrl.startsWith("http")){
            items.add(new FuncItem(R.drawable.ic_func_help, R.string.func_help_text, 20));
        }

        // The grid was bound before the list was filled, so it must be told the data changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void loadData() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();

    }
}
