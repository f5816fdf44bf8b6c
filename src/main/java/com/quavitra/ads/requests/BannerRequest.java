package com.quavitra.ads.requests;

/**
 * The sources of a banner unit.
 */
public class BannerRequest extends UnitRequest {
    public BannerRequest() {
        super("banner");
    }
}
