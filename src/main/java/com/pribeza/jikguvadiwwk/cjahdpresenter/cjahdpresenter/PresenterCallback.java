package com.pribeza.jikguvadiwwk.cjahdpresenter.cjahdpresenter;

import com.sdk.login.entity.ErrorInfo;

/**
 * 网络请求结果
 */

public interface PresenterCallback<T> {

    /**
     * 请求成功
     */
    void onSuccess(String action, T data);

    /**
     * 请求失败
     */
    void onError(String action, ErrorInfo errorInfo);

}
