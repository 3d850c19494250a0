/*
 * Registers the device with a backend to obtain an API key, then drives user registration, login,
 * logout, password recovery and user-detail requests through RestClient. The device key and the
 * registered and logged-in flags live in one private SharedPreferences file. Each outgoing call
 * stores the request id that RestClient returns in a field for that kind of call. The response
 * callbacks compare the incoming id against those fields to pick a branch, then notify the
 * IdentityListener or SyncListener. Every user request reads the stored device key for its Api-Key
 * header when the request is built.
 */
package com.bravabex.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravabex.StringIds;
import com.bravabex.callback.IdentityListener;
import com.bravabex.callback.SyncListener;
import com.bravabex.core.hpconfig.model.TargetKind;
import com.bravabex.core.hpconfig.HPUser;
import com.zendaren.application.BaseApplication;
import com.zendaren.application.TrackingApplication;
import com.zendaren.network.DeviceInfo;
import com.zendaren.network.RestCallback;
import com.zendaren.network.RestClient;
import com.zendaren.util.Logger;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class that will handle the initial setup (registration) and login
 */
public class IdentityManager implements RestCallback {
	public static final String TAG = IdentityManager.class.getSimpleName();
	/**
	 * Opened once here, but the methods below call getPrefs() each time instead of reading this
	 * field.
	 */
	private SharedPreferences prefs = null;
	private IdentityListener listener = null;
	private SyncListener tokenCallback = null;
	/**
	 * Request ids of the latest call of each kind. A new call of the same kind overwrites its
	 * field, so a late response to an earlier call of that kind no longer matches its branch.
	 */
	private String deviceTokenRequest = null;
	private String reservedRequest = null;
	private String userDetailRequest = null;
	private String registrationRequest = null;
	private String registrationUpdateRequest = null;
	private String passwordRecoveryRequest = null;
	private String loginRequest = null;
	private String logoutRequest = null;
	private String eventInvitationRequest = null;
	private String pendingDeviceToken = null;

	/**
	 * Only opens the preference file; no network work starts until setTokenCallback,
	 * initDeviceToken or one of the request methods is called.
	 */
	public IdentityManager() {
		prefs = getPrefs();
	}

	/**
	 * Every call opens the same private file by name through the application context, so static
	 * callers and all instances share the stored key and flags.
	 */
	public static SharedPreferences getPrefs() {
		return TrackingApplication.getAppContext().getSharedPreferences("IdentityManagerSharedPreferences",
				Context.MODE_PRIVATE);
	}

	/**
	 * Sends the update as a multipart upload: the JSON goes as the text field data and the file as
	 * the avatar part. The URL comes from the config, not from the caller. Without a configured
	 * URL the listener hears onRegistrationUnavailable and null is returned, which registerUser
	 * stores, so no response can match the update branch.
	 */
	private String uploadRegistrationUpdate(JSONObject json, File file) {
		String requestId = null;
		Logger.log(TAG, "registration update");
		String url = BravaBexManager.getInstance().getConfig().getWebServices().getUserUpdate();

		if (url != null) {
			RestClient restClient = new RestClient(this);

			HashMap<String, String> headers = getHeaders();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("data", json.toString());
			restClient.upload(url, headers, params, "avatar", file);
			requestId = restClient.getRequestId();
		} else {
			if (listener != null) {
				listener.onRegistrationUnavailable();
			}
		}
		return requestId;
	}

	/**
	 * Same multipart shape as the update, but the URL is supplied by the caller; a null URL also
	 * ends in onRegistrationUnavailable and a null request id.
	 */
	private String uploadFirstRegistration(JSONObject json, String url, File file) {
		Logger.log(TAG, "first registration");
		String requestId = null;
		if (url != null) {
			RestClient restClient = new RestClient(this);

			HashMap<String, String> headers = getHeaders();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("data", json.toString());
			restClient.upload(url, headers, params, "avatar", file);
			requestId = restClient.getRequestId();
		} else {
			if (listener != null) {
				listener.onRegistrationUnavailable();
			}
		}
		return requestId;
	}

	/**
	 * Sends the device token to the device registration endpoint, unless a
	 * device API key is already stored.
	 * 
	 * @param token
	 */
	private void processToken(String token, boolean enableNotification) {
		Logger.log(TAG, "processToken");

		// A stored key means the device is already registered, so the sync is reported finished at
		// once, synchronously, and no SyncListener callback fires on this path.
		if (IdentityManager.getDeviceApiKey() != null) {
			onSyncFinished();
		} else {
			pendingDeviceToken = token;
			// The id is kept so onJsonSuccess and onStringResponse can recognise the reply to this
			// registration.
			deviceTokenRequest = registerDeviceToken(token, enableNotification);
		}
	}

