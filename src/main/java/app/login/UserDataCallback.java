/*
 * Handles the Graph "me" response. It logs the JSON, converts it with HPUser.fromFacebook and,
 * when that yields a user, passes it to the owner's listener.
 */
package app.login;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.bravabex.core.hpconfig.HPUser;
import com.zendaren.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class UserDataCallback implements GraphRequest.GraphJSONObjectCallback {
    final FacebookLogin owner;

    UserDataCallback(FacebookLogin owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        Logger.log(FacebookLogin.TAG, "requestresponse");
        // Only a response without an error goes on. Any other response is dropped without telling the
        // listener.
        if (response.getError() == null){
            try {
                // The indent of 1 only pretty-prints the log. A JSONException here affects only
                // the log and does not stop the conversion.
                Logger.log(FacebookLogin.TAG, object.toString(1));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HPUser user = HPUser.fromFacebook(object);
            // A null from fromFacebook ends the flow without notifying the listener.
            if(user != null) {
                owner.listener.onUserDataReceived(user);
            }
        }
    }
}
