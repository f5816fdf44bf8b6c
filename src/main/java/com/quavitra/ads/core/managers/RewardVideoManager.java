/*
 * Loads a rewarded video from a list of sources returned for a unit id, falling back source by
 * source, and shows it later on demand. loadRewardVideo requests the list, optionally attaches one
 * extras map to every source, and passes the list to loadRewardVideoList. That method tries the
 * head source. loadNextRewardVideo destroys the current adapter and recurses on the rest when a
 * source is not initialised, has no adapter, fails or throws. The adapter field holds the source
 * being loaded, so showRewardVideo only works after it reports ready. Adapter events, including
 * onReward, are forwarded through the listener field, so a new load redirects events from earlier
 * attempts.
 */
package com.quavitra.ads.core.managers;

import android.app.Activity;

import com.quavitra.ads.adapter.InitAdapter;
import com.quavitra.ads.adapter.RewardVideoAdapter;
import com.quavitra.ads.core.GAD;
import com.quavitra.ads.listeners.RewardVideoListener;
import com.quavitra.ads.models.AdSrc;
import com.quavitra.ads.models.ReportType;
import com.quavitra.ads.requests.ReportRequest;
import com.quavitra.ads.requests.RewardVideoRequest;
import com.quavitra.ads.requests.callbacks.RequestCallback;
import com.quavitra.ads.utils.Log;

import java.util.List;
import java.util.Map;

public class RewardVideoManager {

    /**
     * Set as soon as a source's adapter is found, before it has loaded. isReady, showRewardVideo
     * and destroyRewardVideo all act on it.
     */
    public RewardVideoAdapter adapter;
    public RewardVideoListener listener;

    /**
     * The list being tried, head first; each fallback narrows it to a subList of itself.
     */
    public List<AdSrc> sources;

    /**
     * Passes null extras, which leaves each source's extras as the request returned them.
     */
    public void loadRewardVideo(Activity activity, String unitid, RewardVideoListener listener) {
        loadRewardVideo(activity, unitid, null, listener);
    }

