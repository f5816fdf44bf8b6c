/*
 * Stand-in for BaseRecyclerViewAdapterHelper's item binder (the served 3.x library keeps private
 * the providers that app.clicks reads): makes and binds the rows of one item class in a
 * BaseBinderAdapter.
 */
package com.chad.library.adapter.base.binder;

import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class BaseItemBinder<T, VH extends BaseViewHolder> {

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void convert(VH holder, T item);
}
