package com.quavitra.mumudroidadapter;

import android.app.Application;
import android.text.TextUtils;

import com.quavitra.ads.adapter.BaseAdapter;
import com.quavitra.ads.adapter.InitAdapter;
import com.quavitra.ads.core.GAD;
import com.quavitra.ads.listeners.InitListener;
import com.quavitra.ads.models.Union;
import com.quavitra.ads.models.UnionID;
import com.quavitra.mumudroidadapter.api.UnionApi;

/**
 * Entry adapter of the quavitra network: registers the other adapters and asks the ad server for
 * the user id.
 */
public class Init implements InitAdapter {
    public static final Init instance = new Init();

    /**
     * True while the init request runs; InitAdCallback clears it.
     */
    public static boolean initing = false;

    public UnionApi api = new UnionApi();

    @Override
    public void preInit(Application application) {
        GAD.registerAdapter(Init.instance);
        GAD.registerAdapter(Banner.instance);
        GAD.registerAdapter(Interstitial.instance);
        GAD.registerAdapter(Splash.instance);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends BaseAdapter> T createAdapter() {
        return (T) new Init();
    }

    @Override
    public void init(Application application, Union union, InitListener listener) {
        // A request already running answers for this one too.
        if (initing) return;
        initing = true;
        api.init(application, union, new InitAdCallback(listener));
    }

    @Override
    public Union getUnion() {
        return new Union(UnionID.quavitra);
    }

    @Override
    public boolean isInitSuccess() {
        // InitAdCallback hands the user id to GAD only on success.
        return !TextUtils.isEmpty(GAD.userId);
    }
}
