/*
 * A callback contract for identity requests. Registration, login, logout, password recovery and
 * user details each report success or error, and registration can also report that nothing was
 * sent.
 */
package com.bravabex.callback;

import com.bravabex.core.hpconfig.HPUser;

/**
 * Results of the identity requests made through IdentityManager.
 */
public interface IdentityListener {

	/**
	 * The registration or update URL is missing, so nothing was sent.
	 */
	void onRegistrationUnavailable();

	void onRegistrationSuccess();

	void onRegistrationError(String message);

	void onLoginSuccess();

	void onLoginError(String message);

	void onLogoutSuccess();

	void onLogoutError();

	void onPasswordRecoverySuccess();

	void onPasswordRecoveryError();

	void onUserDetailsReceived(HPUser user);

	void onUserDetailError(String message);

}
