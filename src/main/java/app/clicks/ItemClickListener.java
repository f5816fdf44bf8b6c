package app.clicks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.snackbar.Snackbar;

import runtime.NullChecks;

/**
 * One listener class serving two roles chosen by type; what first and second must hold depends on
 * that role.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final int type;

    public ItemClickListener(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        // type 0: item click on a binder adapter; any other type: snackbar action click
        switch (type) {
            case 0:
                BaseViewHolder viewHolder = (BaseViewHolder) first;
                BaseBinderAdapter adapter = (BaseBinderAdapter) second;
                NullChecks.checkParameter(viewHolder, "$viewHolder");
                NullChecks.checkParameter(adapter, "this$0");
                int position = viewHolder.getBindingAdapterPosition();
                // NO_POSITION means the holder is no longer bound to an adapter position, for
                // example while it is being removed; the click is then ignored.
                if (position != RecyclerView.NO_POSITION) {
                    adapter.getItemBinder(viewHolder.getItemViewType());
                    NullChecks.checkExpression(view, "it");
                    adapter.getData().get(position);
                }
                return;
            default:
                // Any type other than 0 requires first to be a Snackbar and second a
                // View.OnClickListener, or the casts throw ClassCastException.
                // The action runs the listener, then dismisses the snackbar.
                ((View.OnClickListener) second).onClick(view);
                ((Snackbar) first).dismiss();
        }
    }
}
