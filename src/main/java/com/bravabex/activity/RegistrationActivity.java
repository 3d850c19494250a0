/*
 * Screen base for user registration and profile updates. Each request builds its own
 * IdentityManager with this activity as listener and makes the root view visible. The callbacks
 * for user details, registration results and errors hide that view again. A successful
 * registration or update shows a dialog whose button leads to the subclass's onRetry, and a
 * failure shows an alert with the failure text. Login, logout and password-recovery callbacks do
 * nothing here.
 */
package com.bravabex.activity;

import android.os.Bundle;
import android.view.View;

import com.bravabex.StringIds;
import com.bravabex.callback.IdentityListener;
import com.bravabex.callback.RootViewProvider;
import com.bravabex.core.IdentityManager;
import com.bravabex.core.hpconfig.HPUser;
import com.zendaren.util.DialogHelper;
import com.zendaren.util.DialogType;
import com.zendaren.util.Logger;

import java.io.File;

import org.json.JSONObject;

public abstract class RegistrationActivity extends HubActivity implements IdentityListener, RootViewProvider {

	/**
	 * Whether the login screen may be dismissed.
	 */
	public boolean dismissable = true;
	private boolean fromSplashscreen = false;

	@Override
	public void onUserDetailsReceived(HPUser user) {
		// Hidden before the user is handed to the subclass, ending the visible state set by
		// fetchUserDetails.
		getRootView().setVisibility(View.GONE);
		onRegistrationData(user);
	}

	/**
	 * Handle the received user data.
	 * @param user
	 */
	protected abstract void onRegistrationData(HPUser user);

	/**
	 * Does nothing when the section has no resource URL. Unlike submitRegistrationUpdate, it sends
	 * the URL and passes false as the last flag.
	 */
	protected final void submitRegistration(JSONObject registerParams, File userAvatarImage) {
		String regUrl = section.getResource();
		if (regUrl != null) {
			getRootView().setVisibility(View.VISIBLE);
            IdentityManager mgr = new IdentityManager();
			mgr.setListener(this);
			mgr.registerUser(registerParams, regUrl, userAvatarImage, false);
		}
	}

	@Override
	public void onUserDetailError(String message) {
		getRootView().setVisibility(View.GONE);
	}

	protected final void submitRegistrationUpdate(JSONObject registerParams,
			File userAvatarImage) {
		getRootView().setVisibility(View.VISIBLE);
        IdentityManager mgr = new IdentityManager();
		mgr.setListener(this);
		mgr.registerUser(registerParams, null, userAvatarImage, true);
		// Logs only the count of top-level keys in registerParams, not their values.
		Logger.log("RegisterActivity", "registerParams: "
				+ registerParams.length());
	}

	@Override
	public void onRegistrationSuccess() {
		getRootView().setVisibility(View.GONE);
		DialogHelper.showOkDialog(this,
				getString(StringIds.user_registration),
				IdentityManager.isLoggedIn() ? getString(StringIds.user_update_succeeded)
						: getString(StringIds.user_registration_succeeded),
				true, new RetryClickListener(this));
	}

	@Override
	public void onRegistrationError(String message) {
		getRootView().setVisibility(View.GONE);
		DialogHelper.showTypedDialog(
				this,
				DialogType.ALERT,
				getString(StringIds.user_registration),
				getString(StringIds.user_registration_failed_plus)
						+ message, true);
	}

	@Override
	public void onRegistrationUnavailable() {
		getRootView().setVisibility(View.GONE);
		DialogHelper.showTypedDialog(this, DialogType.ALERT,
				getString(StringIds.user_registration),
				getString(StringIds.user_registration_failed), true);
	}

	@Override
	public void onLoginSuccess() {

	}

	@Override
	public void onLogoutSuccess() {

	}

	@Override
	public void onLoginError(String message) {
	}

	@Override
	public void onLogoutError() {

	}

	@Override
	public void onError(String message) {
		super.onError(message);
		getRootView().setVisibility(View.GONE);
	}

	@Override
	public void onPasswordRecoverySuccess() {

	}

	@Override
	public void onPasswordRecoveryError() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		// Bundle.getBoolean yields false for a missing key, so dismissable ends up false unless
		// the launching intent sets it to true.
		dismissable = extras.getBoolean("dismissable_login_key");
		fromSplashscreen = extras.getBoolean("from_splashscreen_key");
	}

	protected abstract void onRetry();

	/**
	 * Calls logout on a new IdentityManager that reports to this activity.
	 */
	public void logout() {
        IdentityManager mgr = new IdentityManager();
		mgr.setListener(this);
		// onLogoutSuccess and onLogoutError are empty here, so the result shows only if a subclass
		// overrides them.
		mgr.logout();
	}

	protected final void fetchUserDetails() {
		// The detail callbacks hide it again.
		getRootView().setVisibility(View.VISIBLE);
        IdentityManager mgr = new IdentityManager();
        mgr.setListener(this);
        mgr.fetchUserDetails();
	}

	public static String FACEBOOK_USER_DETAIL_KEY = "facebook_user_detail_key";
}
