/*
 * Handles a finished upload: copies the request's status and headers to the client, delivers the
 * raw body, then tries to parse it as a JSON object.
 */
package com.zendaren.network;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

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
        client.setResponseHeaders(multipartRequest.getResponseHeaders());
        client.setStatusCode(multipartRequest.getStatusCode());
        client.setResponseText(json);

        client.deliverRawResponse(multipartRequest.getStatusCode(), requestTag, json);
        // An empty body or a JSON array fails to parse here and is delivered again as a string
        // response, so one success can reach both onRawResponse and onStringResponse.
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
