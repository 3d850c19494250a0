/*
 * Records on RestClient which verb the latest call used; Volley's own method code is passed
 * separately.
 */
package com.zendaren.network;

public enum HttpMethod {
        DELETE, GET, HEAD, POST, PUT
}
