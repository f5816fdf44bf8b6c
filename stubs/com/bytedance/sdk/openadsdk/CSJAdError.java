/*
 * Stand-in, not part of the app: an error of a splash request in the ad SDK stand-in.
 */
package com.bytedance.sdk.openadsdk;

public final class CSJAdError {
    private final String msg;

    CSJAdError(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
