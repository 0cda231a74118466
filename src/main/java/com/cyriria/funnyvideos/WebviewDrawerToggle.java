/*
 * Extends the toolbar drawer toggle so that it copies the drawer's open state into
 * WebviewActivity.drawerOpen. The back key handler reads that flag to close the drawer before
 * anything else.
 */
package com.cyriria.funnyvideos;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class WebviewDrawerToggle extends ActionBarDrawerToggle {
    final WebviewActivity activity;

    WebviewDrawerToggle(WebviewActivity webviewActivity, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        // The activity is passed twice, once as the toggle's host and once as the owner of the
        // state. setupDrawer passes the same WebviewActivity for both.
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activity = webviewActivity;
    }

    // Drawer opened
    @Override
    public void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        this.activity.drawerOpen = true;
    }

    // Drawer closed
    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        this.activity.drawerOpen = false;
    }
}
