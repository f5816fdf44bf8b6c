/*
 * Binds each LunarDay to one row of the lunar list layout, writing its title and subtitle into the
 * row's two text views; the list starts with no data.
 */
package com.quavitra.tsgy.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.quavitra.tsgy.R;

import models.LunarDay;

public class LunarAdapter extends BaseQuickAdapter<LunarDay, BaseViewHolder> {

    public LunarAdapter( ) {
        super(R.layout.item_lunar, null);
    }

    @Override
    public final void convert(BaseViewHolder helper, LunarDay item) {
        helper.setText(R.id.item_lunar_title,item.title);
        helper.setText(R.id.item_lunar_subtitle,item.subtitle);
    }
}
