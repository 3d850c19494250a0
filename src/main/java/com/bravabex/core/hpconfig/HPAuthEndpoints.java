/*
 * Holds four endpoint strings read from one JSON object. fromJson builds an instance only for a
 * non-null object. The private constructor reads the keys auth, user_detail, user_update and
 * password_recovery, and turns any failure into a HubRuntimeException.
 */
package com.bravabex.core.hpconfig;

import org.json.JSONObject;

import com.bravabex.exception.HubRuntimeException;

public class HPAuthEndpoints {
    private final String tag = HPAuthEndpoints.class.getSimpleName();
    private final String auth;
    private final String passwordRecovery;
    private final String userDetail;
    private final String userUpdate;

    /**
     * getString throws when a key is absent, so every key is required. The exception's toString
     * text becomes the runtime exception's message.
     */
    private HPAuthEndpoints(JSONObject jsonAuthEndpoints) {
        try {
            auth = jsonAuthEndpoints.getString("auth");
            userDetail = jsonAuthEndpoints.getString("user_detail");
            userUpdate = jsonAuthEndpoints.getString("user_update");
            passwordRecovery = jsonAuthEndpoints.getString("password_recovery");
        }catch (Exception exc) {
            throw new HubRuntimeException(exc.toString());
        }
    }

    public static HPAuthEndpoints fromJson(JSONObject json) {
        // A null object yields null instead of an exception, so callers must check the result.
        return json != null ? new HPAuthEndpoints(json) : null ;
    }

    public String getAuth() { return auth; }

    public String getUserDetail() {
        return userDetail;
    }

    public String getUserUpdate() {
        return userUpdate;
    }

    public String getPasswordRecovery() {
        return passwordRecovery;
    }
}