	/**
	 * Builds the device registration body and posts it to the device URL resolved by AppIdentity.
	 * No Api-Key header is sent here, because the response to this call is where the key comes
	 * from. The OS version becomes text by concatenation, so 30 is sent as "30", while
	 * enable_notification stays a JSON boolean.
	 */
	private String registerDeviceToken(String token, boolean enableNotification) {
		RestClient rest = new RestClient(this);
		String deviceType = DeviceInfo.getDeviceType(TrackingApplication.getAppContext());
		int deviceOsVersion = DeviceInfo.getOsVersion();

		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "application/json");
		headers.put("App-Id", AppIdentity.getIdentityValue(getContext(), TargetKind.APP_ID));
		Logger.log(TAG, headers.toString());
		JSONObject params = new JSONObject();

		try {
			params.put("device_token", token);
			params.put("device_type", deviceType);
			params.put("device_os", "android");
			params.put("device_os_version", deviceOsVersion + "");
			params.put("enable_notification", enableNotification);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Logger.log(TAG, params.toString());
		rest.postJson(AppIdentity.getIdentityValue(getContext(), TargetKind.DEVICE), headers, params);
		return rest.getRequestId();
	}

	/**
	 * Returns false when the flag was never written, for example on first launch or after
	 * clearRegistrationState.
	 */
	public static boolean isLoggedIn() {
		return getPrefs().getBoolean("plus.hub.system/userIsLoggedInKey", false);
	}

	// Removes the stored device API key
	public static void clearDeviceApiKey() {
		// commit writes synchronously, so the key is gone when this returns and the next
		// processToken sends a new device registration.
		getPrefs().edit().remove("plus.hub.system/deviceApiKey").commit();
	}

	/**
	 * The log line records only whether the key is set, never its value; the second read is
	 * returned, and null means no device registration has stored a key.
	 */
	public static String getDeviceApiKey() {
		Logger.log(TAG, "API KEY: " + (getPrefs().getString("plus.hub.system/deviceApiKey", null) != null ? "set" : "not set"));
		return getPrefs().getString("plus.hub.system/deviceApiKey", null);
	}

	/**
	 * Removes both flags with two separate commits; the device key is kept, and isLoggedIn returns
	 * false afterwards.
	 */
	public static void clearRegistrationState() {
		getPrefs().edit().remove("plus.hub.system/userIsRegisteredKey").commit();
		getPrefs().edit().remove("plus.hub.system/userIsLoggedInKey").commit();

	}

	private Context getContext() {
		return BaseApplication.getInstance().getApplicationContext();
	}

