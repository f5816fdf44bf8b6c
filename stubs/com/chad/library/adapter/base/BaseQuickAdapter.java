/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (the served 3.x library keeps
 * private the providers that app.clicks reads): a RecyclerView adapter over a list, each row
 * inflated from one layout and bound by convert. Only the members that this project calls.
 */
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    private final int layoutResId;
    private List<T> data;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** Replaces the rows with a copy of the given items. */
    public void setList(Collection<? extends T> list) {
        data = new ArrayList<T>(list);
        notifyDataSetChanged();
    }

    /** The rows' items, one per position. */
    public List<T> getData() {
        return data;
    }

    /** Binds one item into its row. */
    protected abstract void convert(VH holder, T item);

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return (VH) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
