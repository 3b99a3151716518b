/*
 * Runs a request by url and action with string parameters, reporting the outcome to a
 * PresenterCallback.
 */
package com.pribeza.jikguvadiwwk.cjahdpresenter.cjahdmodule;

import com.pribeza.jikguvadiwwk.cjahdpresenter.cjahdpresenter.PresenterCallback;

import java.util.Map;

public interface DataModel<T> {

    void request(String url, String action, Map<String, String> params, PresenterCallback<T> callback);

}
