package com.quavitra.ads.adapter;

import com.quavitra.ads.models.Union;

/**
 * What every network adapter has: the network it belongs to, and a fresh copy of itself for one use.
 */
public interface BaseAdapter {
    <T extends BaseAdapter> T createAdapter();

    Union getUnion();
}
