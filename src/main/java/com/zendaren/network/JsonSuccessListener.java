/*
 * Handles a successful RestClient request: status, headers and body go onto the client, the raw
 * body is delivered first, and the body is then offered as JSON.
 */
package com.zendaren.network;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class JsonSuccessListener implements Response.Listener<String> {
    final RestClient client;
    final int index;
    final String requestTag;

    JsonSuccessListener(final RestClient client, int index, String requestTag) {
        this.client = client;
        this.index = index;
        this.requestTag = requestTag;
    }

    @Override
    public void onResponse(String json) {
        ResponseStringRequest responseStringRequest = client.requests.get(index);
        client.setResponseHeaders(responseStringRequest.getResponseHeaders());
        client.setStatusCode(responseStringRequest.getStatusCode());
        client.setResponseText(json);

        client.deliverRawResponse(responseStringRequest.getStatusCode(), requestTag, json);
        Log.i("ZENDAREN", "raw: " + json);
        try {
            // An empty body gets only the raw delivery. Any other body that is not a JSON object,
            // such as an array or plain text, falls back to a string response.
            if (!json.isEmpty()) {
                JSONObject jsonObject = new JSONObject(json);
                client.deliverJsonResponse(responseStringRequest.getStatusCode(), requestTag, jsonObject);
            }
        } catch (JSONException e) {
            Log.i("ZENDAREN", "RestClient:onResponse error: " + e.getMessage());
            e.printStackTrace();
            client.deliverStringResponse(responseStringRequest.getStatusCode(), requestTag, json);
        }
    }
}
