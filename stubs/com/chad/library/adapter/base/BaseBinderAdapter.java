/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseBinderAdapter (the library is not served on
 * Maven Central): a list of items of mixed classes, each class drawn by its own ItemBinder. The
 * view type of a row is the index of its item's class in the order the binders were added.
 */
package com.chad.library.adapter.base;

import android.view.ViewGroup;

import binder.ItemBinder;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BaseBinderAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ItemBinder<?>> binders = new ArrayList<>();

    public BaseBinderAdapter(List<Object> data) {
        super(0, data);
    }

    /** Draws the items of the given class with the binder. */
    public BaseBinderAdapter addItemBinder(Class<?> clazz, ItemBinder<?> binder) {
        classes.add(clazz);
        binders.add(binder);
        return this;
    }

    /** The binder of a view type. */
    public ItemBinder<Object> l(int viewType) {
        if (viewType < 0 || viewType >= binders.size()) {
            throw new IllegalStateException("no ItemBinder for view type " + viewType);
        }
        @SuppressWarnings("unchecked")
        ItemBinder<Object> binder = (ItemBinder<Object>) binders.get(viewType);
        return binder;
    }

    @Override
    public int getItemViewType(int position) {
        int type = classes.indexOf(b.get(position).getClass());
        if (type < 0) {
            throw new IllegalStateException("no ItemBinder for " + b.get(position).getClass());
        }
        return type;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return l(viewType).onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        l(holder.getItemViewType()).convert(holder, item);
    }
}
