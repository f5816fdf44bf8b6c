/*
 * Opens the policy page in WebActivity when the policy text is tapped. It passes the page title,
 * the share-menu flag and a URL chosen by the app's channel.
 */
package com.quavitra.tsgy;

import android.content.Intent;
import android.view.View;

import app.update.AppConfig;

public final class PolicyLinkListener implements View.OnClickListener {
    public final BaseActivity activity;
    public PolicyLinkListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(activity, WebActivity.class);
            // WebActivity reads these three extras by the same keys "title", "showShareMenu" and
            // "url".
            intent.putExtra("title", activity.getString(R.string.str_protocol_tips));
            intent.putExtra("showShareMenu", true);
            // The channel string picks between two pages: "googleplay" gets the first address and
            // every other value gets the second. A null AppConfig.channel makes equals throw, and
            // the catch only prints it.
            intent.putExtra("url", AppConfig.channel.equals("googleplay") ? "https://www.apphost.example/privacy.html?lang=en&name=R1BTIEFsdGl0dWRlIFJhbmdlZmluZGVy&com=WGkgJ2FuIENodXhpIEN1bHR1cmFsIENvbW11bmljYXRpb24gQ28uLCBMVEQ&sdk=admob" : "https://www.apphost.example/topic_detail/0152.html?showmode=simple");
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
