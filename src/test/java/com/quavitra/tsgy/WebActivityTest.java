/*
 * Starts WebActivity with a title, an https url and showShareMenu, then checks it through
 * ShadowWebView. The url is loaded and the title is shown. Its WebViewClient loads an http link in
 * the same view. It hands a mailto link to another app as ACTION_VIEW and leaves the loaded page
 * unchanged. The share menu item sends the page loaded last.
 */
package com.quavitra.tsgy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** WebActivity: its url and title, links kept inside or handed out, sharing the current page. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void loadsItsUrlKeepsHttpInsideHandsOtherSchemesOutAndSharesTheCurrentUrl() {
        String a = "https://www.apphost.example/a.html", b = "http://www.apphost.example/b.html";
        Intent start = new Intent(App.instance, WebActivity.class)
                .putExtra("title", "Policy").putExtra("url", a).putExtra("showShareMenu", true);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, start).setup().get();
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals(a, web.getLastLoadedUrl());
        assertEquals("Policy", activity.getSupportActionBar().getTitle());

        WebViewClient client = web.getWebViewClient();
        // true means the client dealt with the link itself, here by loading it into the same view.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, b));
        assertEquals(b, web.getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
        client.shouldOverrideUrlLoading(activity.webView, "mailto:help@apphost.example");
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("mailto:help@apphost.example", out.getDataString());
        // The loaded url is still b, so the mailto link did not replace the page.
        assertEquals(b, web.getLastLoadedUrl());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.share));
        // The started intent carries the ACTION_SEND intent in EXTRA_INTENT, the way a chooser
        // intent wraps its target.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(b, share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
