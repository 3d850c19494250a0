package com.zendaren.network;

import org.json.JSONObject;

/**
 * Every method receives the tag that was passed for the request or generated for it.
 */
public interface RestCallback {
    void onStart2(String requestTag);

    void onFailure(int statusCode, String requestTag, String errorMessage);

    void onStringSuccess(int statusCode, String requestTag, String responseString);

    void onJsonSuccess(int statusCode, String requestTag, JSONObject response);

}
