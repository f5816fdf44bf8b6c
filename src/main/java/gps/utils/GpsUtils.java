/*
 * Sets up GPS tracking for an activity through static state that every instance shares. The
 * constructor gets the system LocationManager. If the GPS provider is off, it shows a toast and
 * opens the location settings screen. Otherwise it seeds lastLocation from the last known GPS fix
 * and registers the shared listener, with a 1000 ms minimum interval and a 1 m minimum distance.
 * The listener then keeps lastLocation current: it is set on each fix, reloaded when the provider
 * is enabled and nulled when it is disabled.
 */
package gps.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

/**
 * Function：GPS导航定位工具<br>
 * Parameter：上下文对象Activity<br>
 * Return：依赖系统底层服务实现
 */
@SuppressLint("MissingPermission")
public final class GpsUtils {
    public static Activity activity;

    public static LocationManager locationManager;
    public static int satelliteCount;

    /**
     * Null until it is seeded or a fix arrives, and null again after the provider is disabled, so
     * readers must handle null.
     */
    public static Location lastLocation = null;

    public static LocationListener locationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Only logs the status and changes no state.
            switch (status) {
                case LocationProvider.OUT_OF_SERVICE:
                    Log.i("GPSUtils", "当前GPS状态为服务区外状态");
                    break;
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    Log.i("GPSUtils", "当前GPS状态为暂停服务状态");
                    break;
                case LocationProvider.AVAILABLE:
                    Log.i("GPSUtils", "当前GPS状态为可见状态");
                    break;
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            // The last known fix can be null when the provider has none yet.
            lastLocation = locationManager.getLastKnownLocation(provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            lastLocation = null;
        }

        @Override
        public void onLocationChanged(Location location) {
            // Replaces the shared fix on every update, before logging its fields.
            lastLocation = location;

            Log.i("GPSUtils", "时间：" + location.getTime());
            Log.i("GPSUtils", "经度：" + location.getLongitude());
            Log.i("GPSUtils", "纬度：" + location.getLatitude());
            Log.i("GPSUtils", "海拔：" + location.getAltitude());
        }
    };

    public GpsUtils(Activity activity) {
        // The constructor writes static fields, so a later GpsUtils replaces the activity and
        // manager for every user of the class.
        this.activity = activity;
        // 获取系统GPS服务
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS模块是否开启，如果没有则跳转设置
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(activity, "请开启GPS导航...", Toast.LENGTH_SHORT).show();

            // 返回开启GPS导航设置界面
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Request code 0. Updates are requested only in the else branch, so this path leaves
            // lastLocation unchanged and registers no listener.
            activity.startActivityForResult(intent, 0);
        } else {
            // 为获取地理位置信息时设置查询条件
            locationManager.getBestProvider(getCriteria(), true);

            // 获取位置信息
            lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            // 监听位置变化
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, locationListener);
        }
    }

    /**
     * 返回查询条件
     */
    private Criteria getCriteria() {
        // Asks for fine accuracy at low power and no carrier cost, and requires speed, bearing and
        // altitude. It is used only for the getBestProvider query.
        Criteria criteria = new Criteria();
        // 设置定位精确度，android.location.Criteria.ACCURACY_COARSE比较粗略，location.Criteria.ACCURACY_FINE则比较精细
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        // 设置是否要求速度
        criteria.setSpeedRequired(true);
        // 设置是否允许运营商收费
        criteria.setCostAllowed(false);
        // 设置是否需要方位信息
        criteria.setBearingRequired(true);
        // 设置是否需要海拔信息
        criteria.setAltitudeRequired(true);
        // 设置对电源的需求
        criteria.setPowerRequirement(Criteria.POWER_LOW);

        return criteria;
    }
}
