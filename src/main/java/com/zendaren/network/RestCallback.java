package com.zendaren.network;

import org.json.JSONObject;

/**
 * Every method receives the tag that was passed for the request or generated for it. A success
 * reaches onRawResponse with its body first, then onJsonSuccess, or onStringResponse when the body
 * is not JSON; a failure reaches onStringResponse with the error message.
 */
public interface RestCallback {
    void onRequestStart(String requestTag);

    void onRawResponse(int statusCode, String requestTag, String body);

    void onStringResponse(int statusCode, String requestTag, String responseString);

    void onJsonSuccess(int statusCode, String requestTag, JSONObject response);

}
