/*
 * Binds a list of CategoryItem entries to a grid, showing each item's title and icon resource in a
 * recycled cell. The cell's child views are cached in a GridViewHolder kept as the cell's tag.
 */
package com.cyriria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyriria.funnyvideos.R;
import com.cyriria.model.CategoryItem;

import java.util.ArrayList;

public class IndexGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Each element must be a CategoryItem, because getView casts it without checking.
     */
    ArrayList items ;

    public IndexGridAdapter(Context context,ArrayList items) {
        this.context=context;
        this.items=items;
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
        GridViewHolder viewHolder;
        String title= ((CategoryItem)items.get(position)).getTitle();
        int iconID=((CategoryItem)items.get(position)).getIconResId();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Child views are looked up only when a fresh cell is inflated; recycled cells take them
        // from their tag.
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.index_grid_row, null);

            viewHolder = new GridViewHolder(this);
            viewHolder.imageView = (ImageView) rowView.findViewById(R.id.img_thumb);
            viewHolder.titleView = (TextView) rowView.findViewById(R.id.tv_title);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (GridViewHolder) rowView.getTag();
        }
        // Title and image are set on every call, so a recycled cell never keeps the previous
        // item's content.
        viewHolder.titleView.setText(title);
        viewHolder.imageView.setImageResource(iconID);
        return rowView;
    }
}
