/*
 * The four fields start from the saved values. Each locate button sets pendingPoint and calls
 * startLocating, which checks permission, shows a loading dialog and posts a 10-second timeout.
 * That wait ends either in locationReceiver, which fills the pending point, or in timeoutTask,
 * which reports failure. The handler, timeoutTask and pendingPoint are shared by the click
 * handlers, the receiver and startLocating. Coordinates are saved to the preferences only when
 * Calculate validates them, not when a location fills them.
 */
package com.quavitra.tsgy.tools;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.CoordinateUtils;
import app.update.NumberUtils;
import com.quavitra.ads.utils.PreferenceUtils;

import com.quavitra.tsgy.BaseActivity;
import com.quavitra.tsgy.R;

import gps.service.LocationModel;

import permission.PermissionRequester;

/**
 * Computes the great-circle distance between two points. Each point is typed in or filled from a
 * location broadcast, and the last valid inputs are kept in the preferences.
 */
public class GpsDistanceActivity extends BaseActivity {

    public TextView resultText;

    public EditText latitude1Edit;
    public EditText longitude1Edit;
    public EditText latitude2Edit;
    public EditText longitude2Edit;

    /**
     * Tells the next location broadcast which point to fill: 0 means none, 1 the first point, 2
     * the second. It is reset to 0 after one fill or the timeout, so later broadcasts leave the
     * fields alone.
     */
    public int pendingPoint = 0;

    /**
     * Every broadcast cancels the timeout and closes the dialog, even one with no location or with
     * nothing pending. Filled values are rounded to 6 decimals.
     */
    public BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocationModel location = (LocationModel) intent.getSerializableExtra("location");
            if (location != null) {
                if (pendingPoint == 1) {
                    pendingPoint = 0;
                    latitude1Edit.setText(String.valueOf(NumberUtils.round(location.latitude, 6)));
                    longitude1Edit.setText(String.valueOf(NumberUtils.round(location.longitude, 6)));
                } else if (pendingPoint == 2) {
                    pendingPoint = 0;
                    latitude2Edit.setText(String.valueOf(NumberUtils.round(location.latitude, 6)));
                    longitude2Edit.setText(String.valueOf(NumberUtils.round(location.longitude, 6)));
                }
            }

