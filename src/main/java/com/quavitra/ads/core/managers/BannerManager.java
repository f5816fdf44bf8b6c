/*
 * Fetches an ordered list of ad sources for a banner unit and shows a banner from the first source
 * that can be used, falling back through the rest. showBanner issues a BannerRequest, and its
 * callback passes a non-empty list to showBannerList. showBannerList tries the head source. If
 * that source's init adapter is not ready, it has no banner adapter, the adapter fails or an
 * exception is thrown, showNextBanner destroys the current adapter and recurses on the tail. The
 * adapter, listener and sources fields are shared across these calls, so one instance drives one
 * banner at a time.
 */
package com.quavitra.ads.core.managers;

import android.app.Activity;
import android.view.ViewGroup;

import com.quavitra.ads.adapter.BannerAdapter;
import com.quavitra.ads.adapter.InitAdapter;
import com.quavitra.ads.core.GAD;
import com.quavitra.ads.listeners.BannerListener;
import com.quavitra.ads.models.AdSrc;
import com.quavitra.ads.models.ReportType;
import com.quavitra.ads.requests.BannerRequest;
import com.quavitra.ads.requests.ReportRequest;
import com.quavitra.ads.requests.callbacks.RequestCallback;
import com.quavitra.ads.utils.Log;

import java.util.List;

public class BannerManager {

    /**
     * Only overwritten when a source yields a non-null adapter, so after a skipped source it still
     * refers to an earlier one.
     */
    public BannerAdapter adapter;
    public BannerListener listener;
    /**
     * Replaced on every attempt by the list being tried, so index 0 is the current source.
     */
    public List<AdSrc> sources;

    /**
     * The caller gets results only through listener. A null or empty list becomes failure code
     * 400, and a request failure passes its code and message through unchanged. isCache is only
     * logged.
     */
    public void showBanner(Activity activity, ViewGroup viewGroup, String unitid, BannerListener listener) {
        this.listener = listener;
        new BannerRequest()
                .setUnitid(unitid)
                .setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(List<AdSrc> list, boolean isCache) {
                        Log.i("BannerRequest onSuccess: isCache = " + isCache);
                        if (list != null && list.size() > 0) {
                            Log.i("BannerRequest onSuccess list size = " + list.size());
                            showBannerList(activity, viewGroup, list);
                        } else {
                            String msg = "BannerRequest onSuccess: list is null";
                            Log.e(msg);
                            if (listener != null) {
                                listener.onFailure(400, msg);
                            }
                        }
                    }

                    @Override
                    public void onFail(int error, String msg) {
                        Log.e("BannerRequest onFail: code = " + error + ",msg = " + msg);
                        if (listener != null) {
                            listener.onFailure(error, msg);
                        }
                    }
                }).request();
    }


    /**
     * A null or empty list does nothing and reports nothing. Example with [A, B]: A's init adapter
     * is not ready, size is 2 so no failure is reported, and B is tried from [B]. If B has no
     * adapter, size is 1, so the listener gets 400 "banner list no more" and the fallback stops.
     */
    public final void showBannerList(final Activity activity, final ViewGroup viewGroup, List<AdSrc> list) {
        this.sources = list;
        if (sources != null && sources.size() > 0) {
            try {
                AdSrc src = sources.get(0);
                InitAdapter initAdapter = GAD.getInitAdapter(src.unionid);
                if (initAdapter == null || !initAdapter.isInitSuccess()) {
                    Log.e("showBanner " + src.unionid + " InitAdapter is null or isInitSuccess is false, showBannerNext");
                    // Only the last remaining source reports exhaustion, because showNextBanner
                    // does nothing at size 1.
                    if (sources.size() == 1 && listener != null) {
                        listener.onFailure(400, "banner list no more");
                    }
                    showNextBanner(activity, viewGroup);
                    return;
                }

                BannerAdapter adapter = GAD.getBannerAdapter(src.unionid);

                if (adapter != null) {
                    // Stored before showBanner so that destroyBanner and later fallbacks act on
                    // this adapter.
                    this.adapter = adapter;
                    this.adapter.showBanner(activity, src, viewGroup, new BannerListener() {
                        @Override
                        public void onClose() {
                            Log.i("banner onClose");
                            if (BannerManager.this.listener != null) {
                                BannerManager.this.listener.onClose();
                            }
                        }

                        @Override
                        public void onFailure(int error, String msg) {
                            Log.e("banner onFailure " + error + ", " + msg);
                            // The next source is started before the caller is told, so the caller
                            // gets onFailure for every failing source, not only when the list runs
                            // out.
                            showNextBanner(activity, viewGroup);
                            if (BannerManager.this.listener != null) {
                                BannerManager.this.listener.onFailure(error, msg);
                            }
                        }

                        @Override
                        public void onShow() {
                            Log.i("banner onShow");
                            // Display and click reports carry the id of the source that produced
                            // the event, captured when this listener was created.
                            new ReportRequest().setSrcid(src.id).setType(ReportType.display).request();
                            if (BannerManager.this.listener != null) {
                                BannerManager.this.listener.onShow();
                            }
                        }

                        @Override
                        public void onClick() {
                            Log.i("banner onClick");
                            new ReportRequest().setSrcid(src.id).setType(ReportType.click).request();
                            if (BannerManager.this.listener != null) {
                                BannerManager.this.listener.onClick();
                            }
                        }
                    });
                } else {
                    Log.e("showBanner " + src.unionid + " BannerAdapter is null, showBannerNext");
                    if (sources.size() == 1 && listener != null) {
                        listener.onFailure(400, "banner list no more");
                    }
                    showNextBanner(activity, viewGroup);
                }
            } catch (Exception e) {
                Log.e("showBanner Exception:" + e.getMessage());
                // The next source is started first; the caller then gets 500 with only the
                // exception's simple class name.
                showNextBanner(activity, viewGroup);
                if (listener != null) {
                    listener.onFailure(500, "showBanner Exception: "+e.getClass().getSimpleName());
                }
            }
        }
    }

    /**
     * Does nothing when the current source is the last; a last source that is skipped has already
     * told the listener onFailure 400 "banner list no more". subList views the current list, so
     * with three sources the second fallback reaches the original third element.
     */
    public final void showNextBanner(Activity activity, ViewGroup viewGroup) {
        if (sources != null && sources.size() > 1) {
            destroyBanner();
            showBannerList(activity, viewGroup, sources.subList(1, sources.size()));
        }
    }

    /**
     * Also called by every fallback, releasing the banner of the source being left.
     */
    public void destroyBanner() {
        if (adapter != null) {
            adapter.destroyBanner();
        }
    }

}
