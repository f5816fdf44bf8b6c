/*
 * Supplies the ad SDK's privacy settings. It denies use of Wi-Fi state, phone state, external
 * writes, location, Android ID and audio recording. It returns null for IMEI, MAC address, Android
 * ID and the location provider, and hands over GAD's OAID as the device identifier. alist and the
 * mediation privacy config keep the parent class's behavior.
 */
package com.quavitra.csjadapter;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;
import com.quavitra.ads.core.GAD;

public final class PrivacyController extends TTCustomController {
    @Override
    public final boolean alist() {
        return super.alist();
    }

    @Override
    public final boolean isCanUseWifiState() {
        return false;
    }

    @Override
    public final boolean isCanUsePhoneState() {
        return false;
    }

    @Override
    public final String getDevOaid() {
        // Whatever GAD.getOaid returns, including null or an empty string, is passed to the SDK
        // unchanged.
        return GAD.getOaid();
    }

    @Override
    public final boolean isCanUseWriteExternal() {
        return false;
    }

    @Override
    public final String getDevImei() {
        return null;
    }

    @Override
    public final LocationProvider getTTLocation() {
        return null;
    }

    @Override
    public final boolean isCanUseLocation() {
        return false;
    }

    @Override
    public final String getMacAddress() {
        return null;
    }

    @Override
    public final String getAndroidId() {
        return null;
    }

    @Override
    public final boolean isCanUseAndroidId() {
        return false;
    }

    @Override
    public final boolean isCanUsePermissionRecordAudio() {
        return false;
    }

    @Override
    public final IMediationPrivacyConfig getMediationPrivacyConfig() {
        return super.getMediationPrivacyConfig();
    }
}
