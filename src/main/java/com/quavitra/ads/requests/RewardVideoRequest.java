package com.quavitra.ads.requests;

/**
 * The sources of a rewarded video unit.
 */
public class RewardVideoRequest extends UnitRequest {
    public RewardVideoRequest() {
        super("rewardvideo");
    }
}
