/*
 * Sends a POST through the shared HttpRequestControl and turns the JSON reply into a
 * PresenterCallback result. The request carries the common parameters merged with the caller's. A
 * reply whose "code" is 1 passes the raw body to onSuccess. Any other code, a transport failure or
 * an unreadable body goes to onError with an ErrorInfo. Every callback gets back the caller's
 * action string unchanged, so one callback can tell its requests apart.
 */
package com.branefen.core.presenter.module.mdimpl;

import com.sdk.login.entity.ErrorInfo;
import com.branefen.core.http.CommonParams;
import com.branefen.core.http.HttpRequestControl;
import com.branefen.core.http.ResponseListener;
import com.pribeza.jikguvadiwwk.cjahdpresenter.cjahdmodule.DataModel;
import com.pribeza.jikguvadiwwk.cjahdpresenter.cjahdpresenter.PresenterCallback;
import com.pribeza.rvfvbkbvvx.ssnytstatic.Logger;

import java.util.Map;

import org.json.JSONObject;

public class HttpDataModel implements DataModel<String> {

    @Override
    public void request(String url, final String action, Map<String, String> params, final PresenterCallback<String> callback) {

        final CommonParams commonParams = new CommonParams();
        // The common parameters are built first and the caller's entries are put afterwards, so a
        // caller key with the same name as a common one replaces the common value.
        commonParams.buildCommonParams();

        // A null or empty map sends only the common parameters.
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                commonParams.getParams().put(entry.getKey(), entry.getValue());
            }
        }

        HttpRequestControl.getInstance().postRequest(url, action, commonParams.getParams(), new ResponseListener() {

            @Override
            public void onSuccess(String response) {
                // If the body is not JSON or a callback throws, onFailure hands the caller onError
                // with code -2, as for a reply that could not be read.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt gives 0 when "code" is missing or not a number, so such a reply
                    // counts as an error: for example {"msg":"x"} reaches onError with code 0 and
                    // msg "x".
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    if (code == 1) {
                        callback.onSuccess(action, response);
                    } else {
                        ErrorInfo errorInfo = new ErrorInfo();
                        errorInfo.setCode(code);
                        errorInfo.setMsg(msg);
                        callback.onError(action, errorInfo);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    onFailure(t.toString(), -2);
                }

            }

            @Override
            public void onFailure(String message, int code) {
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.setCode(code);
                errorInfo.setMsg(message);
                callback.onError(action, errorInfo);

                // Every failure is logged here, including bodies that onSuccess could not read.
                Logger.error("clwuyPlatFormActive code=" + code + "msg=" + message);
            }
        });

    }
}
