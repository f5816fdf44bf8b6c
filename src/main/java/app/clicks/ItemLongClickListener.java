/*
 * Long-click handler for a row of a binder adapter: on each long click it reads the holder's
 * current binding position and, when that position is valid, looks up the item binder for the
 * holder's view type and the data item at that position, then reports the event as not consumed.
 */
package app.clicks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import runtime.NullChecks;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final BaseViewHolder viewHolder;
    public final BaseBinderAdapter adapter;

    public ItemLongClickListener(BaseViewHolder viewHolder, BaseBinderAdapter adapter) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View view) {
        NullChecks.checkParameter(viewHolder, "$viewHolder");
        NullChecks.checkParameter(adapter, "this$0");
        int position = viewHolder.getBindingAdapterPosition();
        // NO_POSITION means the holder is no longer bound; the lookup is skipped.
        if (position != RecyclerView.NO_POSITION) {
            adapter.getItemBinder(viewHolder.getItemViewType());
            NullChecks.checkExpression(view, "it");
            adapter.getData().get(position);
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
