/*
 * Runs on the UI thread to build the banner view. It inflates the 320x60 layout and finds child
 * views by tag rather than id. It fills in tip, CPS price/sales, image and text, and wires the
 * click and close listeners. Finally it replaces the container's contents and calls onShow. Any
 * exception, including a null view from a missing tag, is reported as onFailure(400).
 */
package com.quavitra.mumudroidadapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavitra.ads.utils.Log;
import com.quavitra.mumudroidadapter.models.RenderType;

public final class BannerRenderTask implements Runnable {
    public final BannerAdCallback callback;
    public final int showAdTip;
    public final String imageUrl;
    public final String title;
    public final String subtitle;
    public final String url;

    public BannerRenderTask(BannerAdCallback callback, int showAdTip, String imageUrl, String title, String subtitle, String url) {
        this.callback = callback;
        this.showAdTip = showAdTip;
        this.imageUrl = imageUrl;
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            LayoutInflater inflater = LayoutInflater.from(callback.context);
            // Inflated with a null root, so the layout is not attached anywhere until adView is
            // added to the container below.
            View view = inflater.inflate(R.layout.layout_quavitra_banner_320x60, null);
            View adView = view.findViewWithTag("adView");
            ImageView img = adView.findViewWithTag("adpic");
            TextView title = adView.findViewWithTag("title");
            TextView subtitle = adView.findViewWithTag("intro");
            View close = adView.findViewWithTag("close");

            // With showAdTip 0 the tip is set INVISIBLE, which keeps its space. Otherwise the
            // server's ad_tip replaces the layout's text only when non-empty.
            if (showAdTip == 0) {
                TextView adtip = adView.findViewWithTag("adtip");
                adtip.setVisibility(View.INVISIBLE);
            } else if (!TextUtils.isEmpty(callback.banner.ad.ad_tip)) {
                TextView adtip = adView.findViewWithTag("adtip");
                adtip.setText(callback.banner.ad.ad_tip);
            }

            // For CPS ads, price and sales views are made visible only when their text is
            // non-empty, so an empty field leaves that view as the layout defines it.
            if (callback.banner.ad.getRenderType() == RenderType.CPS) {
                //显示优惠券价格和销量信息
                TextView priceDesc = adView.findViewWithTag("price_desc");
                TextView salesDesc = adView.findViewWithTag("sales_desc");
                if (!TextUtils.isEmpty(callback.banner.ad.price_desc)) {
                    priceDesc.setVisibility(View.VISIBLE);
                    priceDesc.setText(callback.banner.ad.price_desc);
                }
                if (!TextUtils.isEmpty(callback.banner.ad.sales_desc)) {
                    salesDesc.setVisibility(View.VISIBLE);
                    salesDesc.setText(callback.banner.ad.sales_desc);
                }
            }

            // Glide loads the image asynchronously. Without a URL the ImageView keeps whatever the
            // layout gives it.
            if (!TextUtils.isEmpty(imageUrl)) {
                Glide.with(callback.context).asBitmap().load(imageUrl).into(img);
            }
            title.setText(this.title);
            subtitle.setText(this.subtitle);

            adView.setOnClickListener(new BannerClickListener(this));
            close.setOnClickListener(new BannerCloseListener(this));

            // Clears any earlier banner so repeated loads into the same container do not stack.
            callback.container.removeAllViews();
            // adView sits inside the inflated tree, and addView throws IllegalStateException for a
            // view that already has a parent, so it is detached first.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            callback.container.addView(adView);
            // Fires once the view is attached; the Glide image may still be loading.
            if (callback.listener != null) callback.listener.onShow();
        } catch (Exception ex) {
            Log.e("Banner UI展示异常：" + ex.getMessage());
            if (callback.listener != null)
                callback.listener.onFailure(400, "Banner UI展示异常");
        }
    }


}
