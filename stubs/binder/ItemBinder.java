/*
 * Stand-in for BaseRecyclerViewAdapterHelper's item binder (the library is not served on Maven
 * Central): makes and binds the rows of one item class in a BaseBinderAdapter.
 */
package binder;

import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class ItemBinder<T> {

    public abstract BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void convert(BaseViewHolder holder, T item);
}
