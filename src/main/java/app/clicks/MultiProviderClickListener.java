/*
 * Click handler for a view inside a row of a provider-based multi-type adapter, built with the
 * row's holder, the adapter and the provider for that row; each click reads the holder's current
 * binding position and, when the holder is bound, the data item at that position from the
 * adapter's list.
 */
package app.clicks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import runtime.NullChecks;

public final class MultiProviderClickListener implements View.OnClickListener {
    public final BaseViewHolder viewHolder;
    public final BaseProviderMultiAdapter adapter;
    public final BaseItemProvider provider;

    public MultiProviderClickListener(BaseViewHolder viewHolder, BaseProviderMultiAdapter adapter, BaseItemProvider provider) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
        this.provider = provider;
    }

    @Override
    public final void onClick(View v) {
        NullChecks.checkParameter(viewHolder, "$viewHolder");
        NullChecks.checkParameter(adapter, "this$0");
        NullChecks.checkParameter(provider, "$provider");
        final int position = viewHolder.getBindingAdapterPosition();
        // NO_POSITION means the holder has no valid binding position, so no item is read.
        if (position != RecyclerView.NO_POSITION) {
            NullChecks.checkExpression(v, "v");
            // Only NO_POSITION is excluded above, so a position past the end of the data list
            // would make get throw IndexOutOfBoundsException.
            adapter.getData().get(position);
        }
    }
}
