package com.quavitra.ads.models;

/**
 * The ad networks, by the ids the ad server uses.
 */
public enum UnionID {
    csjplatform,
    quavitra
}
