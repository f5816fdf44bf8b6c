package com.quavitra.ads.requests;

/**
 * The sources of a interstitial unit.
 */
public class InterstitialRequest extends UnitRequest {
    public InterstitialRequest() {
        super("interstitial");
    }
}
