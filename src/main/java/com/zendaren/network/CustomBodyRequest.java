/*
 * Volley string request whose headers and body come from the RestClient that created it. These are
 * read when Volley asks for them, not copied at construction, and the parent class captures the
 * response status and headers.
 */
package com.zendaren.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.zendaren.util.Logger;

import java.util.HashMap;
import java.util.Map;

class CustomBodyRequest extends ResponseStringRequest {
    final RestClient client;

    CustomBodyRequest(RestClient client, int method, String url, Response.Listener<String> stringResponseListener, Response.ErrorListener errorListener) {
        super(method, url, stringResponseListener, errorListener);
        this.client = client;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Global headers go in first and the client's own headers after, so a client header
        // overrides a global one with the same name: global {Accept: a} with client {Accept: b}
        // gives Accept: b. A null client map is replaced by an empty one on the client.
        HashMap<String, String> standardHeadParams = new HashMap<>();
        for (String key : client.globalHeaders.keySet()) {
            Logger.log("ZENDAREN", "standardHeadParams: " + key + " - " + client.globalHeaders.get(key));
            standardHeadParams.put(key, client.globalHeaders.get(key));
        }
        if (client.headerParams == null) client.headerParams = new HashMap<>();
        for (String key : client.headerParams.keySet()) {
            Logger.log("ZENDAREN", "headParams: " + key + " - " + client.headerParams.get(key));
            standardHeadParams.put(key, client.headerParams.get(key));
        }
        return standardHeadParams;
    }

    @Override
    protected Map<String, String> getParams() {
        return client.bodyParams;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        byte[] body = null;
        // A JSON body on the client takes precedence over form params and is encoded with the
        // platform default charset.
        if (client.jsonBody != null) {
            Logger.log("ZENDAREN", client.jsonBody);
            body = client.jsonBody.getBytes();
        } else {
            // The parent body is built from getParams(), which is the client's bodyParams.
            body = super.getBody();
        }
        return body;
    }
}
