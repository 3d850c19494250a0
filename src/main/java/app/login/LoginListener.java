/*
 * Callbacks through which the Facebook login reports either a parsed user or an SDK error.
 */
package app.login;

import com.facebook.FacebookException;
import com.bravabex.core.hpconfig.HPUser;

public interface LoginListener {
    void onUserDataReceived(HPUser user);
    void onError(FacebookException error);
}
