/*
 * Stand-in, not part of the app: how an ad request of the ad SDK stand-in is meant (a load for
 * showing now).
 */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
