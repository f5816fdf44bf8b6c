/*
 * Long-click handler for a view inside a row of a provider-based multi-type adapter, holding the
 * row's holder, the adapter and the provider; each long click reads the holder's current binding
 * position and, when the holder is bound, the data item at that position, then reports the event
 * as not consumed.
 */
package app.clicks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import runtime.NullChecks;

public final class MultiProviderLongClickListener implements View.OnLongClickListener {
    public final BaseViewHolder viewHolder;
    public final BaseProviderMultiAdapter adapter;
    public final BaseItemProvider provider;

    public MultiProviderLongClickListener(BaseViewHolder viewHolder, BaseProviderMultiAdapter adapter, BaseItemProvider provider) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
        this.provider = provider;
    }

    @Override
    public final boolean onLongClick(View v) {
        NullChecks.checkParameter(viewHolder, "$viewHolder");
        NullChecks.checkParameter(adapter, "this$0");
        NullChecks.checkParameter(provider, "$provider");
        final int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
        // NO_POSITION marks a holder without a valid binding position; the item lookup is
        // skipped.
        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
            NullChecks.checkExpression(v, "v");
            // Only NO_POSITION is excluded above, so a position beyond the data list would make
            // get throw IndexOutOfBoundsException.
            adapter.getData().get(bindingAdapterPosition);
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
