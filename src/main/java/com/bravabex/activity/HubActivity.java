/*
 * Base screen that restores a section, resource url and content layout from its launch extras and
 * saved state, prompts for login according to the section's auth mode, and sends REST requests
 * with shared headers. Replies arrive through RestCallback and are routed to empty hook methods
 * such as onListResponse, onDetailResponse, onStringResult and onError, which a subclass can
 * override. GETs from fetch are matched through pendingRequestId and those from sendGet through
 * requestCallbacks, while likes go out through sendUpdate. A launching flag lets only one section
 * or content activity start between two onPause calls, and a static field keeps the last created
 * or resumed instance.
 */
package com.bravabex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;

import com.bravabex.StringIds;
import com.bravabex.core.AppIdentity;
import com.bravabex.core.BravaBexManager;
import com.bravabex.core.IdentityManager;
import com.bravabex.core.hpconfig.HPConfig;
import com.bravabex.core.hpconfig.HPContent;
import com.bravabex.core.hpconfig.HPLayout;
import com.bravabex.core.hpconfig.HPMedia;
import com.bravabex.core.hpconfig.HPPage;
import com.bravabex.core.hpconfig.HPSection;
import com.bravabex.core.hpconfig.HPUser;
import com.bravabex.core.hpconfig.model.PromptMode;
import com.bravabex.core.hpconfig.model.TargetKind;
import com.bravabex.exception.HubException;
import com.bravabex.utils.ShareUtils;
import com.zendaren.adapters.ImmersiveActivity;
import com.zendaren.application.BaseApplication;
import com.zendaren.network.RestCallback;
import com.zendaren.network.RestClient;
import com.zendaren.util.DialogHelper;
import com.zendaren.util.DialogType;
import com.zendaren.util.Logger;

