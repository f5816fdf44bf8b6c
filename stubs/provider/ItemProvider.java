/*
 * Stand-in for BaseRecyclerViewAdapterHelper's item provider (the library is not served on Maven
 * Central): the layout and binding of one view type in a BaseProviderMultiAdapter.
 */
package provider;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class ItemProvider<T> {

    public abstract int getItemViewType();

    public abstract int getLayoutId();

    public abstract void convert(BaseViewHolder holder, T item);
}
