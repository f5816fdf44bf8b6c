package com.quavitra.ads.listeners;

/**
 * Events of a rewarded video; onLoad tells that it can be shown, onReward hands on the reward.
 */
public interface RewardVideoListener {
    void onClose();

    void onFailure(int code, String msg);

    void onShow();

    void onClick();

    void onLoad();

    void onReward(boolean isVerify, String name, int amount);
}
