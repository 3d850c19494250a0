/*
 * Receives the outcome of a login started by FacebookLogin. A success that granted the email
 * permission triggers the owner's user-data request, an error is passed to the listener, and a
 * cancel is only logged.
 */
package app.login;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.zendaren.util.Logger;

class LoginCallback implements FacebookCallback<LoginResult> {
    final LoginListener listener;
    final FacebookLogin owner;

    LoginCallback(FacebookLogin owner, LoginListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onCancel() {
        // A cancel is not reported to the listener.
        Logger.log(FacebookLogin.TAG, "onCancel");
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        Logger.log(FacebookLogin.TAG, "onSuccess");
        // If email was not granted in this login, nothing more happens and the listener is not
        // called.
        if (loginResult.getRecentlyGrantedPermissions().contains("email")) {
            owner.requestUserData();
        }
    }

    @Override
    public void onError(FacebookException error) {
        Logger.log(FacebookLogin.TAG, "onError");
        listener.onError(error);
    }
}
