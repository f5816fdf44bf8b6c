/*
 * Runs LocationService under Robolectric with StreetGeocoder in place of the device geocoder, and
 * feeds it fake GPS fixes, GNSS status and barometer readings. The first test reads the
 * LocationModel broadcasts to check satellite counts, the geocoded address, the latest position
 * and the sensor altitude. The second test checks that a restart with a null intent registers the
 * listeners only once, and that destroying the service removes them. fix() orders each fix against
 * the service's address executor, so which broadcast carries which address does not depend on
 * thread timing.
 */
package com.quavitra.gps_service;

import static android.location.GnssStatus.CONSTELLATION_BEIDOU;
import static android.location.GnssStatus.CONSTELLATION_GPS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.update.AppConfig;
import gps.service.LocationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationServiceTest.StreetGeocoder.class)
public class LocationServiceTest {

    /** The device's geocoder: one address line naming the coordinates asked for. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        /**
         * Ignores max and always returns a single address, for example "Road at 31.2,121.5" for
         * 31.2, 121.5.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "Road at " + latitude + "," + longitude);
            return Collections.singletonList(address);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager manager = app.getSystemService(LocationManager.class);
    private final SensorManager sensors = app.getSystemService(SensorManager.class);
    /**
     * A pressure sensor that each test adds to SensorManager before the service is created.
     */
    private final Sensor barometer = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);

    /** Sends a fix while the address worker waits, so no lookup can end before its fix goes out. */
    private void fix(LocationService service, double latitude) throws Exception {
        CountDownLatch hold = new CountDownLatch(1);
        // Occupies the executor, so the lookup this fix queues has to wait behind it.
        service.executor.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException ignored) {
            }
        });
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(121.5);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(location);
        // Two seconds of main-looper time let the service handle the fix and send its broadcast
        // while the lookup is still held back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        hold.countDown();
        // get() blocks until this empty task has run. If the executor runs tasks in order, the
        // lookup queued by this fix has then finished too.
        service.executor.submit(() -> { }).get();
    }

    @Test
    public void fixAndSatellitesAreBroadcastWithTheGeocodedAddress() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        List<LocationModel> sent = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add((LocationModel) intent.getSerializableExtra("location"));
            }
        }, new IntentFilter("com.quavitra.gps_service.ACTION_LOCATION_UPDATED"));
        shadowOf(sensors).addSensor(barometer);
        // The start command is what begins location, GNSS and sensor updates.
        LocationService service = Robolectric.buildService(LocationService.class).create().startCommand(0, 1).get();

        // GPS used, BeiDou used, BeiDou not used
        shadowOf(manager).simulateGnssStatus(new GnssStatus.Builder()
                .addSatellite(CONSTELLATION_GPS, 1, 30, 40, 50, true, true, true, false, 0, false, 0)
                .addSatellite(CONSTELLATION_BEIDOU, 2, 30, 40, 50, true, true, true, false, 0, false, 0)
                .addSatellite(CONSTELLATION_BEIDOU, 3, 30, 40, 50, true, true, false, false, 0, false, 0)
                .build());
        // Three satellites, two of them BeiDou. Two are used in the fix, one of which is BeiDou.
        fix(service, 31.2);
        // 900 hPa, sent between the fixes, so only the second broadcast has a sensor altitude.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(barometer, new float[] {900f}).build());
        fix(service, 31.3);

        // One broadcast per fix. The pressure reading alone does not send one.
        assertEquals(2, sent.size());
        // The first fix goes out before its lookup ends; the next one carries that address.
        assertEquals("", sent.get(0).address);
        LocationModel model = sent.get(1);
        assertEquals("Road at 31.2,121.5", model.address);
        assertEquals(31.3, model.latitude, 0);
        assertEquals(3, model.satelliteCount);
        assertEquals(2, model.satelliteCountBd);
        assertEquals(2, model.useSatelliteCount);
        assertEquals(1, model.useSatelliteCountBd);
        assertFalse(sent.get(0).sensorAltitudeEnable);
        assertTrue(model.sensorAltitudeEnable);
        // Worked value: 44330 × (1 − (900 / 1013.25)^(1/5.255)) ≈ 988.6 m, the standard barometric
        // height for 900 hPa against a sea-level pressure of 1013.25 hPa.
        assertEquals(988.7, model.sensorAltitude, 0.5);
        // The service also stores the latest fix in AppConfig.location.
        assertEquals(31.3, AppConfig.location.latitude, 0);
    }

    @Test
    public void aStickyRestartStartsUpdatesAndDestroyLetsGoOfEveryCallback() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(sensors).addSensor(barometer);
        ServiceController<LocationService> controller = Robolectric.buildService(LocationService.class).create();
        LocationService service = controller.get();
        // the system restarts a killed sticky service with no intent
        service.onStartCommand(null, Service.START_FLAG_RETRY, 1);
        service.onStartCommand(new Intent(app, LocationService.class), 0, 2);
        // Two start commands still leave one location listener, so the second start does not
        // register it again.
        assertEquals(1, shadowOf(manager).getLocationUpdateListeners().size());
        assertTrue(shadowOf(sensors).hasListener(service, barometer));

        controller.destroy();
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
        assertFalse(shadowOf(sensors).hasListener(service));
        // A sentinel value: if the GNSS callback were still registered, the status below would
        // overwrite it.
        service.satelliteCount = -1;
        shadowOf(manager).simulateGnssStatus(new GnssStatus.Builder()
                .addSatellite(CONSTELLATION_GPS, 1, 30, 40, 50, true, true, true, false, 0, false, 0).build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, service.satelliteCount);
    }
}
