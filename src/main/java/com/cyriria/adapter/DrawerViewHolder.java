/*
 * Caches one drawer row's title, separator and two alternate row layouts, plus the adapter that
 * made it.
 */
package com.cyriria.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

class DrawerViewHolder {
    final DrawerListAdapter adapter;
    TextView titleView;
    View separator;
    RelativeLayout appInfoRow;
    RelativeLayout simpleRow;

    DrawerViewHolder(DrawerListAdapter adapter) {
        this.adapter = adapter;
    }
}
