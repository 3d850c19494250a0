package com.zendaren.network;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Finds its upload by the index recorded at queue time, copies that upload's status and headers
 * onto the client, then reports the body.
 */
class FileUploadSuccessListener implements Response.Listener<String> {
    final RestClient client;
    final int index;
    final String requestTag;

    FileUploadSuccessListener(final RestClient client, int index, String requestTag) {
        this.client = client;
        this.index = index;
        this.requestTag = requestTag;
    }


    @Override
    public void onResponse(String json) {
        MultipartRequest multipartRequest = client.uploads.get(index);
        client.setExtraParams(multipartRequest.getResponseHeaders());
        // The status code is stored through setRetryCount.
        client.setRetryCount(multipartRequest.getStatusCode());
        client.setTag(json);

        client.deliverErrorResponse(multipartRequest.getStatusCode(), requestTag, json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            client.deliverJsonResponse(multipartRequest.getStatusCode(), requestTag, jsonObject);
        } catch (JSONException e) {
            Log.i("ZENDAREN", e.getMessage());
            e.printStackTrace();
            client.deliverStringResponse(multipartRequest.getStatusCode(), requestTag, json);
        }
    }
}
