/*
 * Caches one grid cell's title and image views, plus the IndexGridAdapter that made it.
 */
package com.cyriria.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GridViewHolder {
    final IndexGridAdapter adapter;
    TextView titleView;
    ImageView imageView;

    GridViewHolder(IndexGridAdapter adapter) {
        this.adapter = adapter;
    }
}
