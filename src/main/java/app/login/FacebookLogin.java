/*
 * Wraps the Facebook SDK login flow. The constructor sets the app id from the shared config,
 * initialises the SDK and registers a LoginCallback on a new CallbackManager. login either starts
 * a read-permission login or, when a current access token already exists, goes straight to
 * requestUserData. requestUserData sends an asynchronous Graph "me" request, which
 * UserDataCallback answers. The hosting activity must forward its results through
 * handleActivityResult, or the callback manager never delivers the login outcome.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.bravabex.core.BravaBexManager;
import com.zendaren.util.Logger;

import java.util.Arrays;
import java.util.List;

public class FacebookLogin {
    static final String TAG = FacebookLogin.class.getSimpleName();
    /**
     * Only profile and email are requested. LoginCallback goes on only when email was granted.
     */
    private final List<String> permissions =
            Arrays.asList("public_profile", "email");
    private CallbackManager callbackManager;
    final LoginListener listener;

    public FacebookLogin(final Context appContext, final LoginListener listener) {
        this.listener = listener;
        // The app id is set before sdkInitialize, so the SDK starts with the configured id.
        FacebookSdk.setApplicationId(BravaBexManager.getInstance().getConfig().getAppId());
        FacebookSdk.sdkInitialize(appContext);
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new LoginCallback(this, listener));
    }

    public void requestUserData() {
        Logger.log(TAG, "RequestUserData");
        // Without a current token nothing is sent and the listener hears nothing.
        if (AccessToken.getCurrentAccessToken() != null) {
            GraphRequest request = GraphRequest.newMeRequest(
                    AccessToken.getCurrentAccessToken(),
                    new UserDataCallback(this)
            );
            Bundle parameters = new Bundle();
            // UserDataCallback receives these fields and hands the JSON to HPUser.fromFacebook.
            parameters.putString("fields", "id, about, picture.type(large), name, first_name, last_name, email, age_range, link, gender, locale, timezone, updated_time, verified");
            request.setParameters(parameters);
            request.executeAsync();
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log(TAG, "onActivityResult");
        // The activity's onActivityResult must call this. The CallbackManager turns the login
        // result into calls on LoginCallback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void login(Activity activity) {
        Logger.log(TAG, "login");
        // An existing token skips the login screen and goes straight to fetching the user data.
        if (AccessToken.getCurrentAccessToken() == null) {
            LoginManager.getInstance().logInWithReadPermissions(
                    activity,
                    permissions
            );
        } else {
            requestUserData();
        }
    }
}
