/*
 * Runs the login screen for one section: email and password login through an IdentityManager, plus
 * the routes to registration, password recovery and a Facebook login. onCreate builds the Facebook
 * login, finds the views and attaches the click listeners. Each resume reapplies the theme, and a
 * user who is already logged in goes straight to startLogin. Identity callbacks hide the loading
 * overlay returned by getRootView, then either show an alert or finish with a result. Each result
 * this activity sets itself carries the dismissable flag under "dismissable_login_key", except the
 * OK result passed on from registration.
 */
package activities;

import com.facebook.FacebookException;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravabex.core.BravaBexManager;
import com.bravabex.core.IdentityManager;
import com.bravabex.core.hpconfig.HPUser;
import com.bravabex.callback.IdentityListener;
import com.bravabex.callback.RootViewProvider;
import com.bravabex.view.FontManager;
import com.zendaren.util.ColorUtils;
import com.zendaren.util.DialogHelper;
import com.zendaren.util.DialogType;
import com.zendaren.util.Logger;
import com.zendaren.util.ViewRecycler;
import com.zendaren.view.BackAwareEditText;

import java.util.ArrayList;

import app.login.FacebookLogin;
import app.login.LoginListener;
import navigation.NavigationHost;
import plus.hub.rmmeventi.R;

@SuppressWarnings("FieldCanBeLocal")
public class LoginActivity extends com.bravabex.activity.LoginActivity implements NavigationHost, IdentityListener, RootViewProvider, LoginListener{

	private final String TAG = LoginActivity.class.getSimpleName();
	private Button loginButton, registerButton, facebookButton, forgotPasswordButton;
	/**
	 * findViews adds only the login and register buttons, so applyTheme leaves the Facebook and
	 * forgot-password backgrounds alone.
	 */
	private ArrayList<Button> buttons = new ArrayList<Button>();
	private BackAwareEditText emailField, passwordField;
	/**
	 * The email title, password title and not-registered label. Their colour and font are applied
	 * inside applyTheme's button loop.
	 */
	private ArrayList<TextView> titleViews = new ArrayList<TextView>();
	/**
	 * Made visible when a login request starts. The login error, generic error, login success and
	 * password recovery callbacks hide it again.
	 */
	private View loadingOverlay;
	private FacebookLogin facebookLogin;

	final void openRequestPassword() {

		Intent intent = new Intent(LoginActivity.this, RequestPasswordActivity.class);
		// The section goes into the intent as its index in the app config, under
		// "SECTION_INDEX_BUNDLE_STRING".
		intent.putExtra("SECTION_INDEX_BUNDLE_STRING", BravaBexManager.getInstance().getConfig().indexOfSection(section));
		startActivity(intent);

	}

	final void loginWithFacebook(){
		facebookLogin.login(this);
	}

	final void openRegistration() {
		// Calls startLogin with no user data and the current dismissable flag, the same call
		// onResume makes for a logged-in user.
		startLogin(false, dismissable, null);
	}

	final void attemptLogin() {
		// textOf turns an empty field into null, so both fields must hold text. If either is
		// empty, an alert is shown and no request is made.
		String email = textOf(emailField);
		String password = textOf(passwordField);

		if (email != null && password != null) {
			// The overlay is shown before the request. The new IdentityManager reports to this
			// activity's login callbacks, which hide it again.
			getRootView().setVisibility(View.VISIBLE);
			IdentityManager identityManager = new IdentityManager();
			identityManager.setListener(this);
			identityManager.login(email, password);
		} else {
			showMissingCredentialsAlert();
		}
	}

	/**
	 * Button text uses the theme's light colour on a dark interactive colour and the dark colour
	 * otherwise. The forgot-password button and titles are styled inside the button loop, so they
	 * are only themed while the buttons list is non-empty.
	 */
	private void applyTheme(){

		int interactiveObject = section.getLayout().getTheme().getAccentBg();
		for (Button b : buttons){
			b.setBackgroundColor(interactiveObject);
			if (ColorUtils.isDarkColor(interactiveObject)) {
				b.setTextColor(section.getLayout().getTheme().getLightTxt());
			} else {
				b.setTextColor(section.getLayout().getTheme().getDarkTxt());
			}
			forgotPasswordButton.setTextColor(interactiveObject);

			for (TextView t : titleViews){
				t.setTextColor(interactiveObject);
				FontManager.getInstance().applyFont(t, section.getLayout().getTheme().getPrimaryFont());
			}
		}
	}

	private void showMissingCredentialsAlert() {
		String title = getString(R.string.warning_title);
		String message = getString(R.string.username_password_missing);
		DialogHelper.showTypedDialog(this, DialogType.ALERT, title, message, true);
	}

	/**
	 * Whitespace counts as text; only a field of length zero yields null.
	 */
	private String textOf(EditText editText) {
		String text = editText.getText().toString();
		return text.isEmpty() ? null : text;
	}

	@Override
	public String getHeaderTitle() {
		// The login text is upper-cased using the device's default locale.
		return getString(R.string.login_login_text).toUpperCase();
	}

	@Override
	public void onError(FacebookException error) {

		// Facebook errors are only logged, and the overlay is left as it is.
		Logger.log(TAG, error.getLocalizedMessage());

	}

	@Override
	public void onUserDetailsReceived(HPUser user) {
	}

	@Override
	public float getTitleSize() {
		return getResources().getDimension(R.dimen.normal_text);
	}

	@Override
	public void onUserDataReceived(HPUser user) {
		// Received user data continues the flow through startLogin with that user.
		startLogin(false, dismissable, user);
	}

	@Override
	public void onError(String message) {
		super.onError(message);
		getRootView().setVisibility(View.GONE);
	}

