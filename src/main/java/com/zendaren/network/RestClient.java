/*
 * Sends REST calls through the application's Volley queue and reports results to one RestCallback
 * and an optional MessageCallback. Each public call stores its tag, verb, headers and body
 * settings in this instance's fields and queues a request. The request objects read those fields
 * back when Volley builds headers and body, so the settings belong to the client rather than to
 * one call. Each queued request is appended to a list whose index its listeners hold, letting them
 * fetch its status and headers and call the deliver methods.
 */
package com.zendaren.network;

import android.os.Message;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.zendaren.application.BaseApplication;
import com.zendaren.util.Logger;
import com.zendaren.util.MessageCallback;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class RestClient {
    private static final String TAG = RestClient.class.getSimpleName();

    /**
     * Static, so headers put here go out on requests from every client; per-call headers with the
     * same name override them.
     */
    protected static HashMap<String, String> globalHeaders = new HashMap<String, String>();
    /**
     * Prefixed to every path; with the empty value here the path must be a full URL.
     */
    private static String baseUrl = "";

    private boolean started = false;
    private boolean ready = false;
    /**
     * Optional listener called synchronously with what codes 0 for start, 1 for the raw body, 2
     * for JSON, 3 for a string or error.
     */
    protected MessageCallback handler = null;

    protected HttpMethod method = null;
    protected RestCallback callback = null;
    protected HashMap<String, String> headerParams = null;
    protected HashMap<String, String> bodyParams = null;
    protected String jsonBody = null;
    private String responseText = null;
    private InputStream inputStream = null;
    private JSONObject responseJson = null;
    /**
     * The listeners store the last status code here through setStatusCode.
     */
    private int statusCode = -1;
    private Map<String, String> responseHeaders = null;
    private String responseBody = null;

    /**
     * Tag of the latest call, either passed in or generated.
     */
    private String requestId = null;

    /**
     * Listeners look requests up by position, so entries are only appended, one per call; a
     * listener's index is the list size at the moment its request was queued.
     */
    ArrayList<MultipartRequest> uploads = new ArrayList<>();
    ArrayList<ResponseStringRequest> requests = new ArrayList<>();

    private ArrayList<Object> pending = new ArrayList<>();

    public RestClient(RestCallback callback) {
        started = false;
        this.callback = callback;
    }

    /**
     * The method is one of Volley's Request.Method codes.
     */
    private void executeRequest(int method, String url, final String requestTag) {
        Logger.log("ZENDAREN", "executeRequest: " + baseUrl + url);
        Logger.log("ZENDAREN", "method: " + method);

        notifyStart(requestTag);
        // The index is taken before add so it equals the request's position: with two earlier
        // requests this one gets 2.
        int order = requests.size();
        CustomBodyRequest request = new CustomBodyRequest(this, method, baseUrl + url, new JsonSuccessListener(this, order, requestTag), new JsonErrorListener(this, order, requestTag));
        requests.add(request);
        // 20-second timeout, no retries, backoff multiplier 1; uploads below allow one retry.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0F));
        // getInstance is set in BaseApplication.onCreate, so the application must extend
        // BaseApplication and have been created.
        BaseApplication.getInstance().addToRequestQueue(request, requestTag);

    }

    private void executeFileUpload(int method, final String url, final String requestTag, String partName, File file) {
        Log.i("ZENDAREN", "executeRequest(FILE UPLOAD): " + baseUrl + url);

        notifyStart(requestTag);
        int order = uploads.size();
        // ClientMultipartRequest reads this client's headers and body params, so upload sets them
        // before calling here.
        MultipartRequest request = new ClientMultipartRequest(baseUrl + url, partName, file, new FileUploadSuccessListener(this, order, requestTag), new FileUploadErrorListener(this, order, requestTag));
        uploads.add(request);
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
        BaseApplication.getInstance().addToRequestQueue(request, requestTag);

    }




    /**
     * response must be non-null. The response text is overwritten with its JSON text.
     */
    void deliverJsonResponse(int statusCode, final String requestTag, final JSONObject response) {
        // The stored text becomes the re-serialized object, which can differ in spacing and key
        // order from the raw body stored just before.
        setResponseText(response.toString());

        setResponseJson(response);

        Message message = null;
        if (handler != null) {
            message = new Message();
            message.what = 2;
            handler.handleMessage(message);
        }

        if (callback != null) {
            callback.onJsonSuccess(statusCode, requestTag, response);
        }
    }

    /**
     * Called first for each success, before any JSON or string delivery, and stores the body as
     * the response text.
     */
    void deliverRawResponse(int statusCode, final String requestTag, String body) {
        Message message = null;
        setResponseText(body);

        if (handler != null) {
            message = new Message();
            message.what = 1;
            handler.handleMessage(message);
        }

        if (callback != null) {
            callback.onRawResponse(statusCode, requestTag, body);
        }
    }

    /**
     * Used for error messages and for success bodies that are not JSON objects; the value goes to
     * responseBody, leaving responseText as the raw delivery set it.
     */
    final void deliverStringResponse(int statusCode, final String requestTag, String response) {
        Message message = null;

        setResponseBody(response);

        if (handler != null) {
            message = new Message();
            message.what = 3;
            handler.handleMessage(message);
        }

        if (callback != null) {
            callback.onStringResponse(statusCode, requestTag, response);
        }

    }

    /**
     * Runs on the calling thread before the request is queued, so onRequestStart precedes any
     * response for that tag.
     */
    private void notifyStart(String requestTag) {
        Message message = null;

        if (handler != null) {
            message = new Message();
            message.what = 0;
            handler.handleMessage(message);
        }

        if (callback != null) {
            callback.onRequestStart(requestTag);
        }
    }

    private void setResponseJson(JSONObject responseJson) {
        this.responseJson = responseJson;
    }

    private void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * 130 random bits written in base 32, at 5 bits per digit, give at most 26 characters.
     */
    private String generateRequestId() {
        SecureRandom random = new SecureRandom();
        return new BigInteger(130, random).toString(32);
    }

    public String getRequestId() {
        return requestId;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setResponseText(String responseText) {
        this.responseText = responseText;
    }

    public void setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    /**
     * Stores the tag as requestId and the headers for the request to read, then queues a DELETE.
     */
    public void delete(String path, final String requestTag, HashMap<String, String> headParams) {
        this.requestId = requestTag;
        this.method = HttpMethod.DELETE;
        this.headerParams = headParams;
        executeRequest(Request.Method.DELETE, path, requestTag);
    }

    public void delete(final String path, HashMap<String, String> headParams) {
        this.delete(path, generateRequestId(), headParams);
    }


    public void postJson(final String path, final String requestTag, HashMap<String, String> headParams, final String json) {
        this.requestId = requestTag;
        this.method = HttpMethod.POST;
        this.headerParams = headParams;
        this.bodyParams = null;
        this.jsonBody = json;
        this.executeRequest(Request.Method.POST, path, requestTag);
    }

    /**
     * The object is serialized here, so later changes to it do not reach the body.
     */
    public void postJson(final String path, HashMap<String, String> headParams, JSONObject json) {
        this.requestId = generateRequestId();
        this.postJson(path, requestId, headParams, json.toString());
    }

    public void get(final String path, final String requestTag, HashMap<String, String> headParams, HashMap<String, String> getParams) {
        this.requestId = requestTag;
        this.method = HttpMethod.GET;
        this.headerParams = headParams;

        // Keys go in as given and values are URL-encoded as UTF-8, in the map's iteration order:
        // {q: "a b"} gives path?q=a+b, and an empty map adds nothing. getParams must not be null.
        String query = "";

        boolean first = true;

        for (String key : getParams.keySet()) {
            String value = getParams.get(key);
            String encodedValue = null;
            try {
                encodedValue = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (first) {
                first = false;
                query += "?" + key + "=" + encodedValue;
            } else {
                query += "&" + key + "=" + encodedValue;
            }
        }
        Logger.log(TAG, "query: " + path + query);
        this.executeRequest(Request.Method.GET, path + query, requestTag);
    }


    public void get(final String path, HashMap<String, String> headParams, HashMap<String, String> getParams) {
        this.get(path, generateRequestId(), headParams, getParams);
    }

    /**
     * Passes an empty map, so the path is sent without a query.
     */
    public void get(final String path, HashMap<String, String> headParams) {
        this.get(path, generateRequestId(), headParams, new HashMap<String, String>());
    }

    /**
     * The form params become text fields of the multipart body next to the file part named
     * partName.
     */
    public void upload(String path, final String requestTag, HashMap<String, String> headParams, HashMap<String, String> formParams, String partName, File file) {
        this.requestId = requestTag;
        this.method = HttpMethod.POST;
        this.headerParams = headParams;
        this.bodyParams = formParams;
        this.jsonBody = null;
        this.executeFileUpload(Request.Method.POST, path, requestTag, partName, file);
    }

    public void upload(String path, HashMap<String, String> headParams, HashMap<String, String> formParams, String partName, File file) {
        this.upload(path, generateRequestId(), headParams, formParams, partName, file);
    }

    /**
     * Clears any JSON body so the request sends the form params that Volley encodes instead.
     */
    public void postForm(final String path, final String requestTag, HashMap<String, String> headParams, HashMap<String, String> formParams) {
        this.requestId = requestTag;
        this.method = HttpMethod.POST;
        this.headerParams = headParams;
        this.bodyParams = formParams;
        this.jsonBody = null;
        this.executeRequest(Request.Method.POST, path, requestTag);
    }

    public void postForm(final String path, HashMap<String, String> headParams, HashMap<String, String> formParams) {
        this.postForm(path, generateRequestId(), headParams, formParams);
    }

    // Inner class so the client is already reachable while the MultipartRequest
    // constructor builds the entity from the body params.
    class ClientMultipartRequest extends MultipartRequest {

        ClientMultipartRequest(String path, String partName, File file, Response.Listener<String> fileUploadSuccessListener, Response.ErrorListener fileUploadErrorListener) {
            super(path, partName, file, fileUploadSuccessListener, fileUploadErrorListener);
        }

        /**
         * Global headers go first, then the client's, so client values win. Accept-Language is set
         * to the default locale's language, such as en, in the client's own map before copying, so
         * a caller's value for it is replaced.
         */
        @Override
        public Map<String, String> getHeaders() {
            HashMap<String, String> headParams = new HashMap<String, String>();
            for (String key : globalHeaders.keySet()) {
                headParams.put(key, globalHeaders.get(key));
            }
            if (RestClient.this.headerParams == null) RestClient.this.headerParams = new HashMap<String, String>();
            RestClient.this.headerParams.put("Accept-Language", Locale.getDefault().getLanguage());
            for (String key : RestClient.this.headerParams.keySet()) {
                headParams.put(key, RestClient.this.headerParams.get(key));
            }
            return headParams;
        }

        /**
         * Called from the MultipartRequest constructor, so bodyParams must be set before
         * executeFileUpload builds the request.
         */
        @Override
        protected Map<String, String> getParams() {
            return RestClient.this.bodyParams;
        }
    }

}
