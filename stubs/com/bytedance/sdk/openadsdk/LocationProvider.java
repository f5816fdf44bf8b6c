/*
 * Stand-in, not part of the app: a location an app may hand to the ad SDK stand-in through
 * TTCustomController.getTTLocation.
 */
package com.bytedance.sdk.openadsdk;

public interface LocationProvider {
}
