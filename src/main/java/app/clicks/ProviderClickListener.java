/*
 * Click handler for a view inside a row of a binder adapter, holding the row's holder, the adapter
 * and that row's item binder; each click reads the holder's current binding position and, when the
 * holder is bound, the data item at that position.
 */
package app.clicks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import runtime.NullChecks;

public final class ProviderClickListener implements View.OnClickListener {
    public final BaseViewHolder viewHolder;
    public final BaseBinderAdapter adapter;
    public final BaseItemBinder provider;

    public ProviderClickListener(BaseViewHolder viewHolder, BaseBinderAdapter adapter, BaseItemBinder provider) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
        this.provider = provider;
    }

    @Override
    public final void onClick(View v) {
        NullChecks.checkParameter(viewHolder, "$viewHolder");
        NullChecks.checkParameter(adapter, "this$0");
        NullChecks.checkParameter(provider, "$provider");

        // Read at click time rather than captured at bind time, so moves and removals since
        // binding are reflected in the index used below.
        int position = viewHolder.getBindingAdapterPosition();
        // NO_POSITION means the holder has no valid binding position; skipping avoids a list
        // lookup at an invalid index.
        if (position != RecyclerView.NO_POSITION) {
            NullChecks.checkExpression(v, "v");
            adapter.getData().get(position);
        }
    }
}
