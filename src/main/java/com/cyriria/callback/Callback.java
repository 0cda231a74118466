/*
 * Declares one no-argument method, onDone, for callers to implement.
 */
package com.cyriria.callback;

public interface Callback {
    public void onDone();
}
