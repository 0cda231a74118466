/*
 * Any message delivered to this handler opens IndexActivity and finishes the splash screen,
 * whatever the message holds.
 */
package com.cyriria.funnyvideos;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent i = new Intent(activity, IndexActivity.class);
        activity.startActivity(i);
        activity.finish();
    }
}
