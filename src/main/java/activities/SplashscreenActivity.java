/*
 * Loads the hub configuration at startup and then opens either the main page or a registration
 * screen. A load starts from onReady or onServerReachable, guarded by syncing and syncCompleted.
 * While no load is running or done, onRefresh runs a connectivity check. After a successful load,
 * a user who is not logged in, where a register section exists, gets a prompt mode. That mode is
 * the highest by ordinal of OPTIONAL, the global layout mode, the tab page modes and the first
 * section's mode. OPTIONAL goes to the main page; POPUP and MANDATORY open registration for a
 * result, and a declined MANDATORY registration lets the user retry or continue.
 */
package activities;

import android.content.Intent;
import android.os.Bundle;

import com.bravabex.activity.HubActivity;
import com.bravabex.callback.LoadListener;
import com.bravabex.core.BravaBexManager;
import com.bravabex.core.IdentityManager;
import com.bravabex.core.hpconfig.ConfigLoadCallback;
import com.bravabex.core.hpconfig.HPConfig;
import com.bravabex.core.hpconfig.HPConfigLoader;
import com.bravabex.core.hpconfig.HPSection;
import com.bravabex.core.hpconfig.model.PageStyle;
import com.bravabex.core.hpconfig.model.PromptMode;
import com.bravabex.exception.HubException;
import com.bravabex.utils.ConnectivityCheckTask;
import com.bravabex.utils.HPNetworkChangeReceiver;
import com.zendaren.util.DialogHelper;
import com.zendaren.util.DialogType;
import com.zendaren.util.Logger;

import java.util.ArrayList;

import plus.hub.rmmeventi.R;

