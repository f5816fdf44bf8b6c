/*
 * Long-click handler for a row of a provider-based multi-type adapter: it resolves the holder's
 * binding position at the moment of the long click and, for a bound holder, fetches the item
 * provider registered for its view type and the data item at that position.
 */
package app.clicks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import runtime.NullChecks;

public final class MultiItemLongClickListener implements View.OnLongClickListener {
    public final BaseViewHolder viewHolder;
    public final BaseProviderMultiAdapter adapter;

    public MultiItemLongClickListener(BaseViewHolder viewHolder, BaseProviderMultiAdapter adapter) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View v) {
        NullChecks.checkParameter(viewHolder, "$viewHolder");
        NullChecks.checkParameter(adapter, "this$0");
        // The position is read at click time rather than stored, so rows inserted or removed since
        // binding are taken into account.
        int position = viewHolder.getBindingAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            int viewType = viewHolder.getItemViewType();
            // Every view type must map to a BaseItemProvider; a null result makes getClass() below
            // throw NullPointerException.
            BaseItemProvider provider = (BaseItemProvider) adapter.getItemProviders().get(viewType);
            NullChecks.checkExpression(v, "it");
            adapter.getData().get(position);
            provider.getClass();
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
