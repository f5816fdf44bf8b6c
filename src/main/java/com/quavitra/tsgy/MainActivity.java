/*
 * Location screen. onCreate asks for coarse and fine location permission; once both are granted it
 * creates a GpsUtils and posts a LocationPoller to the activity's handler. The poller reads the
 * static GpsUtils.lastLocation, retrying every second, until the value is non-null. It then writes
 * longitude, latitude, altitude, speed and satellite count into the text field and looks up a
 * street address on a worker thread. A permanent denial opens the settings screen for the denied
 * permissions, and onDestroy stops polling and location updates.
 */
package com.quavitra.tsgy;

import android.Manifest;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.EditText;

import androidx.annotation.NonNull;

import gps.utils.GpsUtils;

import java.util.List;
import java.util.Locale;

import permission.ActivityLauncher;
import permission.PermissionChecker;
import permission.PermissionRequester;
import permission.PermissionResultCallback;

/**
 * Requests location permission, then polls GpsUtils.lastLocation and shows the first fix it finds.
 */
public class MainActivity extends BaseActivity {

    public GpsUtils locator;
    public EditText locationText;
    /**
     * Created with the looper of the thread that builds the activity, so the poller runs on that
     * thread.
     */
    public Handler handler = new Handler();
    public Location location;
    /**
     * A single shared instance, so removeCallbacks in run and in onDestroy match the same Runnable
     * that was posted.
     */
    public LocationPoller locationPoller = new LocationPoller();

    // 每秒检查一次定位结果，拿到后显示位置信息
    public class LocationPoller implements Runnable {

        @Override
        public void run() {
            Location current = GpsUtils.lastLocation;
            if (current == null) {
                Log.e("GPSUtils", "setLocationData: 获取当前位置信息为空");
            }
            // A null read is stored as well, which keeps the field null until a fix arrives.
            location = current;
            if (location != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the field again when the UI runnable executes, instead of
                        // capturing the value the poller saw.
                        Location location = MainActivity.this.location;
                        if (location != null) {
                            locationText.setText("定位成功\n" +
                                    "\n设备位置信息\n" +
                                    "\n经度：");
                            locationText.append(String.valueOf(location.getLongitude()));
                            locationText.append("\n纬度：");
                            locationText.append(String.valueOf(location.getLatitude()));
                            locationText.append("\n海拔：");
                            locationText.append(String.valueOf(location.getAltitude()));
                            locationText.append("\n速度：");
                            locationText.append(String.valueOf(location.getSpeed()));
                            locationText.append("\n卫星数：");
                            locationText.append(String.valueOf(GpsUtils.satelliteCount));
                            locationText.append("\n所在地址：");
                            // The lookup may wait on the network, so it runs on a worker
                            // thread and its line is appended on the UI thread when it ends.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Reads lastLocation afresh rather than reusing the location
                                    // shown above, so the address may belong to a newer fix.
                                    Location lastLocation = GpsUtils.lastLocation;
                                    String address;
                                    if (lastLocation == null) {
                                        Log.e("GPSUtils", "getAddressStr: 获取详细地址信息为空");
                                        address = "";
                                    } else {
                                        List<Address> addresses = null;
                                        try {
                                            // Asks for at most one result. A thrown lookup and an
                                            // empty list both end with an empty address line.
                                            addresses = new Geocoder(GpsUtils.activity, Locale.getDefault())
                                                    .getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 1);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (addresses != null && addresses.size() > 0) {
                                            address = addresses.get(0).getAddressLine(0);
                                        } else {
                                            address = "";
                                        }
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            locationText.append(String.valueOf(address));
                                        }
                                    });
                                }
                            }).start();
                        } else {
                            locationText.getEditableText().clear();
                        }
                    }
                });
                // Polling stops here after the first fix; in this class only the permission grant
                // path posts the poller again.
                handler.removeCallbacks(locationPoller);
            } else {
                // No fix yet, so the poller tries again in 1000 ms.
                handler.postDelayed(locationPoller, 1000);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        locationText = findViewById(R.id.cityT);
        PermissionRequester requester = new PermissionRequester(this);
        requester.addPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        requester.request(new PermissionResultCallback() {
            @Override
            public void onResult(boolean granted) {
                if (!granted) {
                    showToast("获取部分权限成功，但部分权限未正常授予");
                    return;
                }
                showToast("获取录音和日历权限成功");
                locator = new GpsUtils(MainActivity.this);
                // A delay of 0 queues the first poll behind any work already on the handler's
                // queue; later polls reschedule themselves.
                handler.postDelayed(locationPoller, 0);
            }

            @Override
            public void onDenied(@NonNull List<String> deniedList, boolean deniedForever) {
                if (deniedForever) {
                    showToast("被永久拒绝授权，请手动授予录音和日历权限");
                    Intent intent = PermissionChecker.buildSettingsIntent(MainActivity.this, deniedList);
                    ActivityLauncher.ActivityHolder holder = new ActivityLauncher.ActivityHolder(MainActivity.this);
                    // 1025 is the request code under which the settings screen's result comes
                    // back.
                    ActivityLauncher.launchForResult(holder, intent, 1025);
                } else {
                    showToast("获取录音和日历权限失败");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Polling and the GPS updates that feed it end with this screen.
        handler.removeCallbacks(locationPoller);
        // Location updates are removed only when GpsUtils was created, which happens after
        // permission is granted.
        if (locator != null) {
            GpsUtils.locationManager.removeUpdates(GpsUtils.locationListener);
            // Clears the static activity reference that the address lookup passes to Geocoder.
            GpsUtils.activity = null;
        }
    }
}
