/*
 * Loads an interstitial ad from a list of sources returned for a unit id, falling back source by
 * source, and shows it later on demand. loadInterstitial requests the list, and
 * loadInterstitialList tries the head source. loadNextInterstitial drops the head and recurses on
 * the rest whenever that source has no successful init, has no adapter, fails to load or throws.
 * Loading and showing are separate steps: the adapter field holds the source being loaded, so
 * callers wait for onLoad or check isReady before calling showInterstitial. The adapter callbacks
 * read the listener field, so a new load redirects events from earlier attempts.
 */
package com.quavitra.ads.core.managers;

import android.app.Activity;

import com.quavitra.ads.adapter.InitAdapter;
import com.quavitra.ads.adapter.InterstitialAdapter;
import com.quavitra.ads.core.GAD;
import com.quavitra.ads.listeners.InterstitialListener;
import com.quavitra.ads.models.AdSrc;
import com.quavitra.ads.models.ReportType;
import com.quavitra.ads.requests.InterstitialRequest;
import com.quavitra.ads.requests.ReportRequest;
import com.quavitra.ads.requests.callbacks.RequestCallback;
import com.quavitra.ads.utils.Log;

import java.util.List;

public class InterstitialManager {

    /**
     * Assigned as soon as a source's adapter is found, before that adapter has loaded. isReady,
     * showInterstitial and destroyInterstitial all act on it.
     */
    public InterstitialAdapter adapter;
    public InterstitialListener listener;

    /**
     * The list currently being tried; each fallback replaces it with a subList of itself.
     */
    public List<AdSrc> sources;

    /**
     * Only starts the request; every outcome arrives through listener. A null or empty list counts
     * as failure 400, and a request failure passes its code and message through unchanged.
     */
    public void loadInterstitial(Activity activity, String unitid, InterstitialListener listener) {
        this.listener = listener;
        new InterstitialRequest()
                .setUnitid(unitid)
                .setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(List<AdSrc> list, boolean isCache) {
                        Log.i("InterstitialRequest onSuccess: isCache = " + isCache);
                        if (list != null && list.size() > 0) {
                            Log.i("InterstitialRequest onSuccess list size = " + list.size());
                            loadInterstitialList(activity, list);
                        } else {
                            String msg = "InterstitialRequest onSuccess: list is null";
                            Log.e(msg);
                            if (listener != null) {
                                listener.onFailure(400, msg);
                            }
                        }
                    }

                    @Override
                    public void onFail(int error, String msg) {
                        Log.e("InterstitialRequest onFail: code = " + error + ",msg = " + msg);
                        if (listener != null) {
                            listener.onFailure(error, msg);
                        }
                    }
                }).request();
    }

    /**
     * A null or empty list does nothing and reports nothing. Example with [A, B, C]: A has no
     * adapter, so it is skipped silently at size 3. B's adapter reports a load failure, so C is
     * tried and the caller sees B's failure. Only C's own skip or failure ends the chain.
     */
    public final void loadInterstitialList(final Activity activity, List<AdSrc> list) {
        this.sources = list;
        if (list != null && list.size() > 0) {
            try {
                AdSrc src = sources.get(0);
                InitAdapter initAdapter = GAD.getInitAdapter(src.unionid);
                // Init must have succeeded for this source's unionid before its interstitial
                // adapter is asked for.
                if (initAdapter == null || !initAdapter.isInitSuccess()) {
                    Log.e("loadInterstitial " + src.unionid + " InitAdapter is null or isInitSuccess is false, loadInterstitialNext");
                    // Exhaustion is reported only for the last source, since loadNextInterstitial
                    // does nothing at size 1.
                    if (sources.size() == 1 && listener != null) {
                        listener.onFailure(400, "interstitial list no more");
                    }
                    loadNextInterstitial(activity);
                    return;
                }
                InterstitialAdapter adapter = GAD.getInterstitialAdapter(src.unionid);
                if (adapter != null) {
                    this.adapter = adapter;
                    this.adapter.loadInterstitial(activity, src, new InterstitialListener() {
                        @Override
                        public void onClose() {
                            Log.i("loadInterstitial onClose");
                            if (listener != null) {
                                InterstitialManager.this.listener.onClose();
                            }
                        }

                        @Override
                        public void onFailure(int error, String msg) {
                            Log.e("loadInterstitial onFailure " + error + ", " + msg);
                            // The next load starts before the caller hears this failure, so the
                            // caller sees one onFailure per failing source.
                            loadNextInterstitial(activity);
                            if (listener != null) {
                                InterstitialManager.this.listener.onFailure(error, msg);
                            }
                        }

                        @Override
                        public void onShow() {
                            Log.i("loadInterstitial onShow");
                            // Display and click reports carry the id of the source this listener
                            // was built for.
                            new ReportRequest().setSrcid(src.id).setType(ReportType.display).request();
                            if (listener != null) {
                                InterstitialManager.this.listener.onShow();
                            }
                        }

                        @Override
                        public void onClick() {
                            Log.i("loadInterstitial onClick");
                            new ReportRequest().setSrcid(src.id).setType(ReportType.click).request();
                            if (listener != null) {
                                InterstitialManager.this.listener.onClick();
                            }
                        }

                        @Override
                        public void onLoad() {
                            // onLoad sends no report; it only tells the caller that
                            // showInterstitial can now work.
                            Log.i("loadInterstitial onLoad");
                            if (listener != null) {
                                InterstitialManager.this.listener.onLoad();
                            }
                        }
                    });
                } else {
                    Log.e("loadInterstitial " + src.unionid + " InterstitialAdapter is null, loadInterstitialNext");
                    if (sources.size() == 1 && listener != null) {
                        listener.onFailure(400, "interstitial list no more");
                    }
                    loadNextInterstitial(activity);
                }
            } catch (Exception e) {
                Log.e("loadInterstitial Exception:" + e.getMessage());
                // The next source is tried first; the caller then gets 500 with just the
                // exception's simple class name.
                loadNextInterstitial(activity);
                if (listener != null) {
                    listener.onFailure(500, "loadInterstitial Exception: "+e.getClass().getSimpleName());
                }
            }
        }
    }

    /**
     * With one or no source left this does nothing; a last source that is skipped has already told
     * the listener onFailure 400 "interstitial list no more". With three sources the attempts run
     * index 0, then 1, then 2 of the original list.
     */
    public final void loadNextInterstitial(Activity activity) {
        if (sources != null && sources.size() > 1) {
            destroyInterstitial();
            loadInterstitialList(activity, sources.subList(1, sources.size()));
        }
    }

    /**
     * False before any source has an adapter. Otherwise it is the answer of whichever adapter was
     * assigned last.
     */
    public boolean isReady() {
        return adapter != null && adapter.isReady();
    }

    /**
     * When not ready this only logs, so calling it before onLoad has no effect and fires no
     * callback.
     */
    public void showInterstitial(Activity activity) {
        if (!isReady()) {
            Log.e("InterstitialManager showInterstitial is not ready");
            return;
        }

        adapter.showInterstitial(activity);
    }

    /**
     * Also run by each fallback to release the previous source's interstitial before the next one
     * loads.
     */
    public void destroyInterstitial() {
        if (adapter != null) {
            adapter.destroyInterstitial();
        }
    }
}
