/*
 * Feeds a grid with one cell per FuncItem, showing the item's icon and title. The list is held as
 * given, so it is read again on every getCount and getView call.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavitra.tsgy.R;

import java.util.List;

import models.FuncItem;

/**
 * Grid adapter of the Tools tab: one icon with its title per tool.
 */
public final class FuncAdapter extends BaseAdapter {

    public final Context context;
    public final List<FuncItem> items;

    public FuncAdapter(Context context, List<FuncItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot in the list and not the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is and only an empty slot inflates item_func. Passing the
        // parent with false gives the cell its layout params without attaching it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_func, parent, false);
        }
        // Both views are set on every call, so a reused cell never keeps the icon or title of its
        // former item.
        FuncItem item = items.get(position);
        ((ImageView) convertView.findViewById(R.id.func_icon)).setImageResource(item.iconRes);
        ((TextView) convertView.findViewById(R.id.func_title)).setText(item.titleRes);
        return convertView;
    }
}
