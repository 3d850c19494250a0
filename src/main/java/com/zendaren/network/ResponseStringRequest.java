/*
 * String request that keeps the status code and headers of its latest response or failed response,
 * so listeners can read them after delivery. Until either arrives the status is 0 and the headers
 * null.
 */
package com.zendaren.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public class ResponseStringRequest extends StringRequest {
    private int statusCode;
    private Map<String, String> headers = null;

    public ResponseStringRequest(int method,
                                 String url,
                                 Response.Listener<String> stringResponseListener,
                                 Response.ErrorListener errorListener) {
        super(method, url, stringResponseListener, errorListener);
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // A failure without a response, such as a timeout, leaves the earlier values in place: 0
        // and null for a fresh request.
        if (volleyError.networkResponse != null) {
            this.statusCode = volleyError.networkResponse.statusCode;
            this.headers = volleyError.networkResponse.headers;
        }

        return super.parseNetworkError(volleyError);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
        // Captured before the parent decodes the body, so they are in place before the listener
        // runs.
        this.statusCode = networkResponse.statusCode;
        this.headers = networkResponse.headers;
        return super.parseNetworkResponse(networkResponse);
    }

    public Map<String, String> getResponseHeaders() {
        return headers;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
