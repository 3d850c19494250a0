/*
 * Fetches the main page configuration and reports the outcome to a ConfigLoadCallback. The
 * constructor starts a GET to the MAIN_PAGE identity URL with JSON and identity headers. A JSON
 * reply whose request id matches is parsed into an HPPage and stored on BravaBexManager. It is
 * then handed to SectionLoader, whose completion arrives in onAction and becomes onSuccess. A
 * plain string reply ends the load with onFailure instead.
 */
package com.bravabex.core.hpconfig;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

import com.bravabex.core.AppIdentity;
import com.bravabex.core.BravaBexManager;
import com.bravabex.core.IdentityManager;
import com.bravabex.core.hpconfig.model.TargetKind;
import com.zendaren.application.BaseApplication;
import com.zendaren.network.RestCallback;
import com.zendaren.network.RestClient;
import com.zendaren.util.Logger;

public class HPConfigLoader implements ActionCallback, RestCallback {

    private static final String logTag =  HPConfigLoader.class.getSimpleName();


    private ConfigLoadCallback callback;
    private String requestId;

    public HPConfigLoader(ConfigLoadCallback callback) {
        this.callback = callback;

        RestClient client = new RestClient(this);

        Context context = BaseApplication.getInstance().getApplicationContext();
        String mainPageUrl = AppIdentity.getIdentityValue(context,TargetKind.MAIN_PAGE);
        HashMap<String, String> headers = buildHeaders(context);
        client.get(mainPageUrl, headers);
        // The id kept here is the one onJsonSuccess compares against, so replies to other requests
        // are ignored.
        requestId = client.getRequestId();
    }

    private HashMap<String, String> buildHeaders(Context context){
        HashMap<String, String> headers = new HashMap<>();

        headers.put("Content-Type", "application/json");
        headers.put("App-Id", AppIdentity.getIdentityValue(context,TargetKind.APP_ID));
        headers.put("Api-Key", IdentityManager.getDeviceApiKey());

        return headers;
    }

    @Override
    public void onAction() {
        callback.onSuccess();
        // Cleared after use, so the callback is notified at most once per loader.
        callback = null;
    }

    @Override
    public void onRequestStart(String requestId) {
    }

    @Override
    public void onStringResponse(int statusCode, String requestId, String response) {
        // Any plain string reply counts as a failure; the body is logged under an error label.
        Logger.log("SetAppIdActivity", "status Code: " + statusCode + " error: " + response);
        callback.onFailure();
        callback = null;
    }

    @Override
    public void onJsonSuccess(int statusCode, String requestId, JSONObject response) {
        if(this.requestId != null && requestId.equals(this.requestId)) {
            HPPage page = new HPPage(response);
            BravaBexManager.getInstance().setConfig(page);
            // Passing this loader makes SectionLoader's completion land in onAction, which then
            // reports success.
            SectionLoader.getInstance().start(this);
        }
    }

    @Override
    public void onRawResponse(int statusCode, String requestId, String response) {

    }

}
