/*
 * Handles a failed upload. It finds the upload at the index recorded when the upload was queued,
 * copies that request's captured status and headers to the client, and passes the error message on
 * as a string response. With no network response the status stays -1 and the headers null.
 */
package com.zendaren.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FileUploadErrorListener implements Response.ErrorListener {
    final RestClient client;
    final int index;
    final String requestTag;

    FileUploadErrorListener(final RestClient client, int index, String requestTag) {
        this.client = client;
        this.index = index;
        this.requestTag = requestTag;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        MultipartRequest multipartRequest = client.uploads.get(index);

        client.setResponseHeaders(multipartRequest.getResponseHeaders());
        client.setStatusCode(multipartRequest.getStatusCode());
        client.deliverStringResponse(multipartRequest.getStatusCode(), requestTag, error.getMessage());
    }
}
