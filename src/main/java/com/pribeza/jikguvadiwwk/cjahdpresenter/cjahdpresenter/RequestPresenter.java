/*
 * Starts a request by url, action and parameters; fetch itself returns nothing.
 */
package com.pribeza.jikguvadiwwk.cjahdpresenter.cjahdpresenter;

import java.util.Map;

public interface RequestPresenter<T> {

    void fetch(String url, String action, Map<String, String> params);

}
