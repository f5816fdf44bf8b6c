/*
 * Long-click handler for a view inside a row of a binder adapter, holding the row's holder, the
 * adapter and its item binder; each long click reads the binding position and, when bound, the
 * data item there.
 */
package app.clicks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import runtime.NullChecks;

public final class ProviderLongClickListener implements View.OnLongClickListener {
    public final BaseViewHolder viewHolder;
    public final BaseBinderAdapter adapter;
    public final BaseItemBinder provider;

    public ProviderLongClickListener(BaseViewHolder viewHolder, BaseBinderAdapter adapter, BaseItemBinder provider) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
        this.provider = provider;
    }

    @Override
    public final boolean onLongClick(View v) {
        NullChecks.checkParameter(viewHolder, "$viewHolder");
        NullChecks.checkParameter(adapter, "this$0");
        NullChecks.checkParameter(provider, "$provider");
        int position = viewHolder.getBindingAdapterPosition();
        // NO_POSITION marks a holder without a valid binding position, so nothing is looked up.
        if (position != RecyclerView.NO_POSITION) {
            NullChecks.checkExpression(v, "v");
            adapter.getData().get(position);
        }
        // Returning false reports the long click as not consumed, so it is not marked handled.
        return false;
    }
}
