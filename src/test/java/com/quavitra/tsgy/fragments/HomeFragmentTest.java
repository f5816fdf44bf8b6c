/*
 * Drives HomeFragment inside a BaseActivity under Robolectric and checks what its views show. Each
 * test starts from host(), which attaches a fresh fragment and settles the main looper. Location
 * fixes reach the fragment as local broadcasts sent through GpsSpeedActivityTest.send, and the
 * text fields are then read back by id. The camera tests rely on the CameraDevice shadow, which is
 * installed for the whole class. That shadow makes capture-session callbacks land on a looper the
 * test can idle. The screenshot test polls the main looper until the loading view hides.
 */
package com.quavitra.tsgy.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Canvas;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nlf.calendar.Lunar;
import com.quavitra.tsgy.BaseActivity;
import com.quavitra.tsgy.LunarActivity;
import com.quavitra.tsgy.R;
import com.quavitra.tsgy.tools.GpsSpeedActivityTest;

import camera.TextureListener;
import gps.service.LocationModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraDeviceImpl;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeFragmentTest.CameraDevice.class)
public class HomeFragmentTest {
    /** Like a device, a session asked for with no handler calls back on the asking thread. */
    @Implements(className = "android.hardware.camera2.impl.CameraDeviceImpl")
    public static class CameraDevice extends ShadowCameraDeviceImpl {
        @Implementation
        @Override
        protected void createCaptureSession(List<Surface> outputs, CameraCaptureSession.StateCallback callback, Handler handler)
                throws CameraAccessException {
            // When the caller passes no handler, the session callbacks are posted to the calling
            // thread's looper. In these tests that is the main looper, so idling it delivers them.
            super.createCaptureSession(outputs, callback, handler != null ? handler : new Handler(Looper.myLooper()));
        }
    }

    private BaseActivity activity;
    private HomeFragment home;

