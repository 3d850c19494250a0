/*
 * POST request that sends one file and some text fields as multipart form data. The entity is
 * built once in the constructor from the file and whatever getParams returns at that moment, then
 * written into memory on each getBody call. Parsing records the status code and headers of
 * successes and of errors that carry a response, so the upload listeners can read them after
 * delivery.
 */
package com.zendaren.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;

public class MultipartRequest extends Request {
    private HttpEntity entity;
    private Response.Listener listener;
    /**
     * Read by buildEntity during construction, so it is assigned before the entity is built.
     */
    String partName = null;
    private Map<String, String> responseHeaders = null;
    /**
     * Stays -1 until a response, or an error with a network response, has been parsed.
     */
    private int statusCode = -1;


    @Override
    public String getBodyContentType() {
        // The entity's type carries the multipart boundary, which matches the one written by
        // getBody.
        return entity.getContentType().getValue();
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // If writing fails, the error is logged and whatever bytes were written so far are
        // returned.
        try {
            entity.writeTo(bos);
        } catch (IOException e) {
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
        }
        return bos.toByteArray();
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public MultipartRequest(String url, String partName, File file, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // 1 is Volley's POST code; the success listener is kept here because Volley's base Request
        // stores only the error listener.
        super(1, url, errorListener);
        this.partName = partName;
        this.listener = listener;
        entity = buildEntity(file);
    }

    /**
     * The file goes under partName and its name is repeated in a filename text field. A null file
     * throws before either is added, leaving only the params in the entity.
     */
    private HttpEntity buildEntity(File file) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        try {
            String filename = file.getName();
            FileBody fileBody = new FileBody(file);
            builder.addPart(partName, fileBody);
            builder.addTextBody("filename", filename);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }

        try {
            // getParams() must return a HashMap. When it is null, keySet throws, which is caught here, and
            // no params are added.
            HashMap<String, String> params = (HashMap<String, String>) getParams();
            Set<String> keys = params.keySet();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                builder.addTextBody(key, params.get(key));
            }
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }


        return builder.build();
    }


    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {

        // Only errors that carried a response, such as an HTTP error status, update the status and
        // headers; otherwise the stored values stay as they were.
        if (volleyError.networkResponse != null) {
            this.statusCode = volleyError.networkResponse.statusCode;
            this.responseHeaders = volleyError.networkResponse.headers;
        }

        return super.parseNetworkError(volleyError);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        Response<String> responseString = null;
        try {


            statusCode = response.statusCode;
            this.responseHeaders = response.headers;

            // Decodes with the charset named in the Content-Type header, or Volley's default when
            // none is given, and lets Volley derive the cache entry from the headers.
            responseString = Response.success(new String(response.data, HttpHeaderParser.parseCharset(response.headers)),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return responseString;
    }

    @Override
    protected void deliverResponse(Object response) {
        notifyListener((String) response);
    }

    protected void notifyListener(String response) {
        listener.onResponse(response);
    }
}
