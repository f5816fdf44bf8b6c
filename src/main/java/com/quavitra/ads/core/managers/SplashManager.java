/*
 * Fetches sources for a splash unit and shows a splash ad from the first usable one. showSplash
 * requests the list, and showSplashList tries the head source. showNextSplash either drops the
 * head and retries on the rest or, with one or no source left, reports 400 "splash list no more".
 * Fallback happens only when init has not succeeded or no splash adapter exists. An adapter
 * failure or an exception goes to the listener and ends the attempt. The adapter, listener and
 * sources fields are shared across calls, so one instance handles one splash at a time.
 */
package com.quavitra.ads.core.managers;

import android.app.Activity;
import android.view.ViewGroup;

import com.quavitra.ads.adapter.InitAdapter;
import com.quavitra.ads.adapter.SplashAdapter;
import com.quavitra.ads.core.GAD;
import com.quavitra.ads.listeners.SplashListener;
import com.quavitra.ads.models.AdSrc;
import com.quavitra.ads.models.ReportType;
import com.quavitra.ads.requests.ReportRequest;
import com.quavitra.ads.requests.SplashRequest;
import com.quavitra.ads.requests.callbacks.RequestCallback;
import com.quavitra.ads.utils.Log;

import java.util.List;

public class SplashManager {


    public SplashAdapter adapter;
    public SplashListener listener;

    public List<AdSrc> sources;

    /**
     * The caller gets results only through listener. An empty or null list gives 400, and a
     * request failure keeps its code and message. isCache is only logged.
     */
    public void showSplash(Activity activity, ViewGroup viewGroup, String unitid, SplashListener listener) {
        this.listener = listener;
        new SplashRequest()
                .setUnitid(unitid)
                .setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(List<AdSrc> list, boolean isCache) {
                        Log.e("SplashRequest onSuccess: isCache = " + isCache);
                        if (list != null && list.size() > 0) {
                            showSplashList(activity, viewGroup, list);
                        } else {
                            String msg = "SplashRequest onSuccess: list is null";
                            Log.e(msg);
                            if (listener != null) {
                                listener.onFailure(400, msg);
                            }
                        }
                    }

                    @Override
                    public void onFail(int error, String msg) {
                        Log.e("SplashRequest onFail: code = " + error + ",msg = " + msg);
                        if (listener != null) {
                            listener.onFailure(error, msg);
                        }
                    }
                }).request();
    }

    /**
     * A null or empty list does nothing. Example with [A, B]: A's init has not succeeded, so it is
     * skipped without a callback and B is tried from [B]. If B has no adapter, showNextSplash sees
     * size 1 and reports 400 once.
     */
    public final void showSplashList(final Activity activity, final ViewGroup viewGroup, List<AdSrc> list) {
        this.sources = list;

        if (sources != null && sources.size() > 0) {
            try {
                AdSrc src = sources.get(0);
                InitAdapter initAdapter = GAD.getInitAdapter(src.unionid);
                if (initAdapter == null || !initAdapter.isInitSuccess()) {
                    Log.e("showSplash " + src.unionid + " InitAdapter is null or isInitSuccess is false, showSplashNext");
                    showNextSplash(activity, viewGroup);
                    return;
                }

                SplashAdapter adapter = GAD.getSplashAdapter(src.unionid);

                if (adapter != null) {
                    // Stored before showSplash so that destroySplash and fallbacks act on this
                    // adapter.
                    this.adapter = adapter;
                    this.adapter.showSplash(activity, src, viewGroup, new SplashListener() {
                        @Override
                        public void onClose() {
                            Log.i("Splash onClose");
                            if (listener != null) {
                                SplashManager.this.listener.onClose();
                            }
                        }

                        @Override
                        public void onFailure(int error, String msg) {
                            // An adapter failure is passed to the caller without trying the next
                            // source.
                            Log.e("Splash onFailure " + error + ", " + msg);
                            if (listener != null) {
                                SplashManager.this.listener.onFailure(error, msg);
                            }
                        }

                        @Override
                        public void onShow() {
                            Log.i("Splash onShow");
                            if (listener != null) {
                                SplashManager.this.listener.onShow();
                            }
                            // The caller is told before the display report is sent; the report
                            // carries this source's id.
                            new ReportRequest().setSrcid(src.id).setType(ReportType.display).request();
                        }

                        @Override
                        public void onClick() {
                            Log.i("Splash onClick");
                            if (listener != null) {
                                SplashManager.this.listener.onClick();
                            }
                            new ReportRequest().setSrcid(src.id).setType(ReportType.click).request();
                        }
                    });
                } else {
                    Log.e("showSplash " + src.unionid + " SplashAdapter is null, " + "showSplashNext");
                    showNextSplash(activity, viewGroup);
                }
            } catch (Exception e) {
                // An exception ends the attempt: no later source is tried, and the caller gets 500
                // with the exception's simple class name.
                Log.e("showSplash Exception:" + e.getMessage());
                if (listener != null) {
                    listener.onFailure(500, "showSplash Exception:"+e.getClass().getSimpleName());
                }
            }
        }
    }

    /**
     * The only place where splash exhaustion is reported, so skipping the last source yields a
     * single 400.
     */
    public final void showNextSplash(Activity activity, ViewGroup viewGroup) {
        if (sources != null && sources.size() > 1) {
            destroySplash();
            showSplashList(activity, viewGroup, sources.subList(1, sources.size()));
        } else {
            if (listener != null) {
                listener.onFailure(400, "splash list no more");
            }
        }
    }

    /**
     * Called before each fallback to release the adapter of the source being left.
     */
    public void destroySplash() {
        if (adapter != null) {
            adapter.destroySplash();
        }
    }

}