            // Without this, the timeout would still fire after a successful fill and show a
            // failure toast.
            handler.removeCallbacks(timeoutTask);
            dismissLoadingDialog();
        }
    };

    public final Handler handler = new Handler();
    /**
     * Clearing pendingPoint here keeps a late broadcast from overwriting fields after the user has
     * seen the failure.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            pendingPoint = 0;
            showToast(R.string.locate_failed);
            dismissLoadingDialog();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps_distance);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        resultText = findViewById(R.id.tv_result);
        latitude1Edit = findViewById(R.id.edit_latitude1);
        latitude2Edit = findViewById(R.id.edit_latitude2);
        longitude1Edit = findViewById(R.id.edit_longitude1);
        longitude2Edit = findViewById(R.id.edit_longitude2);

        // The empty default leaves the fields blank on first use.
        latitude1Edit.setText(PreferenceUtils.getPrefString(this, "latitude1", ""));
        longitude1Edit.setText(PreferenceUtils.getPrefString(this, "longitude1", ""));

        latitude2Edit.setText(PreferenceUtils.getPrefString(this, "latitude2", ""));
        longitude2Edit.setText(PreferenceUtils.getPrefString(this, "longitude2", ""));

        findViewById(R.id.btn_clear1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                latitude1Edit.setText("");
                longitude1Edit.setText("");

                // The saved values are erased too; otherwise the cleared point would come back the
                // next time the activity opens.
                PreferenceUtils.setPrefString(getApplicationContext(), "latitude1", "");
                PreferenceUtils.setPrefString(getApplicationContext(), "longitude1", "");
            }
        });

        findViewById(R.id.btn_clear2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                latitude2Edit.setText("");
                longitude2Edit.setText("");

                PreferenceUtils.setPrefString(getApplicationContext(), "latitude2", "");
                PreferenceUtils.setPrefString(getApplicationContext(), "longitude2", "");
            }
        });

        findViewById(R.id.btn_locate1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startLocating writes the same value again, so this assignment and the one there
                // agree.
                pendingPoint = 1;
                startLocating(GpsDistanceActivity.this, 1);
            }
        });

        findViewById(R.id.btn_locate2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingPoint = 2;
                startLocating(GpsDistanceActivity.this, 2);
            }
        });

        findViewById(R.id.btn_calculate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    // Empty or non-numeric text makes parseDouble throw, which the catch below
                    // turns into the same invalid-coordinate toast.
                    double lat1 = Double.parseDouble(latitude1Edit.getText().toString());
                    double lon1 = Double.parseDouble(longitude1Edit.getText().toString());
                    double lat2 = Double.parseDouble(latitude2Edit.getText().toString());
                    double lon2 = Double.parseDouble(longitude2Edit.getText().toString());


                    // Point 1 is saved before point 2 is checked, so a valid first point is kept
                    // even when the second is rejected.
                    if(!CoordinateUtils.isValid(lat1, lon1)){
                        showToast(R.string.error_invalid_coordinate);
                        return;
                    }
                    PreferenceUtils.setPrefString(getApplicationContext(), "latitude1", String.valueOf(lat1));
                    PreferenceUtils.setPrefString(getApplicationContext(), "longitude1", String.valueOf(lon1));

                    if(!CoordinateUtils.isValid(lat2, lon2)){
                        showToast(R.string.error_invalid_coordinate);
                        return;
                    }

                    PreferenceUtils.setPrefString(getApplicationContext(), "latitude2", String.valueOf(lat2));
                    PreferenceUtils.setPrefString(getApplicationContext(), "longitude2", String.valueOf(lon2));

                    // haversine distance, earth radius in km
                    double R = 6371.01;
                    double lat1R = Math.toRadians(lat1);
                    double lat2R = Math.toRadians(lat2);
                    double latD = lat2R - lat1R;
                    double lngD = Math.toRadians(lon2 - lon1);
                    double a = Math.pow(Math.sin(latD / 2), 2) +
                            Math.cos(lat1R) * Math.cos(lat2R) *
                                    Math.pow(Math.sin(lngD / 2), 2);
                    double distance = 2 * R * Math.asin(Math.sqrt(a));

                    // Two lines are shown, kilometres and the same distance times 1000 in metres.
                    resultText.setText(NumberUtils.round(distance,2)+" km"+"\n"+NumberUtils.round(distance*1000,2)+" m");
                }catch (Exception e){
                    e.printStackTrace();
                    showToast(R.string.error_invalid_coordinate);
                }
            }
        });

        // The receiver stays registered for the whole life of the activity and is removed in
        // onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(locationReceiver,
                new IntentFilter("com.quavitra.gps_service.ACTION_LOCATION_UPDATED"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(locationReceiver);
        // Drops any pending timeout so it cannot run on a destroyed activity.
        handler.removeCallbacks(timeoutTask);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        }
        // Returning true marks every menu selection as handled, not just Up.
        return true;
    }

    /**
     * Without permission it returns after the toast but leaves pendingPoint set, so a later
     * broadcast still fills that point.
     */
    public static void startLocating(GpsDistanceActivity activity, int target) {
        activity.pendingPoint = target;
        if (!PermissionRequester.hasPermissions(activity.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            activity.showToast(R.string.location_permission_required);
            return;
        }
        activity.showLoadingDialog();
        // The delay is 10000 ms. Each click posts another timeout, and removeCallbacks in the
        // receiver clears every pending copy at once.
        activity.handler.postDelayed(activity.timeoutTask, 10000);
    }
}