import java.util.HashMap;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class HubActivity extends ImmersiveActivity implements RestCallback {

	/**
	 * Set in onCreate and onResume, so getInstance returns whichever HubActivity most recently
	 * reached either callback.
	 */
	private static HubActivity instance;
	
	private static String TAG = HubActivity.class.getSimpleName();
	
	/**
	 * Resolved from the index stored under SECTION_INDEX_BUNDLE_STRING; checkAuthorization reads
	 * its layout, so onCreate calls it only when this field is non-null.
	 */
	public HPSection section = null;
	
	/*
	 * Content activity properties
	 */
	protected String resourceUrl = null;
	protected HPLayout contentLayout = null;
	
	/**
	 * True from a launchActivity call until the next onPause; while it is true, further launches
	 * are ignored, so a double tap starts one activity.
	 */
	private boolean launching = false;
	/**
	 * Request id of the latest fetch; each fetch overwrites it, so a JSON reply to an earlier
	 * fetch no longer matches and is dropped in onJsonSuccess.
	 */
	private String pendingRequestId = null;
	/**
	 * Maps request ids to callback pages for sendGet requests; an entry is removed when a string
	 * reply or a list-type JSON reply arrives, but a DETAIL reply leaves it in place.
	 */
	private HashMap<String, String> requestCallbacks = new HashMap<String, String>();
	
	
	/**
	 * Each of the three keys is optional, and a missing key leaves its field unchanged, so
	 * onCreate can apply the launch extras and then the saved state, with saved values winning; a
	 * null bundle does nothing.
	 */
	private void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState != null)
		{
			/*
			 * RESTORE THE SECTION (IF THERE IS ANY)
			 */
			if (savedInstanceState.containsKey("SECTION_INDEX_BUNDLE_STRING"))
			{
				int itemIndex = savedInstanceState.getInt("SECTION_INDEX_BUNDLE_STRING");
				// The stored int is a position in the manager's config, as written by saveState
				// and openSection, so it finds the same section only while that config lists
				// sections in the same order.
				section = BravaBexManager.getInstance().getConfig().getSection(itemIndex);
			}
			
			
			/*
			 * RESTORE THE CONTENT ACTIVITY PROPERTIES
			 */
			if (savedInstanceState.containsKey("RESOURCE_URL_BUNDLE_STRING"))
			{
				resourceUrl = savedInstanceState.getString("RESOURCE_URL_BUNDLE_STRING");
			}
			
			if (savedInstanceState.containsKey("CONTENT_LAYOUT_BUNDLE_STRING"))
			{
				contentLayout = savedInstanceState.getParcelable("CONTENT_LAYOUT_BUNDLE_STRING");
			}			
		}
	}
	
	private void setInstance(HubActivity hubActivity) {
		instance = hubActivity;
	}


	/**
	 * Registra un like sul contenuto multimediale
	 * @param ib
	 * @param hpMedia
	 * @param callback
	 */
	protected void toggleMedia(ImageButton ib, HPMedia hpMedia, String callback) {
		// The new like state is set on the button and on the model before the request goes out; a
		// logged-out user gets the login-required dialog instead and nothing changes. Example: a
		// selected button becomes unselected and a DELETE is sent to the media's like resource.
		if (IdentityManager.isLoggedIn()) {
			boolean like = !ib.isSelected();
			ib.setSelected(like);
			hpMedia.setLiked(like);
			sendUpdate(hpMedia.getResourceLike(), like, callback);
		} else {
			showLoginRequired();
		}
	}


	/**
	 * Does nothing unless the config has a register section. decorate picks the class mapped to
	 * that section, otherwise the plain registration class. The activity starts for result with
	 * code 7689, which onActivityResult checks, and any exception, including a failed class
	 * lookup, is printed and no login starts.
	 */
	protected void startLogin(final boolean decorate, final boolean dismissable, final HPUser facebookUser) {
		
		/*
		 * Controllo se esiste una sezione di tipo register
		 */
		boolean hasRegisterSection = BravaBexManager.getInstance().getConfig().hasRegisterSection();
		
		 try {
			 if (hasRegisterSection) {
				 
				 // A fresh HPConfig maps sections to activity classes, while the section itself
				 // and its index come from the manager's config.
				 HPConfig config = new HPConfig(this);

				 Class<?> remoteClass = decorate ? config.getSectionClass(BravaBexManager.getInstance().getConfig().getRegisterSection()) : config.getRegistrationClass();
				 
				 HPSection registerSection = BravaBexManager.getInstance().getConfig().getRegisterSection();
		
				 Bundle passParams = new Bundle();
				 
				 // onActivityResult expects this flag back in the result data and finishes this
				 // activity when it is false.
				 passParams.putBoolean("dismissable_login_key", dismissable);
				 passParams.putInt("SECTION_INDEX_BUNDLE_STRING", BravaBexManager.getInstance().getConfig().indexOfSection(registerSection));
				 
				 // Only a non-null user adds its Facebook JSON, as a string; checkAuthorization
				 // and the login dialog both pass null.
				 if (facebookUser != null)
					 passParams.putString(RegistrationActivity.FACEBOOK_USER_DETAIL_KEY, facebookUser.getFacebookJson().toString());
				 
				 Intent intent = new Intent(this, remoteClass);
				 intent.putExtras(passParams);
				 startActivityForResult(intent, 7689);
			 } 
		 } 
		 catch (Exception e) 
		 {
			 e.printStackTrace();
		 }
	}
	
	/**
	 * Chiamato dopo l'invio di un aggiornamento (like)
	 * @param tag
	 */
	public void onRequestDone(String tag) {}
	
	
	/**
	 * Chiamato quando il dettaglio di un contenuto è stato caricato
	 * @param response
	 */
	public void onDetailResponse(HPPage response) {}


	/**
	 *
	 * Called when the list of contents is loaded.
	 * You can cast the result according to your needs
	 *
	 * @param requestId the rest request_id, if you have set it.
	 * @param response the json decoded result
	 */
	public void onListResponse(String requestId, HPPage response) {}


	public void onNetworkLost(){}
	
	private void startBravaBex() {
		Logger.log("DoubleMainActivity", "init hub plus");        
		BravaBexManager.getInstance().startBravaBex();
	}


	/**
	 * Handling authentication process
	 */
	protected void checkAuthorization() {
		if (!IdentityManager.isLoggedIn()) {
			// section must be non-null here. MANDATORY starts a login the user cannot dismiss and
			// POPUP one they can; any other mode leaves the screen open without a login.
			PromptMode mode = section.getLayout().getAuthMode();
			Logger.log(TAG, "section authorization mode: " + mode.toString());
			switch(mode) {
			case MANDATORY:
				startLogin(true, false, null);
				return;
			case POPUP:
				startLogin(true, true, null);
				return;
			default:
				return;
			}
		}
	}


	public void onError(String errorResponse) {}


	@Override
	public void onRequestStart(String requestId) {}

	/**
	 * Called with the error response of a request started through sendGet.
	 * @param requestId
	 * @param response
	 */
	public void onStringResult(String requestId, String response) {}


	protected void openSection(HPSection section)
	{
		try
		{
			HPConfig config = new HPConfig(this);
			
			Bundle sectionBundle = new Bundle();
			// Only the section's index is passed; the launched activity rebuilds the section from
			// its extras through restoreState.
			sectionBundle.putInt("SECTION_INDEX_BUNDLE_STRING", BravaBexManager.getInstance().getConfig().indexOfSection(section) );
			launchActivity(config.getSectionClass(section), sectionBundle);
		}
		catch (HubException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Releases the section and the content layout
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		section = null;
		contentLayout = null;
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Clearing the flag here re-enables launchActivity, for example once a launched activity
		// has covered this screen and the user comes back.
		launching = false;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.enabled = false;
		
		setInstance(this);
		// Starts BravaBex before restoreState, which looks up sections in the manager's config.
		startBravaBex();

		// Launch extras are applied first and the saved state second, so after a recreation the
		// saved section, url and layout take precedence.
		restoreState(getIntent().getExtras());
		
		restoreState(savedInstanceState);		
		
		if (section != null)
			checkAuthorization();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Resuming makes this the instance again, covering a return from another HubActivity that
		// was created on top of it.
		setInstance(this);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveState(outState);
	}


	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// onCreate has already read this same bundle, so this second pass reapplies identical
		// values.
		restoreState(savedInstanceState);
	}
	

	public void onInfo(String infoResponse) {}

	
	/**
	 * Salva Lo stato della sottoclasse di HubActivity
	 * 
	 * @param outState
	 */
	private void saveState(Bundle outState)
	{
		/*
		 * Handle the section
		 */
		if (section != null)
			outState.putInt("SECTION_INDEX_BUNDLE_STRING", BravaBexManager.getInstance().getConfig().indexOfSection(section) );
		
		/*
		 * Save the content Activity properties
		 */
		if (resourceUrl != null)
		{
			outState.putString("RESOURCE_URL_BUNDLE_STRING", resourceUrl);
		}
		if (contentLayout != null)
		{
			outState.putParcelable("CONTENT_LAYOUT_BUNDLE_STRING", contentLayout);
		}
	}
	
	
	public static HubActivity getInstance() {
		return instance;
	}
	

	/**
	 * The LoginDialogListener passed here starts a dismissable login when DialogHelper invokes it.
	 */
	private void showLoginRequired() {
		String title = getString(StringIds.login_required_title); 
		String message = getString(StringIds.login_required_message);
		String acceptMessage = getString(StringIds.message_box_ok); 
		String dismissMessage = getString(StringIds.message_box_dismiss);
		
		DialogHelper.showConfirmDialog(this, title, message, acceptMessage, dismissMessage, new LoginDialogListener(this));
	}

	
	/**
	 * Uses empty params and is not auto-managed, so the id goes to pendingRequestId; a list reply
	 * then reaches onListResponse with a null requestId, because the map has no entry for it.
	 */
	protected void fetch(String resourceUrl) {
		
		HashMap<String, String> fetchParams = new HashMap<String,String>();
		sendRequest(resourceUrl, fetchParams, false, null);
		
	}


	/**
	 * Records callbackPage against the request id; a list reply then calls
	 * onListResponse(callbackPage, page), and a string reply calls onStringResult(callbackPage,
	 * body).
	 */
	protected void sendGet(String resourceUrl, HashMap<String, String> params, String callbackPage) {
		
		sendRequest(resourceUrl, params, true, callbackPage);
	}

	
	/*
	 * REST CALL CALLBACK
	 */
	
	@Override
	public void onStringResponse(int statusCode, String requestId, String response) {
		// Every string reply is treated as an error: a sendGet request first gets onStringResult
		// with its callback page, and onError then runs in all cases, fetch replies included.
		Logger.log(TAG, "onErrorResponse status code: " + statusCode + " ERROR: " + response);
		
		if (requestCallbacks.containsKey(requestId)) {
			onStringResult(requestCallbacks.get(requestId), response);
			requestCallbacks.remove(requestId);
		} 
		
		/*
		 * Chiamato il metodo per segnalare l'errore generico. 
		 */
		onError(response);
	}

		
	@Override
	public void onJsonSuccess(int statusCode, String requestId,	JSONObject json) {
		
		Logger.log(TAG, "onJSONSuccessResponse status code: " + statusCode);
		
		// Replies whose id is neither the latest fetch nor a pending sendGet are ignored, which
		// also covers replies to sendUpdate, since it records no id.
		if (requestId.equals(pendingRequestId) || requestCallbacks.containsKey(requestId)) {
		
			HPPage response = new HPPage(json);
			switch(response.getPageType()) {
				case LIST:
				case INDOOR_LIST:
				case OUTDOOR_LIST:
					
					// For a fetch reply the map lookup yields null and the remove has no effect.
					onListResponse(requestCallbacks.get(requestId), response);
					requestCallbacks.remove(requestId);
					break;
				case DETAIL:
					// DETAIL replies do not receive the request id and leave any requestCallbacks
					// entry in place.
					onDetailResponse(response);
					break;
				default:
					break;
	
			}
		}
	}


	@Override
	public void onRawResponse(int statusCode, String requestId, String response) {}
	
	
	protected void shareMedia(HPMedia hpMedia) {
		
		ShareUtils.shareMedia(this, hpMedia);
	}

	/**
	 * Condivide il contenuto
	 * @param hpContent
	 */
	public void shareContent(HPContent hpContent ) {
		ShareUtils.shareContent(this, hpContent);
	}


	public void toggleContent(ImageButton ib, HPContent hpContent, String callbackPage)
	{
		if (IdentityManager.isLoggedIn())
		{
			boolean like = !ib.isSelected();
			ib.setSelected(like);
			hpContent.setLiked(like);
			sendUpdate(hpContent.getResourceLike(), like, callbackPage);
		}
		else
		{
			showLoginRequired();
		}
	}


	protected void openContent(HPContent hpContent, HPSection section)
	{
		try 
		{
			HPConfig config = new HPConfig(this);
			Logger.log(TAG, config.toString());
			Bundle passParams = new Bundle();

			// These three keys are exactly what restoreState reads, so the detail activity starts
			// with its section, resource url and layout set.
			passParams.putInt("SECTION_INDEX_BUNDLE_STRING", BravaBexManager.getInstance().getConfig().indexOfSection(section));
			passParams.putString("RESOURCE_URL_BUNDLE_STRING", hpContent.getResource() );
			passParams.putParcelable("CONTENT_LAYOUT_BUNDLE_STRING", hpContent.getLayout());
			// HPConfig chooses the detail class per content; a HubException from it is printed and
			// nothing is launched.
			launchActivity(config.getDetailClass(hpContent), passParams);
		} 
		catch (HubException e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Avvia l'activity una sola volta fino al prossimo onPause
	 * @param cls
	 * @param bundle
	 */
	private void launchActivity(Class<?> cls, Bundle bundle)
	{
		// A second call before onPause returns silently, dropping its class and bundle.
		if (!launching)
		{
			launching = true;
			Intent intent = new Intent(this, cls);
			
			if (bundle != null){
				intent.putExtras(bundle);
			}
			startActivity(intent);
		}
	}
	
	/**
	 * Chiamato per l'interazione verso il server tramite rest
	 * 
	 * @param url
	 * @param params
	 * @param isAutoManaged
	 * @param callbackPage
	 */
	private void sendRequest(String url, HashMap<String, String> params, boolean isAutoManaged, String callbackPage) {
		
		// When offline, no request is made and onError receives the network_appears_offline text,
		// the same hook a server error reaches.
		if (BaseApplication.isNetworkAvailable())
		{
			RestClient client = new RestClient(this);
			
			HashMap<String, String> headers = buildHeaders();
			
			Logger.log(TAG, "HEADERS: " + headers.keySet().toString());
			Logger.log(TAG, "PARAMS: " + params.toString());
			// The id is read from the client once get has been issued and is stored by mode:
			// sendGet ids in the map, fetch ids in pendingRequestId.
			client.get(url, headers, params );
			if (isAutoManaged)
				requestCallbacks.put(client.getRequestId(), callbackPage);
			else
				pendingRequestId = client.getRequestId();
		}
		else
		{
			String message = getString(StringIds.network_appears_offline );
			onError(message);
		}
	}
	
	
	/**
	 * 
	 * @param resourceUrl  l'url della risorsa
	 * @param like         se true invia una POST FORM, altrimenti una DELETE
	 * @param callback     
	 */
	private void sendUpdate(String resourceUrl, boolean like, String callback)
	{
		// Unlike sendRequest, this does not check the network and records no request id, so its
		// reply never reaches the list or detail hooks.
		RestClient client = new RestClient(this);
		HashMap<String, String> headers = buildHeaders();
		
		// Like is a POST with an empty form; unlike issues a DELETE.
		if (like) 
		{
			HashMap<String, String> params = new HashMap<String, String>();
			client.postForm(resourceUrl, headers, params);
		}
		else
		{
			client.delete(resourceUrl, headers);
		}
		
		// Runs right after the request is issued, so it fires before any reply arrives.
		onRequestDone(callback);
	}
	
	
	public void showErrorDialog(String serverErrorResponse) {
		
		String title = getString(StringIds.generic_error_title);
		
		DialogHelper.showTypedDialog(this, DialogType.ALERT, title, serverErrorResponse, true);
	}
	

	public void onRefresh() {
		
	}


	public void onReady() {
		
	}


	/**
	 * Header comuni per le richieste al server
	 * @return
	 */
	private HashMap<String, String> buildHeaders()
	{
		// Api-Key is added only when the device has a key; Content-Type and App-Id go on every
		// request, GET and DELETE included.
		HashMap<String, String> headers = new HashMap<String, String>();
		
		String apiKey = IdentityManager.getDeviceApiKey();
		if (apiKey != null)
			headers.put("Api-Key", apiKey);
		
		headers.put("Content-Type", "application/json");
		headers.put("App-Id", AppIdentity.getIdentityValue(this, TargetKind.APP_ID));
		return headers;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 7689 is the code that startLogin uses. A result other than RESULT_OK, with extras whose
		// dismissable_login_key is false, finishes this activity; a missing key defaults to true
		// and keeps it open. Example: a login started by a MANDATORY section that returns
		// RESULT_CANCELED with that key false closes the section screen.
		if (requestCode == 7689) {
			Logger.log("REGISTER", "HPACTIVITY request code matches REGISTER REQUEST CODE");
			
			if (resultCode != RESULT_OK && data != null) {
				Logger.log("REGISTER", "HPACTIVITY intent not null");
				if (data.getExtras() != null) {	
					Logger.log("REGISTER", "HPACTIVITY extras not null");
					
					boolean dismissable = data.getExtras().getBoolean("dismissable_login_key", true);
					Logger.log("REGISTER", "HPACTIVITY dismissable Login: " + dismissable);
					if (!dismissable) this.finish();
				}
			}
		}
	}
	

}
