package app.clicks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import runtime.NullChecks;

/**
 * Resolves its provider at click time from the holder's item view type, so a rebound holder uses
 * the provider for its current type.
 */
public final class MultiItemClickListener implements View.OnClickListener {
    public final BaseViewHolder viewHolder;
    public final BaseProviderMultiAdapter adapter;

    public MultiItemClickListener(BaseViewHolder viewHolder, BaseProviderMultiAdapter adapter) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        NullChecks.checkParameter(viewHolder, "$viewHolder");
        NullChecks.checkParameter(adapter, "this$0");
        int position = viewHolder.getBindingAdapterPosition();
        // NO_POSITION means the holder is no longer bound; nothing is resolved.
        if (position != RecyclerView.NO_POSITION) {
            int viewType = viewHolder.getItemViewType();
            // getItemProviders() needs an entry for every view type the adapter creates; if the
            // lookup yields null, getClass() below throws NullPointerException.
            BaseItemProvider provider = (BaseItemProvider) adapter.getItemProviders().get(viewType);
            NullChecks.checkExpression(v, "it");
            adapter.getData().get(position);
            provider.getClass();
        }
    }
}
