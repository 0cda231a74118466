/*
 * Opens the drawer list when the toolbar navigation button is tapped, and does nothing while
 * drawerLayout is still null.
 */
package com.cyriria.funnyvideos;

import android.view.View;

class DrawerNavClickListener implements View.OnClickListener {
    final WebviewActivity activity;

    DrawerNavClickListener(WebviewActivity webviewActivity) {
        this.activity = webviewActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.drawerLayout != null) {
            this.activity.drawerLayout.openDrawer(this.activity.drawerList);
        }
    }
}