    @Before
    public void host() {
        // setup() takes the activity through create, start and resume, so the fragment is added to
        // a live container.
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        home = new HomeFragment();
        // commitNow runs the transaction at once, so home.rootView exists before any test reads
        // it. The idle then runs whatever the fragment posted while starting.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Casts the found view to TextView, so an id that names any other kind of view throws
     * ClassCastException.
     */
    private String text(int id) {
        return ((TextView) home.rootView.findViewById(id)).getText().toString();
    }

    @Test
    public void showsEachBroadcastFix() {
        // The expected strings below trace these values. Latitude and longitude show six decimals,
        // rounded. Altitude 12.9 shows as 12, cut rather than rounded. Speed 5 m/s times 3.6 gives
        // 18 km/h. Accuracy 3.46 shows one decimal, 3.5. The satellite count appears in the view
        // whose id is address, and the address text appears in the view whose id is place.
        LocationModel model = new LocationModel();
        model.latitude = 31.23456789;
        model.longitude = 121.1234561;
        model.altitude = 12.9;
        model.speed = 5f;
        model.accuracy = 3.46f;
        model.useSatelliteCount = 7;
        model.address = "1 Bund Road";
        GpsSpeedActivityTest.send(activity, model);
        assertEquals("31.234568", text(R.id.latitude));
        assertEquals("121.123456", text(R.id.longitude));
        assertEquals("12", text(R.id.altitude));
        assertEquals("18km/h", text(R.id.speed));
        assertEquals("3.5", text(R.id.accuracy));
        assertEquals("7", text(R.id.address));
        assertEquals("1 Bund Road", text(R.id.place));
        assertEquals(View.VISIBLE, home.placeIcon.getVisibility());

        // A fix without an address clears the place text and hides its icon, rather than keeping
        // the previous address.
        model.address = null;
        GpsSpeedActivityTest.send(activity, model);
        assertEquals("", text(R.id.place));
        assertEquals(View.GONE, home.placeIcon.getVisibility());
    }

    @Test
    public void dateCarriesTheLunarDateOnlyInChineseAndOpensTheLunarDay() {
        Date now = new Date();
        // DAY_OF_WEEK runs from 1 for Sunday, so subtracting 1 gives an index from 0. For example,
        // Wednesday is 4, giving 3, which picks 三 and Wed.
        int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        Lunar lunar = new Lunar(now);
        // The date text follows the default locale. Chinese adds the lunar month and day and a
        // Chinese weekday; US gives an ISO-style date and an English abbreviation.
        Locale.setDefault(Locale.CHINA);
        home.updateDate();
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(now) + "\n农历" + lunar.getMonthInChinese()
                + "月" + lunar.getDayInChinese() + "\n星期" + "日一二三四五六".charAt(weekday), text(R.id.date));
        Locale.setDefault(Locale.US);
        home.updateDate();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(now) + "\n"
                + "Sun.Mon.Tue.Wed.Thur.Fri.Sat.".split("(?<=\\.)")[weekday], text(R.id.date));
        home.rootView.findViewById(R.id.date).performClick();
        // getNextStartedActivity returns the intent that the date click recorded, and removes it
        // from the queue.
        assertEquals(LunarActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cameraTogglesOnAndOff() {
        // The permission is granted before the click so that the button opens the preview straight
        // away instead of asking.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        View button = home.rootView.findViewById(R.id.button_quick_camera);
        button.performClick();
        assertEquals(View.VISIBLE, home.textureView.getVisibility());
        assertTrue(home.textureView.getSurfaceTextureListener() instanceof TextureListener);
        // The preview view is kept now because the second click sets textureView to null.
        View preview = home.previewImage;
        assertEquals(View.VISIBLE, preview.getVisibility());
        button.performClick();
        assertNull(home.textureView);
        assertEquals(View.GONE, preview.getVisibility());
    }

    @Test
    public void theCameraTakesAnOfferedSizeAndTurnsFramesWithTheDisplay() {
        // One back-facing camera with a sensor turned 90 degrees, offering two JPEG output sizes.
        CameraCharacteristics lens = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(lens).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(lens).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        int blob = 0x21; // the internal format that the map reports as JPEG
        shadowOf(lens).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(blob, new Size(640, 480)).addOutputSize(blob, new Size(1280, 960)).build());
        shadowOf(activity.getSystemService(CameraManager.class)).addCamera("0", lens);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // landscape: the display turned a quarter against the device's clockwise quarter turn
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);

        // Given a 1000 by 1100 area, the fragment is expected to take 1280x960 out of the two
        // offered sizes.
        home.chooseCamera(1000, 1100);
        assertEquals(new Size(1280, 960), home.previewSize);
        home.openCamera();
        // Idling runs the posted open and session callbacks, so sensorRotation is set before it is
        // read. Sensor 90 and display 90 cancel out to 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, home.sensorRotation);
    }

    @Test
    public void screenshotIsSavedAndSaid() throws Exception {
        // A thread-safe list, because onDraw may run on whatever thread draws the capture view.
        // Each entry records whether that draw ran on the main looper. The check after the save
        // needs at least one draw, and only main-thread draws.
        List<Boolean> drawnOnMain = new CopyOnWriteArrayList<>();
        ((ViewGroup) home.captureView).addView(new View(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawnOnMain.add(Looper.myLooper() == Looper.getMainLooper());
            }
        });
        // The idle lays out and draws the added child before the click captures the view.
        shadowOf(Looper.getMainLooper()).idle();
        home.screenshotButton.performClick();
        // Polls for up to 200 rounds of 25 ms, about 5 seconds, while the loading view is visible.
        // Each round idles the main looper, so results posted back from background work are
        // delivered.
        for (int i = 0; i < 200 && home.loadingView.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, home.loadingView.getVisibility());
        assertEquals(activity.getString(R.string.home_quick_screenshot_success), ShadowToast.getTextOfLatestToast());
        assertTrue(drawnOnMain.toString(), drawnOnMain.contains(true) && !drawnOnMain.contains(false));
        // Exactly one non-empty file is expected in the app's external Pictures directory.
        File[] saved = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }
}