	/**
	 * Headers for JSON bodies. Api-Key is read from preferences at build time, so it is null until
	 * the device registration has stored a key.
	 */
	private HashMap<String, String> getJsonHeaders() {
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "application/json");
		headers.put("Api-Key", getPrefs().getString("plus.hub.system/deviceApiKey", null));
		headers.put("App-Id", AppIdentity.getIdentityValue(getContext(), TargetKind.APP_ID));
		return headers;
	}

	/**
	 * Same as getJsonHeaders but without Content-Type; only the two multipart upload methods use
	 * it.
	 */
	private HashMap<String, String> getHeaders() {
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("App-Id", AppIdentity.getIdentityValue(getContext(), TargetKind.APP_ID));
		headers.put("Api-Key", getPrefs().getString("plus.hub.system/deviceApiKey", null));

		return headers;
	}

	@Override
	public void onStringResponse(int statusCode, String requestId, String data) {
		Logger.log(TAG, "onErrorResponse: " + statusCode);

		if (deviceTokenRequest != null && requestId.equals(deviceTokenRequest)) {
			switch (statusCode) {
			// 403 on device registration clears the stored app id. The SyncListener gets
			// onAppIdRejected if one is set; otherwise a fixed localized message is shown.
			case HttpURLConnection.HTTP_FORBIDDEN:
				AppIdentity.clearAppId();
				if (tokenCallback != null) {
					tokenCallback.onAppIdRejected();
				} else {
					showMessage(BaseApplication.getInstance().getString(StringIds.test_app_wrong_app_id));
				}
				break;

			default:
				// Any other status shows the raw response text through showMessage.
				showMessage(data);
			}
		}

		if (userDetailRequest != null && requestId.equals(userDetailRequest)) {
			switch (statusCode) {
			// 202 only logs here; the user object itself arrives through onJsonSuccess.
			case HttpURLConnection.HTTP_ACCEPTED:
				Logger.log(TAG, "USER DETAIL REQUEST SUCCESSFUL");
				break;
			case HttpURLConnection.HTTP_NOT_ACCEPTABLE:
				Logger.log(TAG, "USER DETAIL REQUEST ERROR: DOES NOT EXIST");
				if (listener != null)
					listener.onUserDetailError("USER DETAIL REQUEST ERROR: DOES NOT EXIST");
				break;
			case HttpURLConnection.HTTP_FORBIDDEN:
				Logger.log(TAG, "USER DETAIL REQUEST ERROR: WRONG APP ID");
				if (listener != null)
					listener.onUserDetailError("USER DETAIL REQUEST ERROR: WRONG APP ID");
				break;
			case HttpURLConnection.HTTP_BAD_METHOD:
				Logger.log(TAG, "USER DETAIL REQUESTERROR: WRONG METHOD");
				if (listener != null)
					listener.onUserDetailError("USER DETAIL REQUESTERROR: WRONG METHOD");
				break;

			default:
				break;
			}
		}

		if (registrationRequest != null && requestId.equals(registrationRequest)) {
			// Registration failures are only logged, except 412 Precondition Failed. That case
			// sends the registration_failed_email_used string to the listener and sets the
			// registered flag back to false.
			switch (statusCode) {
			case HttpURLConnection.HTTP_CREATED:
				Logger.log(TAG, "USER REGISTRATION SUCCESSFUL");
				break;
			case HttpURLConnection.HTTP_BAD_REQUEST:
				Logger.log(TAG, "USER REGISTRATION ERROR");
				break;
			case HttpURLConnection.HTTP_UNAUTHORIZED:
				Logger.log(TAG, "USER REGISTRATION ERROR: WRONG API KEY");
				break;
			case HttpURLConnection.HTTP_FORBIDDEN:
				Logger.log(TAG, "USER REGISTRATION ERROR: WRONG APP ID");
				break;
			case HttpURLConnection.HTTP_BAD_METHOD:
				Logger.log(TAG, "USER REGISTRATION ERROR: WRONG METHOD");
				break;
			case 412:
				if (listener != null)
					listener.onRegistrationError(this.getContext().getString(StringIds.registration_failed_email_used));
				getPrefs().edit().putBoolean("plus.hub.system/userIsRegisteredKey", false).commit();
				break;

			default:
				break;
			}
		}

		if (registrationUpdateRequest != null && requestId.equals(registrationUpdateRequest)) {
			// Unlike first registration, the update also reports 500 to the listener, and its 412
			// leaves the registered flag unchanged.
			switch (statusCode) {
			case HttpURLConnection.HTTP_CREATED:
				Logger.log(TAG, "USER REGISTRATION UPDATE SUCCESSFUL");
				break;
			case HttpURLConnection.HTTP_BAD_REQUEST:
				Logger.log(TAG, "USER REGISTRATION UPDATE ERROR");
				break;
			case HttpURLConnection.HTTP_UNAUTHORIZED:
				Logger.log(TAG, "USER REGISTRATION UPDATE ERROR: WRONG API KEY");
				break;
			case HttpURLConnection.HTTP_FORBIDDEN:
				Logger.log(TAG, "USER REGISTRATION UPDATE ERROR: WRONG APP ID");
				break;
			case HttpURLConnection.HTTP_BAD_METHOD:
				Logger.log(TAG, "USER REGISTRATION UPDATE ERROR: WRONG METHOD");
				break;
			case HttpURLConnection.HTTP_INTERNAL_ERROR:
				if (listener != null)
					listener.onRegistrationError(this.getContext().getString(StringIds.internal_server_error));
				break;
			case 412:
				if (listener != null)
					listener.onRegistrationError(this.getContext().getString(StringIds.registration_failed_email_used));
				break;

			default:
				break;
			}
		}

		if (loginRequest != null && requestId.equals(loginRequest)) {
			// Every listed failure sets the logged-in flag to false. The listener receives a
			// localized string only for 400, 412 and 500.
			switch (statusCode) {
			case HttpURLConnection.HTTP_BAD_REQUEST:
				Logger.log(TAG, "LOGIN ERROR: email not registered yet");
				if (listener != null)
					listener.onLoginError(this.getContext().getString(StringIds.wrong_username_or_password));
				getPrefs().edit().putBoolean("plus.hub.system/userIsLoggedInKey", false).commit();
				break;
			case HttpURLConnection.HTTP_UNAUTHORIZED:
				Logger.log(TAG, "LOGIN ERROR: WRONG API KEY");
				if (listener != null)
					listener.onLoginError("");
				getPrefs().edit().putBoolean("plus.hub.system/userIsLoggedInKey", false).commit();
				break;
			case HttpURLConnection.HTTP_FORBIDDEN:
				Logger.log(TAG, "LOGIN ERROR: WRONG APP ID");
				if (listener != null)
					listener.onLoginError("");
				getPrefs().edit().putBoolean("plus.hub.system/userIsLoggedInKey", false).commit();
				break;
			case HttpURLConnection.HTTP_BAD_METHOD:
				Logger.log(TAG, "LOGIN ERROR: WRONG METHOD");
				if (listener != null)
					listener.onLoginError("");
				getPrefs().edit().putBoolean("plus.hub.system/userIsLoggedInKey", false).commit();
				break;
			case 412:
				Logger.log(TAG, "LOGIN ERROR: WRONG PASSWORD");
				if (listener != null)
					listener.onLoginError(this.getContext().getString(StringIds.wrong_username_or_password));
				getPrefs().edit().putBoolean("plus.hub.system/userIsLoggedInKey", false).commit();
				break;
			case 417:
				Logger.log(TAG, "LOGIN ERROR: QUERY ERROR");
				if (listener != null)
					listener.onLoginError("");
				getPrefs().edit().putBoolean("plus.hub.system/userIsLoggedInKey", false).commit();
				break;
			case HttpURLConnection.HTTP_INTERNAL_ERROR:
				Logger.log(TAG, "LOGIN ERROR: INTERNAL SERVER ERROR");
				if (listener != null)
					listener.onLoginError(this.getContext().getString(StringIds.internal_server_error));
				getPrefs().edit().putBoolean("plus.hub.system/userIsLoggedInKey", false).commit();
				break;
			// The listener runs before the flag is committed, so isLoggedIn() called inside
			// onLoginSuccess still returns the previous value.
			case HttpURLConnection.HTTP_ACCEPTED:
				if (listener != null)
					listener.onLoginSuccess();
				getPrefs().edit().putBoolean("plus.hub.system/userIsLoggedInKey", true).commit();
				break;

			default:
				break;
			}
		}

		if (logoutRequest != null && requestId.equals(logoutRequest)) {
			// Logout failures leave the logged-in flag as it was; only 202 clears it, and that
			// happens after onLogoutSuccess runs.
			switch (statusCode) {
			case HttpURLConnection.HTTP_BAD_REQUEST:
				Logger.log(TAG, "LOGOUT ERROR: ");
				if (listener != null)
					listener.onLogoutError();
				break;
			case HttpURLConnection.HTTP_UNAUTHORIZED:
				Logger.log(TAG, "LOGOUT ERROR: WRONG API KEY");
				if (listener != null)
					listener.onLogoutError();
				break;
			case HttpURLConnection.HTTP_FORBIDDEN:
				Logger.log(TAG, "LOGOUT ERROR: WRONG APP ID");
				if (listener != null)
					listener.onLogoutError();
				break;
			case HttpURLConnection.HTTP_BAD_METHOD:
				Logger.log(TAG, "LOGOUT ERROR: WRONG METHOD");
				if (listener != null)
					listener.onLogoutError();
				break;
			case HttpURLConnection.HTTP_INTERNAL_ERROR:
				Logger.log(TAG, "LOGOUT ERROR: INTERNAL SERVER ERROR");
				if (listener != null)
					listener.onLogoutError();
				break;
			case HttpURLConnection.HTTP_ACCEPTED:
				if (listener != null)
					listener.onLogoutSuccess();
				getPrefs().edit().putBoolean("plus.hub.system/userIsLoggedInKey", false).commit();
				break;

			default:
				break;
			}
		}

		if (passwordRecoveryRequest != null && requestId.equals(passwordRecoveryRequest)) {
			// Password recovery changes no stored state. It maps 202 to success and the listed
			// failures to onPasswordRecoveryError; other statuses, 400 included, produce no
			// callback.
			switch (statusCode) {
			case HttpURLConnection.HTTP_FORBIDDEN:
				Logger.log(TAG, "PASSWORD ERROR: WRONG APP ID");
				if (listener != null)
					listener.onPasswordRecoveryError();
				break;
			case HttpURLConnection.HTTP_BAD_METHOD:
				Logger.log(TAG, "PASSWORD ERROR: WRONG METHOD");
				if (listener != null)
					listener.onPasswordRecoveryError();
				break;
			case HttpURLConnection.HTTP_INTERNAL_ERROR:
				Logger.log(TAG, "PASSWORD ERROR: INTERNAL SERVER ERROR");
				if (listener != null)
					listener.onPasswordRecoveryError();
				break;
			case 412:
				Logger.log(TAG, "PASSWORD ERROR: Query failed");
				if (listener != null)
					listener.onPasswordRecoveryError();
				break;
			case HttpURLConnection.HTTP_ACCEPTED:
				if (listener != null)
					listener.onPasswordRecoverySuccess();
				break;

			default:
				break;
			}
		}

		if (eventInvitationRequest != null && requestId.equals(eventInvitationRequest)) {
			// Event invitation statuses are only logged.
			switch (statusCode) {
			case HttpURLConnection.HTTP_OK:
				Logger.log(TAG, "EVENT INVITATION REQUEST SUCCESSFUL");
				break;
			case HttpURLConnection.HTTP_BAD_REQUEST:
				Logger.log(TAG, "EVENT INVITATION REQUEST ERROR");
				break;
			case HttpURLConnection.HTTP_FORBIDDEN:
				Logger.log(TAG, "EVENT INVITATION REQUEST: BAD API KEY");
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onJsonSuccess(int statusCode, String requestId, JSONObject data) {
		Logger.log(TAG, "onSuccessResponse: " + statusCode + " Json: " + data.toString());

		// The returned API key is stored either way. With a sync callback set, onAppIdAccepted is
		// called; without it the sync is finished.
		if (deviceTokenRequest != null && requestId.equals(deviceTokenRequest)) {
			try {
				Logger.log(TAG, data.toString());
				// Expects the key at data.apiKey. If either member is missing, the JSONException
				// skips storing the key and skips onSyncFinished, but onAppIdAccepted below still
				// runs when a callback is set.
				String apiKey = data.getJSONObject("data").getString("apiKey");
				// Registered but not "logged in"
				getPrefs().edit().putString("plus.hub.system/deviceApiKey", apiKey).commit();
				if (tokenCallback == null) {
					onSyncFinished();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// When parsing succeeded the key is already committed here, so the callback can read
			// it through getDeviceApiKey.
			if (tokenCallback != null) {
				tokenCallback.onAppIdAccepted();
			}
		}

		if (userDetailRequest != null && requestId.equals(userDetailRequest)) {
			try {
				// The user is built from the data member; if parsing fails, the listener gets no
				// callback at all.
				HPUser user = HPUser.fromJson(data.getJSONObject("data"));
				if (listener != null)
					listener.onUserDetailsReceived(user);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (registrationRequest != null && requestId.equals(registrationRequest)) {
			try {
				// The flags change only when success is true. A false value leaves them alone, and
				// a missing member throws, is printed and changes nothing.
				if (data.getBoolean("success")) {
					if (listener != null)
						listener.onRegistrationSuccess();
					// The listener is notified before the flags are committed, so isLoggedIn()
					// inside onRegistrationSuccess still sees the old value.
					getPrefs().edit().putBoolean("plus.hub.system/userIsRegisteredKey", true).commit();
					getPrefs().edit().putBoolean("plus.hub.system/userIsLoggedInKey", true).commit();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (registrationUpdateRequest != null && requestId.equals(registrationUpdateRequest)) {
			try {
				// A successful update sets the same two flags and calls the same
				// onRegistrationSuccess as a first registration, so the listener receives the same
				// callback for both.
				if (data.getBoolean("success")) {
					if (listener != null)
						listener.onRegistrationSuccess();
					getPrefs().edit().putBoolean("plus.hub.system/userIsRegisteredKey", true).commit();
					getPrefs().edit().putBoolean("plus.hub.system/userIsLoggedInKey", true).commit();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (eventInvitationRequest != null && requestId.equals(eventInvitationRequest)) {
		}

	}

	/**
	 * Sets the sync callback and starts the device token registration.
	 * 
	 * @param tokenCallback
	 */
	public void setTokenCallback(SyncListener tokenCallback) {
		// Assigned before initDeviceToken so that a response to the registration it may start
		// reaches this callback.
		this.tokenCallback = tokenCallback;
		initDeviceToken();
	}

	/**
	 * Sets the listener for identity events.
	 */
	public void setListener(IdentityListener listener) {
		this.listener = listener;
	}

	/**
	 * Requests password recovery for the given e-mail.
	 * 
	 * @param email
	 */
	public void requestPasswordRecovery(String email) {
		// With no recovery URL configured, only a log line is written and the listener gets no
		// callback.
		String url = BravaBexManager.getInstance().getConfig().getWebServices().getPasswordRecovery();

		if (url != null) {
			HashMap<String, String> headers = getJsonHeaders();
			// Only header names are logged, so the Api-Key value does not reach the log.
			Logger.log(TAG, headers.keySet().toString());
			JSONObject params = new JSONObject();
			try {
				params.put("email", email);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			RestClient restClient = new RestClient(this);
			Logger.log(TAG, "json:" + params);
			restClient.postJson(url, headers, params);
			passwordRecoveryRequest = restClient.getRequestId();
		} else {
			Logger.log(TAG, "passwordRecovery url null");
		}

	}

	/**
	 * Request login
	 * 
	 * @param email
	 * @param password
	 */
	public void login(String email, String password) {
		// With no auth URL nothing is sent and no listener callback fires.
		String url = BravaBexManager.getInstance().getConfig().getWebServices().getAuth();

		if (url != null) {
			HashMap<String, String> headers = getJsonHeaders();
			JSONObject params = new JSONObject();
			try {
				params.put("username", email);
				params.put("password", password);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			RestClient restClient = new RestClient(this);
			restClient.postJson(url, headers, params);
			// logout sends DELETE to this same auth URL, so the two replies are told apart only by
			// the stored request ids.
			loginRequest = restClient.getRequestId();
		}

	}

	/**
	 * Sends the registration, or its update, with the given JSON data and
	 * avatar file.
	 * 
	 * @param json
	 */
	public void registerUser(JSONObject json, String requestUrl, File image, boolean isUpdate) {
		// requestUrl is used only when isUpdate is false; updates always take their URL from the
		// config.
		Logger.log(TAG, "register user " + json.toString());
		if (isUpdate) {
			registrationUpdateRequest = uploadRegistrationUpdate(json, image);
		} else {
			registrationRequest = uploadFirstRegistration(json, requestUrl, image);
		}
	}

	public void initDeviceToken() {
		pendingDeviceToken = null;
		Logger.log("General", "IdentityManager initDeviceToken ");
		Logger.log("DoubleMainActivity", "init Device Token");
		// Reads the current device token from DeviceInfo and always passes false for
		// enableNotification; processToken decides whether a registration request is actually
		// sent.
		processToken(DeviceInfo.getDeviceToken(getContext()), false);
	}

	@Override
	public void onRawResponse(int statusCode, String requestId, String body) {
		Logger.log(TAG, "onResponse: " + statusCode);
		if (deviceTokenRequest != null && requestId.equals(deviceTokenRequest)) {
			switch (statusCode) {
			default:
				break;
			}
		}

		// User-detail statuses map to the same onUserDetailError strings as in onStringResponse.
		if (userDetailRequest != null && requestId.equals(userDetailRequest)) {
			switch (statusCode) {
			case HttpURLConnection.HTTP_ACCEPTED:
				Logger.log(TAG, "USER DETAIL REQUEST SUCCESSFUL");
				break;
			case HttpURLConnection.HTTP_FORBIDDEN:
				Logger.log(TAG, "USER DETAIL REQUEST ERROR: WRONG APP ID");
				if (listener != null)
					listener.onUserDetailError("USER DETAIL REQUEST ERROR: WRONG APP ID");
				break;
			case HttpURLConnection.HTTP_BAD_METHOD:
				Logger.log(TAG, "USER DETAIL REQUESTERROR: WRONG METHOD");
				if (listener != null)
					listener.onUserDetailError("USER DETAIL REQUESTERROR: WRONG METHOD");
				break;
			case HttpURLConnection.HTTP_NOT_ACCEPTABLE:
				Logger.log(TAG, "USER DETAIL REQUEST ERROR: DOES NOT EXIST");
				if (listener != null)
					listener.onUserDetailError("USER DETAIL REQUEST ERROR: DOES NOT EXIST");
				break;

			default:
				break;
			}
		}

		// A 412 here also resets the registered flag to false, matching the text handler.
		if (registrationRequest != null && requestId.equals(registrationRequest)) {
			switch (statusCode) {
			case HttpURLConnection.HTTP_CREATED:
				Logger.log(TAG, "USER REGISTRATION SUCCESSFUL");
				break;
			case HttpURLConnection.HTTP_BAD_REQUEST:
				Logger.log(TAG, "USER REGISTRATION ERROR");
				break;
			case HttpURLConnection.HTTP_UNAUTHORIZED:
				Logger.log(TAG, "USER REGISTRATION ERROR: WRONG API KEY");
				break;
			case HttpURLConnection.HTTP_FORBIDDEN:
				Logger.log(TAG, "USER REGISTRATION ERROR: WRONG APP ID");
				break;
			case HttpURLConnection.HTTP_BAD_METHOD:
				Logger.log(TAG, "USER REGISTRATION ERROR: WRONG METHOD");
				break;
			case 412:
				if (listener != null)
					listener.onRegistrationError(this.getContext().getString(StringIds.registration_failed_email_used));
				getPrefs().edit().putBoolean("plus.hub.system/userIsRegisteredKey", false).commit();
				break;

			default:
				break;
			}
		}

		if (registrationUpdateRequest != null && requestId.equals(registrationUpdateRequest)) {
			switch (statusCode) {
			case HttpURLConnection.HTTP_CREATED:
				Logger.log(TAG, "USER REGISTRATION UPDATE SUCCESSFUL");
				break;
			case HttpURLConnection.HTTP_BAD_REQUEST:
				Logger.log(TAG, "USER REGISTRATION UPDATE ERROR");
				break;
			case HttpURLConnection.HTTP_UNAUTHORIZED:
				Logger.log(TAG, "USER REGISTRATION UPDATE ERROR: WRONG API KEY");
				break;
			case HttpURLConnection.HTTP_FORBIDDEN:
				Logger.log(TAG, "USER REGISTRATION UPDATE ERROR: WRONG APP ID");
				break;
			case HttpURLConnection.HTTP_BAD_METHOD:
				Logger.log(TAG, "USER REGISTRATION UPDATE ERROR: WRONG METHOD");
				break;
			case HttpURLConnection.HTTP_INTERNAL_ERROR:
				if (listener != null)
					listener.onRegistrationError(this.getContext().getString(StringIds.internal_server_error));
				break;
			case 412:
				if (listener != null)
					listener.onRegistrationError(this.getContext().getString(StringIds.registration_failed_email_used));
				break;

			default:
				break;
			}
		}

		// Login outcomes write the same flag values as in onStringResponse.
		if (loginRequest != null && requestId.equals(loginRequest)) {
			switch (statusCode) {
			case HttpURLConnection.HTTP_BAD_REQUEST:
				Logger.log(TAG, "LOGIN ERROR: email not registered yet");
				if (listener != null)
					listener.onLoginError(this.getContext().getString(StringIds.wrong_username_or_password));
				getPrefs().edit().putBoolean("plus.hub.system/userIsLoggedInKey", false).commit();
				break;
			case HttpURLConnection.HTTP_UNAUTHORIZED:
				Logger.log(TAG, "LOGIN ERROR: WRONG API KEY");
				if (listener != null)
					listener.onLoginError("");
				getPrefs().edit().putBoolean("plus.hub.system/userIsLoggedInKey", false).commit();
				break;
			case HttpURLConnection.HTTP_FORBIDDEN:
				Logger.log(TAG, "LOGIN ERROR: WRONG APP ID");
				if (listener != null)
					listener.onLoginError("");
				getPrefs().edit().putBoolean("plus.hub.system/userIsLoggedInKey", false).commit();
				break;
			case HttpURLConnection.HTTP_BAD_METHOD:
				Logger.log(TAG, "LOGIN ERROR: WRONG METHOD");
				if (listener != null)
					listener.onLoginError("");
				getPrefs().edit().putBoolean("plus.hub.system/userIsLoggedInKey", false).commit();
				break;
			case 412:
				Logger.log(TAG, "LOGIN ERROR: WRONG PASSWORD");
				if (listener != null)
					listener.onLoginError(this.getContext().getString(StringIds.wrong_username_or_password));
				getPrefs().edit().putBoolean("plus.hub.system/userIsLoggedInKey", false).commit();
				break;
			case 417:
				Logger.log(TAG, "LOGIN ERROR: QUERY ERROR");
				if (listener != null)
					listener.onLoginError("");
				getPrefs().edit().putBoolean("plus.hub.system/userIsLoggedInKey", false).commit();
				break;
			case HttpURLConnection.HTTP_INTERNAL_ERROR:
				Logger.log(TAG, "LOGIN ERROR: INTERNAL SERVER ERROR");
				if (listener != null)
					listener.onLoginError(this.getContext().getString(StringIds.internal_server_error));
				getPrefs().edit().putBoolean("plus.hub.system/userIsLoggedInKey", false).commit();
				break;
			// A 202 arriving here still marks the user as logged in, just as in onStringResponse.
			case HttpURLConnection.HTTP_ACCEPTED:
				if (listener != null)
					listener.onLoginSuccess();
				getPrefs().edit().putBoolean("plus.hub.system/userIsLoggedInKey", true).commit();
				break;

			default:
				break;
			}
		}

		// As in the text handler, only 202 clears the logged-in flag, after onLogoutSuccess.
		if (logoutRequest != null && requestId.equals(logoutRequest)) {
			switch (statusCode) {
			case HttpURLConnection.HTTP_BAD_REQUEST:
				Logger.log(TAG, "LOGOUT ERROR: ");
				if (listener != null)
					listener.onLogoutError();
				break;
			case HttpURLConnection.HTTP_UNAUTHORIZED:
				Logger.log(TAG, "LOGOUT ERROR: WRONG API KEY");
				if (listener != null)
					listener.onLogoutError();
				break;
			case HttpURLConnection.HTTP_FORBIDDEN:
				Logger.log(TAG, "LOGOUT ERROR: WRONG APP ID");
				if (listener != null)
					listener.onLogoutError();
				break;
			case HttpURLConnection.HTTP_BAD_METHOD:
				Logger.log(TAG, "LOGOUT ERROR: WRONG METHOD");
				if (listener != null)
					listener.onLogoutError();
				break;
			case HttpURLConnection.HTTP_INTERNAL_ERROR:
				Logger.log(TAG, "LOGOUT ERROR: INTERNAL SERVER ERROR");
				if (listener != null)
					listener.onLogoutError();
				break;
			case HttpURLConnection.HTTP_ACCEPTED:
				if (listener != null)
					listener.onLogoutSuccess();
				getPrefs().edit().putBoolean("plus.hub.system/userIsLoggedInKey", false).commit();
				break;

			default:
				break;
			}
		}

		// Password recovery maps the same statuses to the same callbacks as in onStringResponse.
		if (passwordRecoveryRequest != null && requestId.equals(passwordRecoveryRequest)) {
			switch (statusCode) {
			case HttpURLConnection.HTTP_FORBIDDEN:
				Logger.log(TAG, "PASSWORD ERROR: WRONG APP ID");
				if (listener != null)
					listener.onPasswordRecoveryError();
				break;
			case HttpURLConnection.HTTP_BAD_METHOD:
				Logger.log(TAG, "PASSWORD ERROR: WRONG METHOD");
				if (listener != null)
					listener.onPasswordRecoveryError();
				break;
			case HttpURLConnection.HTTP_INTERNAL_ERROR:
				Logger.log(TAG, "PASSWORD ERROR: INTERNAL SERVER ERROR");
				if (listener != null)
					listener.onPasswordRecoveryError();
				break;
			case 412:
				Logger.log(TAG, "PASSWORD ERROR: Query failed");
				if (listener != null)
					listener.onPasswordRecoveryError();
				break;
			case HttpURLConnection.HTTP_ACCEPTED:
				if (listener != null)
					listener.onPasswordRecoverySuccess();
				break;

			default:
				break;
			}
		}

		if (eventInvitationRequest != null && requestId.equals(eventInvitationRequest)) {
			switch (statusCode) {
			case HttpURLConnection.HTTP_OK:
				Logger.log(TAG, "EVENT INVITATION REQUEST SUCCESSFUL");
				break;
			case HttpURLConnection.HTTP_BAD_REQUEST:
				Logger.log(TAG, "EVENT INVITATION REQUEST ERROR");
				break;
			case HttpURLConnection.HTTP_FORBIDDEN:
				Logger.log(TAG, "EVENT INVITATION REQUEST: BAD API KEY");
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Passes the text to BravaBexManager.showMessageOnUi. Callers here include the raw server text
	 * for device-registration statuses other than 403.
	 */
	public void showMessage(String message) {
		BravaBexManager.getInstance().showMessageOnUi(message);
	}

	/**
	 * Sends DELETE to the auth URL with the JSON headers, which carry the device key. The
	 * logged-in flag changes only when a 202 reply arrives.
	 */
	public void logout() {
		String url = BravaBexManager.getInstance().getConfig().getWebServices().getAuth();

		if (url != null) {
			HashMap<String, String> headers = getJsonHeaders();
			RestClient restClient = new RestClient(this);
			restClient.delete(url, headers);
			logoutRequest = restClient.getRequestId();
		}
	}

	/**
	 * Fetches the details about the user.
	 */
	public void fetchUserDetails() {
		// Sends a GET with the JSON headers. The user arrives through onJsonSuccess, and status
		// errors arrive through the two text handlers.
		String url = BravaBexManager.getInstance().getConfig().getWebServices().getUserDetail();
		if (url != null) {
			RestClient restClient = new RestClient(this);
			restClient.get(url, getJsonHeaders());
			userDetailRequest = restClient.getRequestId();
		}
	}

	/**
	 * Reached directly from processToken when a key already exists, or from onJsonSuccess after a
	 * key is stored with no SyncListener set. Completion is handed to BravaBexManager.
	 */
	public void onSyncFinished() {
		Logger.log("General", "IdentityManager syncFinished");
		Logger.log("DoubleMainActivity", "syncFinished");
		BravaBexManager.getInstance().onSyncFinished();
	}

	@Override
	public void onRequestStart(String requestId) {
		BravaBexManager.getInstance().showSyncError(getContext().getString(StringIds.app_syncing));
	}

}
