/*
 * Stand-in, not part of the app: the dislike choice of the ad SDK stand-in (the options a viewer
 * picks from on an ad's close button).
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean isStartDownload);

        void onCancel();
    }
}
