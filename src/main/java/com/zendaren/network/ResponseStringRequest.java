package com.zendaren.network;

import com.a.a.a.o;
import com.a.a.aa;
import com.a.a.m;
import com.a.a.t;
import com.a.a.u;
import com.a.a.v;

import java.util.Map;

/**
 * Keeps the last status code and headers, so listeners can read them after the call.
 */
public class ResponseStringRequest extends o {
    /**
     * 0 until a response or an error with a network response arrives.
     */
    private int statusCode;
    private Map<String, String> headers = null;

    public ResponseStringRequest(int i,
                                 String url,
                                 v<String> stringResponseListener,
                                 u errorListener) {
        super(i, url, stringResponseListener, errorListener);
    }

    @Override
    protected aa a(aa volleyError) {
        // An error without a network response keeps the previous values.
        if (volleyError.a != null) {
            this.statusCode = volleyError.a.a;
            this.headers = volleyError.a.c;
        }

        return super.a(volleyError);
    }

    @Override
    protected t<String> a(m networkResponse) {
        // Recorded before the parent parses the body, so they are set even if parsing fails.
        this.statusCode = networkResponse.a;
        this.headers = networkResponse.c;
        return super.a(networkResponse);
    }

    public Map<String, String> getResponseHeaders() {
        return headers;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
