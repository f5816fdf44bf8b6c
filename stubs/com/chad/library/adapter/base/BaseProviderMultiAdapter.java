/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseProviderMultiAdapter (the library is not served
 * on Maven Central): rows of several view types, each type inflated and bound by its ItemProvider;
 * a subclass tells the type of each position.
 */
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import provider.ItemProvider;

public abstract class BaseProviderMultiAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    private final SparseArray<ItemProvider<T>> providers = new SparseArray<>();

    public BaseProviderMultiAdapter(List<T> data) {
        super(0, data);
    }

    /** The view type of the item at position. */
    protected abstract int getItemType(List<? extends T> data, int position);

    public void addItemProvider(ItemProvider<T> provider) {
        providers.put(provider.getItemViewType(), provider);
    }

    /** The providers by view type. */
    public SparseArray<ItemProvider<T>> n() {
        return providers;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(b, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemProvider<T> provider = providers.get(viewType);
        if (provider == null) {
            throw new IllegalStateException("no ItemProvider for view type " + viewType);
        }
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(provider.getLayoutId(), parent, false));
    }

    @Override
    protected void convert(BaseViewHolder holder, T item) {
        providers.get(holder.getItemViewType()).convert(holder, item);
    }
}
