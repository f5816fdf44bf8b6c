/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseProviderMultiAdapter (the served 3.x library
 * keeps private the providers that app.clicks reads): rows of several view types, each with its
 * BaseItemProvider. Only the members that this project calls: the providers by view type.
 */
package com.chad.library.adapter.base;

import android.util.SparseArray;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import java.util.List;

public abstract class BaseProviderMultiAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    private final SparseArray<BaseItemProvider<T>> providers = new SparseArray<>();

    public BaseProviderMultiAdapter(List<T> data) {
        super(0, data);
    }

    /** The providers by view type. */
    public SparseArray<BaseItemProvider<T>> getItemProviders() {
        return providers;
    }
}
