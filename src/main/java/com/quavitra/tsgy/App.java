/*
 * Application entry point that runs when the process starts. It records the first-launch time
 * once, copies a channel name from manifest metadata into AppConfig, and starts the ad SDK.
 * initAds pre-initialises the SDK every time, but it fully initialises the SDK and fetches the
 * OAID only when its consent condition holds. A fetched OAID is saved in preferences, where the
 * init callback's getOaid reads it. isWithinMinutesOfFirstLaunch measures from the stored launch
 * time.
 */
package com.quavitra.tsgy;

import app.update.AppConfig;
import util.AppLog;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.github.gzuliyujiang.oaid.IGetter;
import com.github.gzuliyujiang.oaid.impl.OAIDFactory;
import com.quavitra.ads.core.GAD;
import com.quavitra.ads.models.AdSrc;
import com.quavitra.ads.requests.callbacks.InitCallback;
import com.quavitra.ads.utils.Log;
import com.quavitra.ads.utils.PreferenceUtils;

import java.util.List;

public class App extends Application {
    /**
     * Set at the start of onCreate, so it is null before the application object is created.
     */
    public static App instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;

        try {
            //第一次打开的时间
            long firstLaunch = PreferenceUtils.getPrefLong(this, "first_launch_time", 0);
            // Written only while no time is stored, so later launches keep the original value that
            // isWithinMinutesOfFirstLaunch measures from.
            if (firstLaunch == 0) {
                PreferenceUtils.setSettingLong(this, "first_launch_time", System.currentTimeMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            AppLog.enabled = false;
            AppLog.log("MainApplication onCreate");

            String channel = "";
            try {
                ApplicationInfo appInfo = this.getPackageManager()
                        .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                // If metaData is null, the call throws and is caught. A missing key gives null.
                // Either way channel ends up empty and AppConfig.channel keeps its previous value.
                channel = appInfo.metaData.getString("UMENG_CHANNEL");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(channel)) {
                AppConfig.channel = channel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 广告
        initAds();
    }

    /**
     * 广告
     */
    public final void initAds() {
        // 初始化第三方sdk
        GAD.preInit(this, "YOUR_APP_ID", AppConfig.channel);

        // Full init and the OAID lookup run only when this condition holds; otherwise preInit
        // above is the only SDK call made.
        if (PreferenceUtils.getPrefBoolean(getApplicationContext(), "key_agreed", false) ||
                !AppConfig.isPrivacyAccepted()) {
            boolean dev = false;
            GAD.setDev(dev);
            GAD.init(this, "YOUR_APP_ID", AppConfig.channel, new InitCallback() {
                @Override
                public void onSuccess(List<AdSrc> adSrcList, boolean isCache) {
                    Log.i("GAD.init onSuccess isCache = " + isCache);
                }

                @Override
                public void onFail(int code, String msg) {
                    Log.e("GAD.init onFail code = " + code + " msg = " + msg);
                }

                @Override
                public String getUserId() {
                    return null;
                }

                @Override
                public String getOaid() {
                    // Returns the OAID saved by an earlier lookup, or the empty string if none has
                    // been saved yet.
                    return PreferenceUtils.getPrefString(getApplicationContext(),"key_oaid","");
                }
            });

            try {
                if (OAIDFactory.create(getApplicationContext()).supported()) {
                    OAIDFactory.create(getApplicationContext()).doGet(new IGetter() {

                        @Override
                        public void onOAIDGetComplete(String oaid) {
                            Log.i("onOAIDGetComplete: " + oaid);
                            // Empty results are not stored, so a previously saved OAID is kept.
                            if (!TextUtils.isEmpty(oaid)) {
                                PreferenceUtils.setPrefString(getApplicationContext(), "key_oaid", oaid);
                            }
                        }

                        @Override
                        public void onOAIDGetError(Exception error) {
                            Log.e("onOAIDGetError: " + (error != null ? error.getMessage() : "unknown"));
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 检查当前是否处于首次启动后的指定时间内
     *
     * @param minute 时间范围（分钟）
     * @return 是否在首次启动后的指定分钟内
     */
    public final boolean isWithinMinutesOfFirstLaunch(long minute) {
        try {
            long firstLaunch = PreferenceUtils.getPrefLong(this, "first_launch_time", 0);
            // When no time is stored (the default is 0), the result counts as outside any window.
            if (firstLaunch <= 0) {
                return false;
            }
            // minute is converted to milliseconds, so 30 gives 1,800,000. abs means a clock set
            // back before the launch time still counts its difference as elapsed time.
            return Math.abs(System.currentTimeMillis() - firstLaunch) < minute * 60 * 1000;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
