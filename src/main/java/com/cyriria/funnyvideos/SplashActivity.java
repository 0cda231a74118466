/*
 * Splash screen that forwards at once to WebviewActivity at index 0 when opened with FROM_NOTIF.
 * Otherwise it sleeps two seconds on a background thread, then sends message 0 to a SplashHandler.
 */
package com.cyriria.funnyvideos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class SplashActivity extends Activity implements Runnable {
    @SuppressLint({"HandlerLeak"})
    private Handler handler = new SplashHandler(this);
    boolean fromNotification = false;
    private Thread delay;

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        fromNotification = getIntent().getBooleanExtra("FROM_NOTIF", false);
        if (fromNotification) {
            Intent i = new Intent(this, WebviewActivity.class);
            i.putExtra("FROM_NOTIF", true);
            i.putExtra("INDEX", 0);
            startActivity(i);
            finish();
        } else {
            delay = new Thread(this);
            delay.start();
        }
    }

    /**
     * A splash destroyed during its delay (say, by a rotation) opens nothing; its new instance waits anew.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeMessages(0);
        if (delay != null) {
            // Interrupting the sleep makes it throw before the message is sent, and the catch in
            // run only prints the trace.
            delay.interrupt();
        }
    }

    @Override
    public void run() {
        try {
            // Runs off the UI thread, so the two-second wait does not block the screen.
            Thread.sleep(2000);
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
