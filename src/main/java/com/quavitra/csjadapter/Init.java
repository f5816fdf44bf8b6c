/*
 * Registers this module's adapters with GAD and starts the ad SDK for one union. preInit registers
 * the shared INSTANCE of Init, Banner, Interstitial, RewardVideo and Splash. init reads AppId and
 * three 0/1 flags from the Union config and builds the SDK config with PrivacyController. It then
 * calls TTAdSdk.init and afterwards start, whose result reaches the InitListener through
 * StartCallback. isInitSuccess asks the SDK whether it is ready.
 */
package com.quavitra.csjadapter;

import android.app.Application;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.quavitra.ads.adapter.BaseAdapter;
import com.quavitra.ads.adapter.InitAdapter;
import com.quavitra.ads.core.Constants;
import com.quavitra.ads.core.GAD;
import com.quavitra.ads.listeners.InitListener;
import com.quavitra.ads.models.Union;
import com.quavitra.ads.models.UnionID;

public class Init implements InitAdapter {
    public static final Init INSTANCE = new Init();


    @Override
    public void preInit(Application application) {
        // Only registers the adapters; the SDK itself is not configured or started until init
        // runs.
        GAD.registerAdapter(Init.INSTANCE);
        GAD.registerAdapter(Banner.INSTANCE);
        GAD.registerAdapter(Interstitial.INSTANCE);
        GAD.registerAdapter(RewardVideo.INSTANCE);
        GAD.registerAdapter(Splash.INSTANCE);
    }

    @Override
    public <T extends BaseAdapter> T createAdapter() {
        return (T)new Init();
    }

    @Override
    public void init(Application application, Union union, InitListener listener) {
        try {
            String appId = union.getStr("AppId");
            // An empty or missing AppId fails with code -1 before any SDK call, so StartCallback
            // is never created for this attempt.
            if(TextUtils.isEmpty(appId)){
                if (listener != null) listener.onFailure(-1,"AppId is empty");
                return;
            }

            // Each flag counts as true only when it equals 1. Mediation defaults to off, while
            // multi-process and notifications default to on; for example, useMediation=2 yields
            // false.
            int useMediation = union.getInt("useMediation", 0);
            int supportMultiProcess = union.getInt("supportMultiProcess", 1);
            int allowShowNotify = union.getInt("allowShowNotify", 1);

            TTAdConfig.Builder configBuilder = new TTAdConfig.Builder()
                    .appId(appId)
                    .useMediation(useMediation == 1)
                    .supportMultiProcess(supportMultiProcess == 1)
                    .allowShowNotify(allowShowNotify == 1)
                    .debug(Constants.isDev)
                    .directDownloadNetworkType(0)
                    .customController(new PrivacyController());

            // init runs before start; the start result reaches the listener through StartCallback.
            TTAdSdk.init(application.getApplicationContext(), configBuilder.build());
            TTAdSdk.start(new StartCallback(listener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Union getUnion() {
        return new Union(UnionID.csjplatform);
    }

    @Override
    public boolean isInitSuccess() {
        return TTAdSdk.isSdkReady();
    }
}
