package app.clicks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import runtime.NullChecks;

/**
 * Click handler for one bound holder, adapter and binder; null fields are caught by the checks
 * when a click arrives, not at construction.
 */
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
        final RecyclerView.ViewHolder viewHolder = this.viewHolder;
        final BaseBinderAdapter self = adapter;
        final BaseItemBinder provider = this.provider;
        NullChecks.checkParameter(viewHolder, "$viewHolder");
        NullChecks.checkParameter(self, "this$0");
        NullChecks.checkParameter(provider, "$provider");

        int position = viewHolder.getBindingAdapterPosition();
        // Position -1 means the holder has no valid binding position; skipping avoids a list
        // lookup at an invalid index.
        if (position != -1) {
            NullChecks.checkExpression(v, "v");
            self.getData().get(position);
        }
    }
}
