/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder (the served 3.x library keeps
 * private the providers that app.clicks reads): a RecyclerView holder of one row view, with the
 * members that this project calls.
 */
package com.chad.library.adapter.base.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    /** Sets the text of the row's TextView with the given id. */
    public BaseViewHolder setText(int viewId, CharSequence value) {
        ((TextView) itemView.findViewById(viewId)).setText(value);
        return this;
    }
}
