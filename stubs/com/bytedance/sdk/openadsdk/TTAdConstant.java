/*
 * Stand-in, not part of the app: constants of the ad SDK stand-in.
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    /** Interaction type of an ad whose click downloads an app; the stand-in's ads have none. */
    public static final int INTERACTION_TYPE_DOWNLOAD = 1;

    private TTAdConstant() {
    }
}
