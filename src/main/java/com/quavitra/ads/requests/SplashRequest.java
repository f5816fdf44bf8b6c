package com.quavitra.ads.requests;

/**
 * The sources of a splash unit.
 */
public class SplashRequest extends UnitRequest {
    public SplashRequest() {
        super("splash");
    }
}