    /**
     * All outcomes reach the caller through listener. A null or empty list becomes failure 400,
     * and a request failure keeps its code and message.
     */
    public void loadRewardVideo(Activity activity, String unitid, final Map<String, String> extras, RewardVideoListener listener) {
        this.listener = listener;
        new RewardVideoRequest()
                .setUnitid(unitid)
                .setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(List<AdSrc> list, boolean isCache) {
                        Log.i("RewardVideoRequest onSuccess: isCache = " + isCache);
                        if (list != null && !list.isEmpty()) {
                            Log.i("RewardVideoRequest onSuccess list size = " + list.size());
                            // The same map instance is assigned to every source, overwriting each
                            // source's own extras. Null extras leave the sources untouched.
                            if (extras != null) {
                                for (AdSrc adSrc : list) {
                                    adSrc.extras = extras;
                                }
                            }
                            loadRewardVideoList(activity, list);
                        } else {
                            String msg = "RewardVideoRequest onSuccess: list is null";
                            Log.e(msg);
                            if (listener != null) {
                                listener.onFailure(400, msg);
                            }
                        }
                    }

                    @Override
                    public void onFail(int error, String msg) {
                        Log.e("RewardVideoRequest onFail: code = " + error + ",msg = " + msg);
                        if (listener != null) {
                            listener.onFailure(error, msg);
                        }
                    }
                }).request();
    }

    /**
     * A null or empty list does nothing and reports nothing. Example with [A, B, C]: A's init has
     * not succeeded, so it is skipped silently at size 3. B's adapter reports a load failure, so C
     * is tried and the caller hears B's failure. If C is then skipped, size 1 yields 400
     * "rewardvideo list no more".
     */
    public final void loadRewardVideoList(final Activity activity, List<AdSrc> list) {
        this.sources = list;
        if (list != null && list.size() > 0) {
            try {
                AdSrc src = sources.get(0);
                InitAdapter initAdapter = GAD.getInitAdapter(src.unionid);
                // A source is used only after init succeeded for its unionid.
                if (initAdapter == null || !initAdapter.isInitSuccess()) {
                    Log.e("loadRewardVideo " + src.unionid + " InitAdapter is null or isInitSuccess is false, loadRewardVideoNext");
                    // Only the last remaining source reports exhaustion, because
                    // loadNextRewardVideo does nothing at size 1.
                    if (sources.size() == 1 && listener != null) {
                        listener.onFailure(400, "rewardvideo list no more");
                    }
                    loadNextRewardVideo(activity);
                    return;
                }
                RewardVideoAdapter adapter = GAD.getRewardVideoAdapter(src.unionid);
                if (adapter != null) {
                    this.adapter = adapter;
                    this.adapter.loadRewardVideo(activity, src, new RewardVideoListener() {
                        @Override
                        public void onClose() {
                            Log.i("loadRewardVideo onClose");
                            if (listener != null) {
                                RewardVideoManager.this.listener.onClose();
                            }
                        }

                        @Override
                        public void onFailure(int error, String msg) {
                            Log.e("loadRewardVideo onFailure " + error + ", " + msg);
                            // The next source starts loading before the caller is told, so the
                            // caller gets onFailure for each failing source.
                            loadNextRewardVideo(activity);
                            if (listener != null) {
                                RewardVideoManager.this.listener.onFailure(error, msg);
                            }
                        }

                        @Override
                        public void onShow() {
                            Log.i("loadRewardVideo onShow");
                            // Display and click reports use the id of the source this listener was
                            // created for.
                            new ReportRequest().setSrcid(src.id).setType(ReportType.display).request();
                            if (listener != null) {
                                RewardVideoManager.this.listener.onShow();
                            }
                        }

                        @Override
                        public void onClick() {
                            Log.i("loadRewardVideo onClick");
                            new ReportRequest().setSrcid(src.id).setType(ReportType.click).request();
                            if (listener != null) {
                                RewardVideoManager.this.listener.onClick();
                            }
                        }

                        @Override
                        public void onLoad() {
                            // onLoad sends no report; it signals that showRewardVideo can now
                            // succeed.
                            Log.i("loadRewardVideo onLoad");
                            if (listener != null) {
                                RewardVideoManager.this.listener.onLoad();
                            }
                        }

                        @Override
                        public void onReward(boolean isVerify, String name, int amount) {
                            // The reward is forwarded as the adapter gives it, with no report and
                            // no check of isVerify here.
                            Log.i("loadRewardVideo onReward: " + isVerify + ", " + name + ", " + amount);
                            if (listener != null) {
                                RewardVideoManager.this.listener.onReward(isVerify, name, amount);
                            }
                        }
                    });
                } else {
                    Log.e("loadRewardVideo " + src.unionid + " RewardVideoAdapter is null, loadRewardVideoNext");
                    if (sources.size() == 1 && listener != null) {
                        listener.onFailure(400, "rewardvideo list no more");
                    }
                    loadNextRewardVideo(activity);
                }
            } catch (Exception e) {
                Log.e("loadRewardVideo Exception:" + e.getMessage());
                // The next source is tried first; the caller then gets 500 carrying only the
                // exception's simple class name.
                loadNextRewardVideo(activity);
                if (listener != null) {
                    listener.onFailure(500, "loadRewardVideo Exception: "+e.getClass().getSimpleName());
                }
            }
        }
    }

    /**
     * With one or no source left this does nothing; a last source that is skipped has already told
     * the listener onFailure 400 "rewardvideo list no more". Three sources are tried as original
     * index 0, 1, then 2.
     */
    public final void loadNextRewardVideo(Activity activity) {
        if (sources != null && sources.size() > 1) {
            destroyRewardVideo();
            loadRewardVideoList(activity, sources.subList(1, sources.size()));
        }
    }

    /**
     * False until some source has an adapter. Otherwise it is the last assigned adapter's own
     * readiness.
     */
    public boolean isReady() {
        return adapter != null && adapter.isReady();
    }

    /**
     * When not ready this only logs, so an early call has no effect and fires no callback.
     */
    public void showRewardVideo(Activity activity) {
        if (!isReady()) {
            Log.e("RewardVideoManager showRewardVideo is not ready");
            return;
        }

        adapter.showRewardVideo(activity);
    }

    /**
     * Also run by every fallback, releasing the previous source's video before the next one loads.
     */
    public void destroyRewardVideo() {
        if (adapter != null) {
            adapter.destroyRewardVideo();
        }
    }
}
