/*
 * Background job that asks the update server about the running build and turns its JSON reply into
 * an UpdateInfo for a callback. It builds the query from UpdateChecker's static baseUrl and
 * channel, the device brand and the installed version code, then fetches it with
 * UpdateChecker.httpGet. Each field is filled from the reply or from a default when its key is
 * absent. An empty or failed response, or malformed JSON, ends the run after at most a printed
 * stack trace, without calling the callback.
 */
package app.update;

import android.os.Build;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UpdateCheckTask implements Runnable {

    public final UpdateChecker updateChecker;
    public final UpdateChecker.UpdateCallback callback;

    public UpdateCheckTask(UpdateChecker updateChecker, UpdateChecker.UpdateCallback callback) {
        this.updateChecker = updateChecker;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            // Uses & when baseUrl already contains a ?, and starts the query with ? otherwise, so
            // both forms of base URL yield one query string.
            String url = UpdateChecker.baseUrl.contains("?") ?
                    UpdateChecker.baseUrl +
                    "&clienttype=" +
                    "android" +
                    "&channel=" +
                    UpdateChecker.channel +
                    "&phonebrand=" +
                    Build.BRAND +
                    "&version=" +
                    updateChecker.getVersionCode() :

                    UpdateChecker.baseUrl +
                    "?clienttype=" +
                    "android" +
                    "&channel=" +
                    UpdateChecker.channel +
                    "&phonebrand=" +
                    Build.BRAND +
                    "&version=" +
                    updateChecker.getVersionCode();
            String response = UpdateChecker.httpGet(url);
            if (!TextUtils.isEmpty(response)) {
                JSONObject root = new JSONObject(response);
                final UpdateChecker.UpdateInfo info = new UpdateChecker.UpdateInfo();
                // A missing ret leaves -1, which showUpdateDialog does not treat as an available
                // update; a missing force leaves 0, an optional update.
                info.returnCode = root.has("ret") ? root.getInt("ret") : -1;
                info.forceUpdate = root.has("force") ? root.getInt("force") : 0;
                info.features = root.has("features") ? root.getString("features") : "";
                info.downloadUrl = root.has("url") ? root.getString("url") : "";
                JSONArray obj_params = root.has("params") ? root.getJSONArray("params") : null;
                // Without params, noAdChannel and noAdVersion stay null, which
                // DefaultUpdateCallback treats as no ad-free lists.
                if (obj_params != null) {
                    info.noAdChannel = updateChecker.findParam("no_ad_channel", obj_params);
                    info.noAdVersion = updateChecker.findParam("no_ad_version", obj_params);
                }
                if (callback != null) {
                    callback.onUpdateInfo(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