public class SplashscreenActivity extends HubActivity implements LoadListener,
		ConfigLoadCallback {

	private final String logTag = SplashscreenActivity.class.getSimpleName();

	/**
	 * syncing marks a load in flight and syncCompleted a successful one; mainPagePresented keeps
	 * the main page from being started twice.
	 */
	private boolean syncing, syncCompleted, mainPagePresented;
	/**
	 * Saved across recreation so onActivityResult still knows which mode the registration was
	 * opened with.
	 */
	PromptMode registrationMode;
	boolean registrationPresented;

	{
		syncing = false;
		syncCompleted = false;
		mainPagePresented = false;
		registrationPresented = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A registration opened before the activity was recreated still returns its result here.
		if (savedInstanceState != null) {
			registrationMode = (PromptMode) savedInstanceState.getSerializable("registration_mode");
			registrationPresented = savedInstanceState.getBoolean("registration_presented");
		}

		setContentView(R.layout.activity_splashscreen);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("registration_mode", registrationMode);
		outState.putBoolean("registration_presented", registrationPresented);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BravaBexManager.getInstance().restartSync();
	}

	/*******************************************************
	 * sync callbacks
	 *******************************************************/

	private PromptMode maxWithGlobalMode(PromptMode in) {

		// Comparison is by enum ordinal, so the later-declared PromptMode wins. With no config or
		// no layout the input comes back unchanged.
		PromptMode mode = in;

		if (BravaBexManager.getInstance().getConfig() != null
				&& BravaBexManager.getInstance().getConfig().getLayout() != null) {
			PromptMode inner = BravaBexManager.getInstance().getConfig().getLayout()
					.getAuthMode();
			if (inner.ordinal() > mode.ordinal()) {
				mode = inner;
			}
		}

		return mode;
	}

	private PromptMode maxWithPageMode(PromptMode in, HPSection section) {
		// Raises the mode to the section layout's mode when that one has the higher ordinal.
		PromptMode mode = in;
		PromptMode inner = section.getLayout().getAuthMode();
		if (inner.ordinal() > mode.ordinal()) {
			mode = inner;
		}
		return mode;
	}

	private PromptMode maxWithTabPages(PromptMode in) {

		PromptMode out = in;

		// Only a TAB_PAGE layout folds in each body section's mode. A name that is not a PageStyle
		// constant makes valueOf throw; the exception is caught and the mode comes back as passed
		// in.
		String value = BravaBexManager.getInstance().getConfig().getLayout()
				.getName();
		if (value != null) {
			try {
				PageStyle style = Enum.valueOf(PageStyle.class,
						value);
				if (style == PageStyle.TAB_PAGE) {
					for (HPSection tab : BravaBexManager.getInstance()
							.getConfig().getBodySections()) {
						out = maxWithPageMode(out, tab);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return out;
	}

	private PromptMode maxWithFirstPage(PromptMode in) {

		PromptMode out = in;

		// Only the first of all sections counts here; an empty list leaves the mode unchanged.
		ArrayList<HPSection> pages = BravaBexManager.getInstance()
				.getConfig().getSections();

		if (!pages.isEmpty()) {
			HPSection firstPage = pages.get(0);
			out = maxWithPageMode(out, firstPage);
		}

		return out;
	}

	private PromptMode resolveRegistrationMode() {

		// Starting from OPTIONAL means the result never has a lower ordinal than OPTIONAL.
		PromptMode mode = PromptMode.OPTIONAL;

		// apply the max precedence with the global registration setting
		mode = maxWithGlobalMode(mode);

		// apply the max precedence with the tab pages modes
		mode = maxWithTabPages(mode);

		// apply the max precedence with the first page (first section) mode
		mode = maxWithFirstPage(mode);

		return mode;
	}

	@Override
	public void onReady() {
		super.onReady();
		Logger.log(logTag, "syncFinished");
		startSync();
	}

	final void presentRegistration(PromptMode mode) {
		Logger.log(logTag, "presentRegistration");

		// The flag stops a second registration screen from opening; onActivityResult clears it
		// before asking again.
		if (!registrationPresented) {
			registrationPresented = true;
			
			registrationMode = mode;

			try {
				// The screen class comes from the config's register section. from_splashscreen_key
				// is true only for MANDATORY, dismissable_login_key is always true, and the
				// section's index in the config is passed too. The result comes back to
				// onActivityResult under request 7689.
				HPConfig config = new HPConfig(this);
				HPSection section = BravaBexManager.getInstance().getConfig().getRegisterSection();
				Class<?> destinationClass = config
						.getSectionClass(section);

				Bundle extras = new Bundle();
				extras.putBoolean("from_splashscreen_key",mode == PromptMode.MANDATORY);
				extras.putBoolean("dismissable_login_key",true);
				extras.putInt("SECTION_INDEX_BUNDLE_STRING", BravaBexManager
						.getInstance().getConfig()
						.indexOfSection(section));

				Intent intent = new Intent(this, destinationClass);
				intent.putExtras(extras);
				startActivityForResult(intent, 7689);

			} catch (HubException e) {
				e.printStackTrace();
			}

		}

	}

	private void startSync() {
		// Reached from both onReady and onServerReachable; the flags let only one load run, and
		// none after success.
		if (!syncing && !syncCompleted) {
			syncing = true;
			new HPConfigLoader(this);
		}
	}

	private void presentMainPage() {
		Logger.log(logTag, "presentMainPage");

		if (!mainPagePresented) {
			mainPagePresented = true;
			Intent mainPageActivity = new Intent(this, MainPageActivity.class);
			startActivity(mainPageActivity);
			// finish removes the splash screen so going back from the main page does not return
			// here.
			finish();
		}

	}

	@Override
	public void onSuccess() {
		// Marks the load done so startSync never starts another. Logged-in users and configs
		// without a register section go straight to the main page.
		syncing = false;
		syncCompleted = true;

		if (!IdentityManager.isLoggedIn()) {
			if (BravaBexManager.getInstance().getConfig().hasRegisterSection()) {

				PromptMode mode = resolveRegistrationMode();

				switch (mode) {
				case OPTIONAL: {
					presentMainPage();
					break;
				}
				case POPUP:
				case MANDATORY: {
					presentRegistration(mode);
					break;
				}
				}
			} else {
				presentMainPage();
			}
		} else {
			presentMainPage();
		}
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// The connectivity check is skipped while a load runs or after one has succeeded.
		if (!syncing && !syncCompleted) {
			ConnectivityCheckTask connectivityCheckTask = new ConnectivityCheckTask(
					this);
			connectivityCheckTask.execute();
		}
	}

	@Override
	public void onFailure() {
		// syncCompleted stays false, so a later onReady or onServerReachable can start the load
		// again.
		syncing = false;
		String title = getString(R.string.splash_error_title);
		String message = getString(R.string.splash_error_message);

		DialogHelper.showTypedDialog(this, DialogType.ALERT, title, message,
				true);
	}

	/*******************************************************
	 * connectivity callbacks
	 *******************************************************/

	@Override
	public void onServerReachable() {
		Logger.log(HPNetworkChangeReceiver.TAG, "internet available");
		startSync();
	}

	@Override
	public void onServerUnreachable() {
		Logger.log(HPNetworkChangeReceiver.TAG, "internet unavailable");
	}

	/*******************************************************
	 * registration callbacks
	 *******************************************************/

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Logger.log(logTag, "onActivityResult");

		if (requestCode == 7689) {
			Logger.log("REGISTER",
					"HPACTIVITY request code matches REGISTER REQUEST CODE");
			// RESULT_OK goes to the main page; any other result depends on the mode the
			// registration was opened with, and only MANDATORY asks again.
			if (resultCode == RESULT_OK) {
				presentMainPage();
			} else {
				switch (registrationMode) {
				case MANDATORY:
					String title = getString(R.string.registration_required);
					String message = getString(R.string.main_page_requires_registration);
					DialogHelper.showTwoChoiceDialog(this, title, message,
							getString(R.string.message_box_ok),
							getString(R.string.message_box_dismiss),
							new Runnable() {
								@Override
								public void run() {
									// Cleared so the guard in presentRegistration lets the screen
									// open again.
									registrationPresented = false;
									presentRegistration(registrationMode);
								}
							}, new Runnable() {
								@Override
								public void run() {
									presentMainPage();
								}
							});
					break;
				default:
					presentMainPage();
					break;
				}
			}

		}
	}
}
