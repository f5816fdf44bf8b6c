/*
 * Checks a server for a newer build and reacts to the answer, either by offering an upgrade dialog
 * or by switching ads off. Shared state sits in the static context, channel and baseUrl fields,
 * which the URL building, package lookups and dialogs all read and which must be set for them to
 * work. UpdateCheckTask fetches with httpGet and reads params with findParam and the version with
 * getVersionCode; DefaultUpdateCallback sets the ads flag, and showUpdateDialog turns an
 * UpdateInfo into a dialog or toast whose positive button opens the download link or store page.
 */
package app.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.quavitra.ads.utils.SystemUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UpdateChecker {
    /**
     * Used for package lookups, dialogs, toasts and starting activities; showing the AlertDialog
     * needs a context that can host a window, such as an Activity.
     */
    public static Context context;
    public static UpdateChecker instance;
    public static String channel;
    public static String baseUrl;
    /**
     * One worker thread, so tasks submitted to it run one at a time in submission order.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Returns the body with its line breaks removed, since readLine strips terminators and lines
     * are appended directly; any failure, including an HTTP status of 400 or above that makes
     * getInputStream throw, yields null.
     */
    public static String httpGet(String strUrl) {
        HttpURLConnection httpURLConnection = null;
        BufferedReader bufferedReader = null;
        try {
            URL url = new URL(strUrl);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setUseCaches(false);
            // Five-second limits on connecting and on each read wait keep a silent server from
            // blocking the calling thread indefinitely.
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.setRequestMethod("GET");
            bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), "UTF-8"));
            StringBuffer result = new StringBuffer();
            String temp;
            while ((temp = bufferedReader.readLine()) != null) {
                result.append(temp);
            }
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and failure; the reader is closed before disconnect releases
            // the connection.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return null;
    }

    /**
     * Builds dialogs and toasts, so it must run on a thread with a Looper, normally the main
     * thread; checkBUT decides whether a no-update answer is reported, and with it false only a
     * returnCode of 200 produces any UI.
     */
    public final void showUpdateDialog(final UpdateInfo info, boolean checkBUT) {
        try {
            String strLaterTitle = "";
            String strUpdate = "";
            String strCancel = "";
            String strNoUpdate = "";
            // Only returnCode 200 counts as an available update and only forceUpdate 1 as forced;
            // any other value, such as the default 0, makes the update optional.
            boolean canUpdate = (info.returnCode == 200);
            boolean isForceUpdate = (info.forceUpdate == 1);
            // Chinese strings are used when the default locale's language is zh, English
            // otherwise.
            if (isChinese()) {
                strLaterTitle = "发现新版本";
                strUpdate = "更新";
                strCancel = "取消";
                strNoUpdate = "当前为最新版本";
            } else {
                strLaterTitle = "New version found";
                strUpdate = "Upgrade";
                strCancel = "Cancel";
                strNoUpdate = "No new version found";
            }
            String features = info.features;
            if (canUpdate) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Not cancelable, so back presses and outside taps do not close it; the builder
                // goes to OpenStoreListener so the dialog can be shown again.
                builder.setTitle(strLaterTitle).setPositiveButton(strUpdate, new OpenStoreListener(info, isForceUpdate, builder)).setCancelable(false);
                // A forced update gets no Cancel button, leaving Upgrade as the only button.
                if (!isForceUpdate) {
                    builder.setNegativeButton(strCancel, new DismissListener());
                }
                if (!TextUtils.isEmpty(features)) {
                    builder.setMessage(features);
                }
                builder.show();
            } else if (checkBUT) {
                Toast.makeText(context, strNoUpdate, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the v of the first object whose k equals the key ignoring case, or an empty string
     * when none matches; non-object entries and objects without k are skipped, and a matching
     * object without v throws inside the try, is logged, and the scan goes on.
     */
    public final String findParam(String k, JSONArray obj_params) {
        String result = "";
        for (int s = 0; s < obj_params.length(); s++) {
            try {
                JSONObject obj_param = obj_params.getJSONObject(s);
                String key = obj_param.has("k") ? obj_param.getString("k") : "";
                if (key.equalsIgnoreCase(k)) {
                    result = obj_param.getString("v");
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns 0 when the lookup fails, including with an unset context, and that 0 is then sent as
     * version=0.
     */
    public final int getVersionCode() {
        int result = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            result = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * True for the zh language code whatever the region, so both zh-CN and zh-TW locales match.
     */
    public final boolean isChinese() {
        try {
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();
            if (language != null) {
                language = language.toLowerCase();
                return language.equalsIgnoreCase("zh");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Defaults match the ones UpdateCheckTask falls back to for missing keys; noAdChannel and
     * noAdVersion stay null unless the reply has params.
     */
    public static final class UpdateInfo {
        public int returnCode = -1;
        public int forceUpdate = 0;
        public String features = "";
        public String downloadUrl = "";
        public String noAdChannel;
        public String noAdVersion;

        public UpdateInfo() {
        }
    }

    public interface UpdateCallback {
        void onUpdateInfo(UpdateInfo info);
    }

    public static final class DefaultUpdateCallback implements UpdateCallback {

        @Override
        public final void onUpdateInfo(UpdateInfo info) {
            // Ads are switched back on at every callback, so a later reply without the ad-free
            // lists enables them again.
            AppConfig.adsEnabled = true;
            // Ads are turned off when both the channel and the installed version are listed as ad-free
            if (!TextUtils.isEmpty(info.noAdChannel) && !TextUtils.isEmpty(info.noAdVersion)) {
                try {
                    // Both are comma-separated lists matched by whole entries: version "1.2" is
                    // not found in "1.2.3,2.0". A null AppConfig.channel matches no entry.
                    if (Arrays.asList(info.noAdChannel.split(",")).contains(AppConfig.channel)
                            && Arrays.asList(info.noAdVersion.split(",")).contains(SystemUtil.getLocalVersionName(context))) {
                        AppConfig.adsEnabled = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static final class DismissListener implements DialogInterface.OnClickListener {

        @Override
        public final void onClick(DialogInterface dialogInterface, int which) {
            dialogInterface.dismiss();
        }
    }

    /**
     * Positive-button handler of the update dialog; it keeps the builder so a forced update can be
     * shown again after the button press closes the dialog.
     */
    public static final class OpenStoreListener implements DialogInterface.OnClickListener {

        public final UpdateInfo info;
        public final boolean forceUpdate;
        public final AlertDialog.Builder builder;

        public OpenStoreListener(UpdateInfo info, boolean forceUpdate, AlertDialog.Builder builder) {
            this.info = info;
            this.forceUpdate = forceUpdate;
            this.builder = builder;
        }

        @Override
        public final void onClick(DialogInterface dialogInterface, int which) {
            try {
                // A null info is treated like an empty download URL and leads to the store page.
                String downloadUrl = info != null ? info.downloadUrl : null;
                Intent intent;
                // With no download URL, the store details page for this package opens through a
                // market: URI; FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-Activity
                // context.
                if (TextUtils.isEmpty(downloadUrl)) {
                    Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(downloadUrl);
                    intent.setData(uri);
                }
                // If no app handles the URI, startActivity throws ActivityNotFoundException, which
                // is caught and logged; a forced update still shows the dialog again below.
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A forced update shows the dialog again so it cannot be left
            if (forceUpdate) {
                builder.show();
            }
        }
    }
}
