/*
 * Handles the activation reply and retries on failure. Each failure is sent as an error report
 * tagged active and counted in AccountApi.activeRetryCount, and while the count stays below 3 an
 * ActiveRetryTask is posted one second later to resend the stored ids.
 */
package com.branefen.core.presenter.module.mdimpl;

import android.os.Handler;

import com.branefen.core.http.ResponseListener;
import com.pribeza.rvfvbkbvvx.ssnytstatic.Logger;

// 可重试的激活回调
public class ActiveCallback implements ResponseListener {
    public final String adid;
    public final String googleAdid;

    public ActiveCallback(String adid, String googleAdid) {
        this.adid = adid;
        this.googleAdid = googleAdid;
    }

    @Override
    public void onSuccess(String response) {
        Logger.error("clwuyPlatFormActive result=" + response);
    }

    @Override
    public void onFailure(String errorString, int code) {
        AccountApi.submitError("code=" + code + " msg=" + errorString, "active");
        Logger.error("clwuyPlatFormActive code=" + code + "msg=" + errorString);
        // 最多重试三次
        AccountApi.activeRetryCount++;
        // Counts 1 and 2 schedule a retry and 3 stops, so with the counter shared across the
        // process, activation is attempted at most three times.
        if (AccountApi.activeRetryCount < 3) {
            new Handler().postDelayed(new ActiveRetryTask(this), 1000);
        }
    }
}
