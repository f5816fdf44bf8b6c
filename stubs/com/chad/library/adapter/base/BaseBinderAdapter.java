/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseBinderAdapter (the served 3.x library keeps
 * private the providers that app.clicks reads): a list of items of mixed classes, each class drawn
 * by its own BaseItemBinder. The view type of a row is the index of its item's class in the order
 * the binders were added.
 */
package com.chad.library.adapter.base;

import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BaseBinderAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<BaseItemBinder<?, ?>> binders = new ArrayList<>();

    public BaseBinderAdapter(List<Object> data) {
        super(0, data);
    }

    /** Draws the items of the given class with the binder. */
    public <T> BaseBinderAdapter addItemBinder(Class<? extends T> clazz, BaseItemBinder<T, ?> binder) {
        classes.add(clazz);
        binders.add(binder);
        return this;
    }

    /** The binder of a view type. */
    public BaseItemBinder<Object, BaseViewHolder> getItemBinder(int viewType) {
        if (viewType < 0 || viewType >= binders.size()) {
            throw new IllegalStateException("no BaseItemBinder for view type " + viewType);
        }
        @SuppressWarnings("unchecked")
        BaseItemBinder<Object, BaseViewHolder> binder = (BaseItemBinder<Object, BaseViewHolder>) binders.get(viewType);
        return binder;
    }

    @Override
    public int getItemViewType(int position) {
        int type = classes.indexOf(getData().get(position).getClass());
        if (type < 0) {
            throw new IllegalStateException("no BaseItemBinder for " + getData().get(position).getClass());
        }
        return type;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getItemBinder(viewType).onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        getItemBinder(holder.getItemViewType()).convert(holder, item);
    }
}
