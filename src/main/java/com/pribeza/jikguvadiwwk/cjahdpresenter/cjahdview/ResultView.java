/*
 * Receives a request's outcome, data or ErrorInfo, tagged with its action.
 */
package com.pribeza.jikguvadiwwk.cjahdpresenter.cjahdview;

import com.sdk.login.entity.ErrorInfo;

public interface ResultView<T> {

    /**
     * 请求成功
     */
    void onSuccess(String action, T data);

    /**
     * 请求失败
     */
    void onError(String action, ErrorInfo errorInfo);

}
