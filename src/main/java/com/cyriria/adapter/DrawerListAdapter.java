/*
 * Feeds a drawer list from a list of title strings, inflating the row layout only for new rows and
 * caching the row's child views in a DrawerViewHolder stored as its tag. Position 0 shows the
 * app-info row with no separator. Every other position shows its title in the simple row below a
 * separator.
 */
package com.cyriria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyriria.funnyvideos.R;

import java.util.ArrayList;

public class DrawerListAdapter extends BaseAdapter {
    private Context context;
    /**
     * getView casts each element to String, so the list must hold only strings.
     */
    private ArrayList items;

    public DrawerListAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View rowView = convertView;
        DrawerViewHolder viewHolder;
        String title = (String) items.get(position);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Views are looked up only when a row is first inflated; a recycled row reuses the holder
        // kept in its tag.
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.drawer_list_item, null);

            viewHolder = new DrawerViewHolder(this);
            viewHolder.separator = rowView.findViewById(R.id.view_seprator_1);
            viewHolder.titleView = (TextView) rowView.findViewById(R.id.tv_title);
            viewHolder.appInfoRow=(RelativeLayout)rowView.findViewById(R.id.row_app_info);
            viewHolder.simpleRow=(RelativeLayout)rowView.findViewById(R.id.row_simple);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (DrawerViewHolder) rowView.getTag();
        }
        // Both branches set all three visibilities because a recycled row may have shown the other
        // kind. For example, the view built for position 0 and reused at position 3 must hide the
        // app-info row again.
        if (position == 0) {
            viewHolder.separator.setVisibility(View.GONE);
            viewHolder.appInfoRow.setVisibility(View.VISIBLE);
            viewHolder.simpleRow.setVisibility(View.GONE);
        } else {
            viewHolder.titleView.setText(title);
            viewHolder.separator.setVisibility(View.VISIBLE);
            viewHolder.appInfoRow.setVisibility(View.GONE);
            viewHolder.simpleRow.setVisibility(View.VISIBLE);
        }
        return rowView;
    }
}
