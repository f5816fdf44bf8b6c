package com.quavitra.ads.adapter;

import android.app.Application;

import com.quavitra.ads.listeners.InitListener;
import com.quavitra.ads.models.Union;

/**
 * A network's entry: preInit registers the network's adapters, init starts the network with its settings.
 */
public interface InitAdapter extends BaseAdapter {
    void preInit(Application application);

    void init(Application application, Union union, InitListener listener);

    boolean isInitSuccess();
}
