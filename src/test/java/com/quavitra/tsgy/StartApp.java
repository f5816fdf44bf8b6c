/*
 * Runs the app end to end and captures its screens. It starts AdServer, UnionServer and
 * UpdateServer, and advances SplashActivity until that starts an activity. It builds TabActivity
 * from that intent and agrees to the policy and location dialogs. Then it grants the permissions,
 * starts LocationService by hand, feeds a GPS fix and pages through the three tabs. run advances
 * main-thread time while letting background threads work. save renders each screen, with any
 * showing dialog on top, to a PNG in SCREENS.
 */
package com.quavitra.tsgy;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import com.quavitra.gps_service.LocationService;

import standin.AdServer;
import standin.UnionServer;
import standin.UpdateServer;

/**
 * The start command (not a test): {@code mvn -B test -Dtest=StartApp}. Brings the stand-in servers
 * up, follows SplashActivity to the tabs and saves a PNG of each screen in target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    /**
     * A relative path, so it is resolved against the process's working directory.
     */
    static final File SCREENS = new File("target/screens");

    @Test
    public void start() throws Exception {
        AdServer.start();
        UnionServer.start();
        UpdateServer.start(UpdateServer.DATA);
        SCREENS.mkdirs();
        LocationManager lm = App.instance.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        run(1000);
        save("1-splash", splash, null);
        Intent next = null;
        // Waits up to 200 × 100 ms = 20 s of app time for the splash to start its next activity.
        // That intent is reused, so TabActivity receives whatever the splash put in it.
        for (int i = 0; i < 200 && next == null; i++) {
            run(100);
            next = shadowOf(splash).getNextStartedActivity();
        }

        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, next).setup().get();
        run(1000);
        // The first dialog on the tabs is the policy one. Agreeing to it brings up the location
        // dialog, which is saved next.
        save("2-policy", tabs, ShadowDialog.getLatestDialog());
        agree();
        save("3-location", tabs, ShadowDialog.getLatestDialog());
        agree();
        ShadowActivity.PermissionsRequest request = shadowOf(tabs).getLastRequestedPermission();
        shadowOf(App.instance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Robolectric records the permission request without answering it. The callback is
        // therefore replayed with the recorded request code and 0, PERMISSION_GRANTED, for both
        // permissions. The shadow grant comes first so later permission checks agree with the
        // result.
        tabs.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0, 0});
        // Robolectric records started services without running them: run the location service.
        Robolectric.buildService(LocationService.class, shadowOf(App.instance).getNextStartedService()).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setAltitude(12);
        fix.setAccuracy(5);
        fix.setSpeed(3);
        fix.setTime(System.currentTimeMillis());
        // The fix is simulated after the service has been created and started, so the tabs drawn
        // next can show these values.
        shadowOf(lm).simulateLocation(fix);
        String[] pages = {"4-home", "5-tools", "6-more"};
        for (int i = 0; i < pages.length; i++) {
            ((ViewPager) tabs.findViewById(R.id.vp_horizontal_ntb)).setCurrentItem(i, false);
            run(1000);
            save(pages[i], tabs, null);
        }
        System.out.println("Screens saved in " + SCREENS.getAbsolutePath());
    }

    static void agree() throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(1000);
    }

    /** Runs the main thread for ms of app time, letting background work finish on the way. */
    static void run(long ms) throws InterruptedException {
        // Advances in 50 ms slices of app time, and each slice also sleeps 20 ms of real time. For
        // example, run(1000) makes 20 slices and takes about 400 ms of real time.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Draws the activity's window, with the dialog's window centred over it, into name.png. */
    static void save(String name, Activity activity, Dialog dialog) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view, which the w360dp-h640dp qualifier fixes.
        // ARGB_8888 keeps full colour and alpha.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // First a half-transparent black wash with alpha 0x80, then the dialog drawn centred.
            // For example, a dialog 300 px wide on a root 360 px wide is shifted right by (360 −
            // 300) / 2 = 30.
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(new File(SCREENS, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
