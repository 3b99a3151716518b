/*
 * Single-method callback with no arguments, signalling that some work has finished.
 */
package com.pribeza.jikguvadiwwk.cjahdlistener;

public interface Callback {

    /**
     * 完成
     */
    void onDone();
}
