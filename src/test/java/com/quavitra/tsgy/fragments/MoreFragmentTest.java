/*
 * Checks the More tab of TabActivity: the manual update check and the links on the page. check()
 * writes a release description for UpdateServer, clicks the check button, waits on UpdateChecker's
 * executor and then idles the main looper to get the resulting dialog. more() builds the activity
 * lazily, once per test, so a test can change static settings before it exists. next() idles
 * before reading the started intent, so a launch posted by a click is recorded first.
 */
package com.quavitra.tsgy.fragments;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import app.update.AppConfig;
import app.update.UpdateChecker;

import com.quavitra.tsgy.R;
import com.quavitra.tsgy.TabActivity;
import com.quavitra.tsgy.WebActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.UpdateServer;

/** The More tab inside TabActivity: the manual update check against the update stand-in, and the page links. */
@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private TabActivity tab;

    private View more(int id) {
        // Built on first use rather than in a setup method, so that googlePlayHidesIcp can set
        // AppConfig.channel before the fragment reads it. Index 2 is the third tab's fragment.
        if (tab == null) {
            tab = Robolectric.buildActivity(TabActivity.class).setup().get();
            shadowOf(getMainLooper()).idle();
        }
        return ((MoreFragment) tab.fragments.get(2)).rootView.findViewById(id);
    }

    /** Serves release (or the stand-in's own data file when null), clicks the check and waits for its answer. */
    private AlertDialog check(String release) throws Exception {
        File data = UpdateServer.DATA;
        // A null release keeps the server's default data file. Any other string is written as
        // UTF-8 to a fresh temporary file and served instead.
        if (release != null) {
            data = tmp.newFile();
            Files.write(data.toPath(), release.getBytes(StandardCharsets.UTF_8));
        }
        UpdateServer.start(data);
        more(R.id.check_update).performClick();
        // Waits up to 20 seconds for an empty task submitted after the click, so that the check
        // queued ahead of it on the same executor has run. A timeout fails the test with
        // TimeoutException.
        UpdateChecker.instance.executor.submit(() -> { }).get(20, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();
        // Null when the check showed no dialog, which the no-update test relies on.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private Intent next() {
        shadowOf(getMainLooper()).idle();
        return shadowOf(tab).getNextStartedActivity();
    }

    @Test
    public void newerVersionShowsFeaturesAndUpgradeOpensTheDownload() throws Exception {
        // Reads the same file that check(null) serves, so the expected features and url come from
        // the data rather than being copied here.
        JSONObject release = new JSONObject(new String(Files.readAllBytes(UpdateServer.DATA.toPath()), StandardCharsets.UTF_8));
        AlertDialog dialog = check(null);
        assertTrue(dialog.isShowing());
        assertEquals(release.getString("features"), shadowOf(dialog).getMessage().toString());
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(release.getString("url"), next().getDataString());
    }

    @Test
    public void forcedUpdateHasNoCancelOpensTheMarketAndComesBack() throws Exception {
        // Version 9 with force set and an empty url. The positive button then falls back to the
        // store listing, and a new dialog is shown again after leaving.
        AlertDialog dialog = check("{\"version_code\": 9, \"force\": 1, \"features\": \"fix\", \"url\": \"\"}");
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=com.quavitra.tsgy", next().getDataString());
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
    }

    @Test
    public void noNewerVersionGivesTheToast() throws Exception {
        // Version 1 counts as not newer, so no dialog appears and only the toast is shown.
        assertNull(check("{\"version_code\": 1, \"features\": \"old\"}"));
        assertEquals("No new version found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linksOpenWebActivityWithTheirUrls() {
        // ids and urls are paired by index, so both arrays must keep the same order and length.
        int[] ids = {R.id.blog, R.id.feedback, R.id.privacy, R.id.icp};
        String[] urls = {RuntimeEnvironment.getApplication().getString(R.string.blog_url),
                "https://www.apps.example/feedback/2580.html?showmode=simple",
                "https://www.apps.example/topic_detail/0152.html?showmode=simple",
                "https://beian.miit.gov.cn/"};
        for (int i = 0; i < ids.length; i++) {
            more(ids[i]).performClick();
            Intent intent = next();
            assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(urls[i], intent.getStringExtra("url"));
        }
    }

    @Test
    public void googlePlayHidesIcp() {
        // Set before more() builds the activity, because the fragment decides from the channel
        // whether to show the ICP link and which privacy page to open.
        AppConfig.channel = "googleplay";
        assertEquals(View.GONE, more(R.id.icp).getVisibility());
        more(R.id.privacy).performClick();
        assertTrue(next().getStringExtra("url").startsWith("https://www.apps.example/privacy.html?lang=en"));
    }
}
