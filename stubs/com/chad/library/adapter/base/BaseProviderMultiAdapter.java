/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseProviderMultiAdapter (the library is not served
 * on Maven Central): rows of several view types, each with its ItemProvider. Only the members that
 * this project calls: the providers by view type.
 */
package com.chad.library.adapter.base;

import android.util.SparseArray;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import provider.ItemProvider;

public abstract class BaseProviderMultiAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    private final SparseArray<ItemProvider<T>> providers = new SparseArray<>();

    public BaseProviderMultiAdapter(List<T> data) {
        super(0, data);
    }

    /** The providers by view type. */
    public SparseArray<ItemProvider<T>> n() {
        return providers;
    }
}
