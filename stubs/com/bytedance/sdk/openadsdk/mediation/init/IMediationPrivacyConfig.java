/*
 * Stand-in, not part of the app: mediation privacy settings an app may hand to the ad SDK
 * stand-in through TTCustomController.getMediationPrivacyConfig.
 */
package com.bytedance.sdk.openadsdk.mediation.init;

public interface IMediationPrivacyConfig {
}