	@Override
	public String getIconUrl() {
		return section.getIcon();
	}

	@Override
	public void onRegistrationError(String s) {
	}

	@Override
	public String getFontPath() {
		return section.getLayout().getTheme().getPrimaryFont();
	}

	@Override
	public void onUserDetailError(String s) {
	}

	@Override
	public int getBackgroundColor() {
		return section.getLayout().getTheme().getPrimaryBg();
	}

	@Override
	public void onLoginError(String error) {

		getRootView().setVisibility(View.GONE);

		// A null error hides the overlay without showing an alert.
		if (error != null) {
			String title = getString(R.string.login_failed_title);
			DialogHelper.showTypedDialog(this, DialogType.ALERT, title, error, true);
		}

	}

	@Override
	public int getLightTextColor() {
		return section.getLayout().getTheme().getLightTxt();
	}

	@Override
	public int getDarkTextColor() {
		return section.getLayout().getTheme().getDarkTxt();
	}

	@Override
	public boolean isBackButtonHidden() {
		// The back button is hidden only when fromSplashscreen is set.
		return fromSplashscreen;
	}

	@Override
	public void onRegistrationSuccess() {
	}

	@Override
	public void onLogoutSuccess() {
	}

	@Override
	public void onLoginSuccess() {

		getRootView().setVisibility(View.GONE);
		// The caller receives RESULT_OK with the dismissable flag, then the screen closes.
		Intent result = new Intent();
		result.putExtra("dismissable_login_key", dismissable);
		setResult(Activity.RESULT_OK, result);
		finish();

	}

	@Override
	public void onLogoutError() {
	}

	@Override
	public void onRegistrationUnavailable() {
	}

	@Override
	public void onPasswordRecoverySuccess() {

		getRootView().setVisibility(View.GONE);
		String title = getString(R.string.password_request_title);
		String message = getString(R.string.password_request_succeeded);
		DialogHelper.showTypedDialog(this, DialogType.ALERT, title, message, true);

	}

	@Override
	public void onPasswordRecoveryError() {

		getRootView().setVisibility(View.GONE);
		String title = getString(R.string.password_request_title);
		String message = getString(R.string.password_request_failed);
		DialogHelper.showTypedDialog(this, DialogType.ALERT, title, message, true);

	}

	/******************************************************************************/

	/* Activity overrides */
	/******************************************************************************/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){

		// Result of the registration screen
		if (requestCode==7689 && resultCode==RESULT_OK){
			// On success from the registration screen, the result is passed on without the
			// dismissable extra.
			Logger.log("REGISTER", "LOGIN ACTIVITY result OK");
			setResult(resultCode);
			finish();
		} else if (requestCode==7689 && resultCode!=RESULT_OK){
			// Any other result from request code 7689 is passed back with the dismissable flag.
			Logger.log("REGISTER", "LOGIN ACTIVITY result not OK");
			Intent result = new Intent();
			result.putExtra("dismissable_login_key", dismissable);
			setResult(resultCode, result);
			finish();
		} else {
			// Any request code other than 7689 is handed to facebookLogin, whatever the result
			// code.
			facebookLogin.handleActivityResult(requestCode, resultCode, data);

		}

	}

	@Override
	public void onBackPressed() {
		// The cancelled result is set before the base back handling runs, so it is already in
		// place if that handling finishes the activity.
		Intent result = new Intent();
		result.putExtra("dismissable_login_key", dismissable);
		setResult(RESULT_CANCELED, result);
		super.onBackPressed();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// The Facebook login must exist before listeners are attached, because the Facebook button
		// calls it.
		initFacebookLogin();
		findViews();
		setListeners();

	}

	private void initFacebookLogin(){
		// Built with the application context and this activity as its listener.
		facebookLogin = new FacebookLogin(this.getApplicationContext() ,this);
	}
	private void findViews(){

		loadingOverlay = findViewById(R.id.login_loading_overlay);

		TextView emailTitle = (TextView) findViewById(R.id.login_email_title);
		TextView passwordTitle = (TextView) findViewById(R.id.login_password_title);
		TextView alternateRegister = (TextView) findViewById(R.id.login_not_registered_yet);
		titleViews.add(emailTitle);
		titleViews.add(passwordTitle);
		titleViews.add(alternateRegister);

		loginButton = (Button) findViewById(R.id.login_login_button);
		registerButton = (Button) findViewById(R.id.login_register_button);
		facebookButton = (Button) findViewById(R.id.login_register_with_facebook_button);
		forgotPasswordButton = (Button) findViewById(R.id.login_forgot_password_button);
		buttons.add(loginButton);
		buttons.add(registerButton);
		emailField = (BackAwareEditText) findViewById(R.id.login_email_field);
		passwordField = (BackAwareEditText) findViewById(R.id.login_password_field);

	}
	private void setListeners(){

		loginButton.setOnClickListener(new LoginButtonClickListener(this));
		registerButton.setOnClickListener(new RegisterButtonClickListener(this));
		forgotPasswordButton.setOnClickListener(new ForgotPasswordClickListener(this));
		facebookButton.setOnClickListener(new FacebookButtonClickListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ViewRecycler.recycleViewTree(findViewById(R.id.login_root), "Login");
		Glide.get(this).clearMemory();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The theme is applied again on each resume, and an already logged-in user moves on at
		// once.
		applyTheme();
		if (IdentityManager.isLoggedIn()){
			startLogin(false, dismissable, null);
		}
	}

	/******************************************************************************/

	/* RootViewProvider interface */
	/******************************************************************************/
	@Override
	public View getRootView() {
		return loadingOverlay;
	}

}
