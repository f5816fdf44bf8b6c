/*
 * Runs a started service that turns GPS fixes and barometer readings into LocationModel objects.
 * On each non-stop start it seeds lastLocation from the best provider's last known fix, then
 * registers the GNSS status callback and GPS updates. Each fix copies accuracy, speed, bearing,
 * altitude, the latest pressure altitude, satellite counts and any recent address into a model.
 * The model is broadcast locally and stored in AppConfig.location. Address lookups run on one
 * background thread and reach fixes through the static lastAddress and lastAddressTime fields.
 */
package com.quavitra.gps_service;

import app.update.AppConfig;
import util.AppLog;
import app.update.DateUtils;
import util.NetworkUtils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import gps.service.AddressResolveTask;
import gps.service.LocationModel;
import gps.service.SatelliteStatusCallback;

public class LocationService extends Service
        implements LocationListener, SensorEventListener {
    public LocationManager locationManager;

    /**
     * Static and public, so every instance shares it and other classes can read it. While it is
     * true, getAddressStr queues no new lookup.
     */
    public static boolean geocodeRequested = false;

    /**
     * Seeded from the last known fix on start and replaced on every update; getAddressStr reads
     * it.
     */
    public Location lastLocation;

    /**
     * This class only reads the satellite counts, copying them into each LocationModel.
     */
    public int satelliteCount;
    public int satelliteCountBd;
    public int useSatelliteCount;
    public int useSatelliteCountBd;

    /**
     * Barometric altitude in metres from the latest reading. hasSensorAltitude stays false until a
     * first pressure reading arrives, telling readers whether sensorAltitude holds a measurement.
     */
    public double sensorAltitude = 0;
    public boolean hasSensorAltitude = false;

    /**
     * Time and text of the last resolved address. The text is used only while the time is under 10
     * seconds old, so before any lookup completes the address is empty.
     */
    public static long lastAddressTime;
    public static String lastAddress = "";

    /**
     * With a single thread, address lookups queue and run one at a time off the main thread.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * One satellite callback per service, registered on each start and removed at destroy.
     */
    public SatelliteStatusCallback statusCallback = new SatelliteStatusCallback(this);

    @Override
    public final void onCreate() {
        super.onCreate();
        // Pressure altitude for each fix; a device without a barometer has no such sensor.
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Readings go to onSensorChanged, which keeps only the newest altitude.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // All clean-up shares one try block, so an exception in any step skips the remaining steps
        // and is only printed.
        try {
            // locationManager stays null until the first non-stop start, so in that case only the
            // sensor listener and executor are released.
            if (locationManager != null) {
                locationManager.removeUpdates(this);
                locationManager.unregisterGnssStatusCallback(statusCallback);
                locationManager = null;
            }
            ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
            if (executor != null) {
                // shutdownNow interrupts a running lookup and drops queued ones.
                executor.shutdownNow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means the service can be started but not bound.
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A true "stop" extra only removes location updates; the service keeps running.
        // A sticky restart after the process was killed brings a null intent, and starts updates.
        final boolean isStop = intent != null && intent.getBooleanExtra("stop", false);
        if (isStop) {
            if (locationManager != null) {
                locationManager.removeUpdates(this);
            }
        } else {
            // The manager is fetched once and kept. On later starts the previous update request
            // and status callback are removed before registering again, so repeated starts do not
            // add registrations.
            if (locationManager == null) {
                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            } else {
                locationManager.removeUpdates(this);
                locationManager.unregisterGnssStatusCallback(statusCallback);
            }

            // These criteria only pick the provider whose last known fix seeds lastLocation; live
            // updates below always come from the GPS provider.
            Criteria criteria = new Criteria();
            //设置定位精准度 Criteria.ACCURACY_COARSE比较粗略，Criteria.ACCURACY_FINE则比较精细
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            //是否要求速度
            criteria.setSpeedRequired(true);
            //设置是否要求速度的精度
            criteria.setSpeedAccuracy(Criteria.ACCURACY_HIGH);
            //是否允许产生资费
            criteria.setCostAllowed(false);
            //是否要求方位
            criteria.setBearingRequired(false);
            //是否需要获取海拔
            criteria.setAltitudeRequired(true);
            //设置查询条件的电量消耗，有Criteria.POWER_LOW，Criteria.POWER_HIGH和Criteria.POWER_MEDIUM三种
            criteria.setPowerRequirement(Criteria.POWER_LOW);

            //取得效果最好的provider
            String provider = locationManager.getBestProvider(criteria, true);

            // 注册卫星的状态（信噪比）
            lastLocation = locationManager.getLastKnownLocation(provider);
            locationManager.registerGnssStatusCallback(statusCallback);
            // Asks for at most one fix about every 1000 ms, and only after at least 1 metre of
            // movement; fixes arrive in onLocationChanged.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1.0f, this);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Builds one LocationModel per fix, broadcasts it locally with the extra "location", then
     * stores it in AppConfig.location.
     */
    @Override
    public final void onLocationChanged(@NonNull Location location) {
        AppLog.debug("LocationService", "onLocationChanged:  location = " + location);
        // Set before getAddressStr runs, so the address check sees this fix rather than the
        // previous one.
        lastLocation = location;
        //收集信息
        LocationModel locationModel = new LocationModel();
        locationModel.time = location.getTime();
        // time keeps the raw epoch milliseconds; timeStr is the same instant formatted for
        // display.
        locationModel.timeStr = DateUtils.formatTimestamp(location.getTime(), "yyyy-MM-dd HH:mm:ss");
        locationModel.latitude = location.getLatitude();
        locationModel.longitude = location.getLongitude();
        if (location.hasAccuracy()) {
            locationModel.accuracy = location.getAccuracy();
        } else {
            // This constant marks a missing value, so readers must compare against it exactly.
            locationModel.accuracy = -Integer.MAX_VALUE;
        }
        if (location.hasSpeed()) {
            locationModel.speed = location.getSpeed();
        } else {
            locationModel.speed = -Integer.MAX_VALUE;
        }
        if (location.hasBearing()) {
            locationModel.bearing = location.getBearing();
        } else {
            locationModel.bearing = -Integer.MAX_VALUE;
        }
        // This is GPS altitude; the barometric estimate travels separately in sensorAltitude,
        // flagged by sensorAltitudeEnable.
        if (location.hasAltitude()) {
            locationModel.altitude = location.getAltitude();
        } else {
            locationModel.altitude = -Integer.MAX_VALUE;
        }

        locationModel.sensorAltitude = sensorAltitude;
        locationModel.sensorAltitudeEnable = hasSensorAltitude;

        // The address is whatever was resolved in the last 10 seconds, not necessarily for this
        // fix. A lookup queued during this call finishes asynchronously, so its result normally
        // appears on a later fix.
        locationModel.address = getAddressStr();
        locationModel.satelliteCount = satelliteCount;
        locationModel.satelliteCountBd = satelliteCountBd;

        locationModel.useSatelliteCount = useSatelliteCount;
        locationModel.useSatelliteCountBd = useSatelliteCountBd;
        AppLog.debug("LocationService", "onLocationChanged:  locationModel = " + locationModel);

        // Receivers registered with LocalBroadcastManager for this exact action string get the
        // model.
        Intent intent = new Intent("com.quavitra.gps_service.ACTION_LOCATION_UPDATED");
        intent.putExtra("location", locationModel);

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        localBroadcastManager.sendBroadcast(intent);

        AppConfig.location = locationModel;
    }

    @Override
    public final void onProviderEnabled(@NonNull String provider) {
        AppLog.debug("LocationService", "onProviderEnabled:  provider = " + provider);
        LocationListener.super.onProviderEnabled(provider);
    }

    @Override
    public final void onProviderDisabled(@NonNull String provider) {
        AppLog.debug("LocationService", "onProviderDisabled:  provider = " + provider);
        LocationListener.super.onProviderDisabled(provider);
    }

    @Override
    public final void onFlushComplete(int requestCode) {
        AppLog.debug("LocationService", "onFlushComplete:  requestCode = " + requestCode);
        LocationListener.super.onFlushComplete(requestCode);
    }

    /**
     * Returns at most one address for the location in the default locale, or null when location is
     * null or the lookup throws.
     */
    public final List<Address> reverseGeocode(Location location) {
        List<Address> addresses = null;
        if (location != null) {
            try {
                Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
                double latitude = location.getLatitude(); // 纬度
                double longitude = location.getLongitude(); // 经度

                // This may block, so run on a different thread
                // 这里只获取1个地址
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return addresses;
    }

    /**
     * Never returns null: the result is empty when there is no fix or no address from the last 10
     * seconds.
     */
    private String getAddressStr() {
        String address = "";
        Location location = lastLocation;
        if (location == null) {
            if (AppLog.enabled) {
                Log.e("LocationService", "getAddressStr location is null");
            }
        } else {
            //逆地址解析
            if (!LocationService.geocodeRequested
                    && AppConfig.locationEnabled
                    && NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                // A lookup is queued only when none is flagged as requested, location is enabled
                // in AppConfig and the network is available.
                executor.execute(new AddressResolveTask(this));
            }
            // 判断更新是否在10s内 超时未返回则认为失败
            long time = Math.abs(System.currentTimeMillis() - lastAddressTime);
            // abs also accepts a clock set backwards. A lastAddressTime 4000 ms ago passes, 12000
            // ms ago fails, and the initial 0 always fails.
            if (time < 10000) {
                address = lastAddress;
            }
        }
        return address;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        AppLog.debug("LocationService", "onAccuracyChanged: " + accuracy);
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        AppLog.debug("LocationService", "onSensorChanged: " + event);
        try {
            // values[0] is pressure in hPa. Against the standard 1013.25 hPa, getAltitude gives 0
            // m at that pressure and about 111 m at 1000 hPa.
            if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
                //获取压力传感器返回的气压值
                float pressure = event.values[0];
                //再根据第一个参数sea_level_pressure：地平面大气压，海平面大气压单位百帕，计算出海拔高度 单位：米
                double altitude = SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, pressure);
                // Only the newest reading is kept; onLocationChanged samples it when a fix
                // arrives.
                hasSensorAltitude = true;
                sensorAltitude = altitude;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
