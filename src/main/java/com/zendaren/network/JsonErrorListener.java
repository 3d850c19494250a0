/*
 * Handles a failed RestClient request. It finds the request by the index it got when queued,
 * copies the captured status and headers to the client, logs the error with its stack, and
 * delivers the error message as a string response.
 */
package com.zendaren.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zendaren.util.Logger;

class JsonErrorListener implements Response.ErrorListener {
    final RestClient client;
    final int index;
    final String requestTag;

    JsonErrorListener(final RestClient client, int index, String requestTag) {
        this.client = client;
        this.index = index;
        this.requestTag = requestTag;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ResponseStringRequest responseStringRequest = client.requests.get(index);

        client.setResponseHeaders(responseStringRequest.getResponseHeaders());
        // When the failure carried no network response, such as a timeout, the status is 0 and the
        // headers null.
        client.setStatusCode(responseStringRequest.getStatusCode());

        Logger.log("ZENDAREN", "RestClient:onErrorResponse error: " + error.getMessage() + " status code: " + responseStringRequest.getStatusCode());
        for (StackTraceElement e : error.getStackTrace()) {
            Logger.log("ZENDAREN", e.toString());
        }
        client.deliverStringResponse(responseStringRequest.getStatusCode(), requestTag, error.getMessage());
    }
}
