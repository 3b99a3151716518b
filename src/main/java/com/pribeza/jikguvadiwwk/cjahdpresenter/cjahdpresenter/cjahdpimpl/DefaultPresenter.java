/*
 * Connects a ResultView to HttpDataModel. fetch passes the request to the model with this
 * presenter as the callback. Each result is relayed to the view with its action unchanged. Once
 * release clears the view reference, results that arrive later are dropped instead of reaching the
 * released view.
 */
package com.pribeza.jikguvadiwwk.cjahdpresenter.cjahdpresenter.cjahdpimpl;

import android.app.Activity;

import com.sdk.login.entity.ErrorInfo;
import com.pribeza.jikguvadiwwk.cjahdpresenter.cjahdmodule.DataModel;
import com.branefen.core.presenter.module.mdimpl.HttpDataModel;
import com.pribeza.jikguvadiwwk.cjahdpresenter.cjahdpresenter.PresenterCallback;
import com.pribeza.jikguvadiwwk.cjahdpresenter.cjahdpresenter.RequestPresenter;
import com.pribeza.jikguvadiwwk.cjahdpresenter.cjahdview.ResultView;

import java.util.Map;

public class DefaultPresenter extends BasePresenter<DataModel<String>, ResultView<String>> implements PresenterCallback<String>, RequestPresenter<String> {

    private ResultView pageView;

    public DefaultPresenter(Activity activity, ResultView<String> pageView) {
        super(activity, pageView);
        this.pageView = pageView;
    }

    @Override
    public void release() {
        this.pageView = null;
    }

    @Override
    public void initModel() {
        // Runs from BasePresenter's constructor, before this constructor assigns pageView.
        this.model = new HttpDataModel();
    }

    @Override
    public void fetch(String url, String action, Map<String, String> params) {
        this.model.request(url, action, params, this);
    }

    @Override
    public void onSuccess(String action, String data) {
        if (pageView != null) {
            pageView.onSuccess(action, data);
        }
    }

    @Override
    public void onError(String action, ErrorInfo errorInfo) {
        if (pageView != null) {
            pageView.onError(action, errorInfo);
        }
    }
}
