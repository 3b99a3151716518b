/*
 * Posted by ActiveCallback after a failed activation, it calls activePlatform again with the same
 * adid and googleAdid.
 */
package com.branefen.core.presenter.module.mdimpl;

public class ActiveRetryTask implements Runnable {
    public final ActiveCallback callback;

    public ActiveRetryTask(ActiveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AccountApi.activePlatform(callback.adid, callback.googleAdid);
    }
}
