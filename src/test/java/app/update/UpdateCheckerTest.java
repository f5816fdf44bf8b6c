/*
 * Drives TabActivity's launch end to end. Each test writes a release answer to a file, serves it
 * with UpdateServer, launches the activity, and waits for the check and its dialog. Without the
 * key_agreed preference a launch shows no dialog, and the answers' ad fields switch
 * AppConfig.adsEnabled.
 */
package app.update;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.PreferenceManager;

import com.quavitra.tsgy.TabActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.UpdateServer;

/** TabActivity's automatic update check against the update stand-in, and the ad switch its answers set. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Launches TabActivity and waits for the check it may have queued and for the answer's dialog. */
    private void launch() throws Exception {
        Robolectric.buildActivity(TabActivity.class).setup();
        // A check is waited for only when UpdateChecker.instance exists. An empty task on its
        // executor is waited on for up to 20 seconds, then the main looper runs what was posted,
        // such as the dialog.
        if (UpdateChecker.instance != null) {
            UpdateChecker.instance.executor.submit(() -> { }).get(20, TimeUnit.SECONDS);
        }
        shadowOf(getMainLooper()).idle();
    }

    private void serve(String release) throws Exception {
        File data = tmp.newFile();
        Files.write(data.toPath(), release.getBytes(StandardCharsets.UTF_8));
        UpdateServer.start(data);
    }

    private void agreed() {
        // commit writes at once, so the flag is stored before the next launch reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("key_agreed", true).commit();
    }

    @Test
    public void checksOnALaterLaunchOnly() throws Exception {
        serve("{\"version_code\": 5, \"features\": \"new ruler\"}");
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        agreed();
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("new ruler", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void noAdChannelAndVersionTurnAdsOffUntilALaterAnswer() throws Exception {
        agreed();
        // With both channels listed and version 1.0, ads go off. The next answer drops the second
        // channel and ads come back on, so the flag follows each new answer.
        serve("{\"version_code\": 1, \"no_ad_channel\": \"huawei,geekapp\", \"no_ad_version\": \"1.0\"}");
        launch();
        assertFalse(AppConfig.adsEnabled);
        serve("{\"version_code\": 1, \"no_ad_channel\": \"huawei\", \"no_ad_version\": \"1.0\"}");
        launch();
        assertTrue(AppConfig.adsEnabled);
    }
}
