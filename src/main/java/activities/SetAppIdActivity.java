/*
 * Collects an app ID of eleven dash-joined alphanumeric groups and starts the app with it. The ID
 * can come from the stored value, the clipboard, a QR scan or typing. Each group has its own
 * field: typing a fifth character moves focus forward, and emptying a field moves it back. A paste
 * fills every field at once, with the text listeners detached so the fills don't jump focus.
 * startApp clears the stored API key and registration state, saves the ID and registers this
 * activity on a new IdentityManager. onAppIdAccepted then opens the splash screen, and
 * onAppIdRejected clears the fields and shows an alert.
 */
package activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;

import com.bravabex.callback.SyncListener;
import com.bravabex.core.AppIdentity;
import com.bravabex.core.IdentityManager;
import com.bravabex.core.hpconfig.model.TargetKind;
import com.zendaren.adapters.ImmersiveActivity;
import com.zendaren.utils.ConfirmListener;
import com.zendaren.util.DialogHelper;
import com.zendaren.util.DialogType;
import com.zendaren.util.Logger;

import java.util.ArrayList;
import java.util.regex.Pattern;

import plus.hub.rmmeventi.R;

import view.OnTextChangeEditText;
import view.TextChangeListener;

public class SetAppIdActivity extends ImmersiveActivity implements
		SyncListener, TextChangeListener {

	private final static String logTag = SetAppIdActivity.class.getSimpleName();

	private View manualControls;
	/**
	 * The eleven group fields in on-screen order; list index decides which group of the ID each
	 * field holds when splitting or joining, and every entry must be an OnTextChangeEditText
	 * because listeners are attached by casting.
	 */
	private ArrayList<EditText> editFields = new ArrayList<EditText>();

	private Button insertManuallyButton;
	ScrollView scrollView;

	/**
	 * Set by fillFields whenever it gets a non-null ID, so onResume can open the manual section
	 * for a prefilled ID.
	 */
	private boolean insertManuallyPending = false;

	/**
	 * Runs after onCreate, so an ID stored earlier and filled in there makes the manual section
	 * open and scroll into view through a simulated tap.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (insertManuallyPending) {
			insertManuallyButton.performClick();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_app_id);

		// fillFields runs last because it writes into editFields, which stays empty until
		// bindEditFields has run.
		bindManualViews();
		setupButtons();
		bindEditFields();

		// A null stored ID leaves the fields empty and the manual section hidden.
		String appId = AppIdentity.getIdentityValue(this, TargetKind.APP_ID);
		fillFields(appId);
	}

	@Override
	protected void onDestroy() {
		// Clears each field's listener so text callbacks no longer reach this activity.
		super.onDestroy();
		OnTextChangeEditText editText;
		for (EditText field : editFields) {
			editText = (OnTextChangeEditText) field;
			editText.setListener(null);
		}
	}

	private void setupButtons() {
		ImageButton logo = (ImageButton) findViewById(R.id.set_app_id_logo);
		Button startAppButton = (Button) findViewById(R.id.set_app_id_bottom_button);
		Button testAppButton = (Button) findViewById(R.id.set_app_id_test_app);
		Button ourAppButton = (Button) findViewById(R.id.set_app_id_our_app);
		Button instructionsButton = (Button) findViewById(R.id.set_app_id_instructions_button);
		Button scanQrCodeButton = (Button) findViewById(R.id.set_app_id_scan_qr_code);

		insertManuallyButton = (Button) findViewById(R.id.set_app_id_insert_manually);

		logo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				openWebsite();
			}

		});

		startAppButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				submitAppId();
			}
		});

		instructionsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				openTutorial();
			}
		});

		testAppButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showTestDialog();
			}
		});

		ourAppButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startApp(AppIdentity.OUR_APP_ID);
			}
		});

		scanQrCodeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scanQrCode();
			}
		});

		insertManuallyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showManualControls();
			}
		});
	}

	private void bindEditFields() {
		EditText one, two, three, four;
		EditText five, six, seven, eight;
		EditText nine, ten, eleven;

		one = (EditText) findViewById(R.id.set_app_id_one);
		two = (EditText) findViewById(R.id.set_app_id_two);
		three = (EditText) findViewById(R.id.set_app_id_three);
		four = (EditText) findViewById(R.id.set_app_id_four);
		five = (EditText) findViewById(R.id.set_app_id_five);
		six = (EditText) findViewById(R.id.set_app_id_six);
		seven = (EditText) findViewById(R.id.set_app_id_seven);
		eight = (EditText) findViewById(R.id.set_app_id_eight);
		nine = (EditText) findViewById(R.id.set_app_id_nine);
		ten = (EditText) findViewById(R.id.set_app_id_ten);
		eleven = (EditText) findViewById(R.id.set_app_id_eleven);

		// The order of these adds fixes the group order: one holds the first five characters,
		// eleven the last four.
		editFields.add(one);
		editFields.add(two);
		editFields.add(three);
		editFields.add(four);
		editFields.add(five);
		editFields.add(six);
		editFields.add(seven);
		editFields.add(eight);
		editFields.add(nine);
		editFields.add(ten);
		editFields.add(eleven);

		attachListeners();
	}

	private void bindManualViews() {
		manualControls = findViewById(R.id.set_app_id_manual_controls);
		scrollView = (ScrollView) findViewById(R.id.set_app_id_scroll_view);
	}

	private void attachListeners() {
		OnTextChangeEditText editText;
		for (EditText field : editFields) {
			editText = (OnTextChangeEditText) field;
			editText.setListener(this);
		}
	}

	private void detachListeners() {
		OnTextChangeEditText editText;
		for (EditText field : editFields) {
			editText = (OnTextChangeEditText) field;
			editText.setListener(null);
		}
	}

	/**
	 * Accepts only clipboard text exactly 64 characters long, the length of a full ID: ten groups
	 * of five plus one of four make 54 characters, plus ten dashes. Only the first clip item is
	 * read, and the format is checked later by isValidAppId.
	 */
	private String readClipboardAppId() {
		ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		String clipboardText = null;

		if (clipboardManager.hasPrimaryClip()) {
			ClipData clipData = clipboardManager.getPrimaryClip();
			ClipData.Item clipItem = clipData.getItemAt(0);
			// A non-text item, such as a link or an image, has no text.
			clipboardText = clipItem.getText() != null ? clipItem.getText().toString() : null;
			if (clipboardText != null && !clipboardText.isEmpty()
					&& clipboardText.length() == 64) {
				Logger.log(logTag, "string from clipboard: " + clipboardText);
				return clipboardText;
			}
		}
		return null;
	}

	/**
	 * Splits on '-' and writes token i into field i, so 'AAAAA-BBBBB-…-KKKK' puts 'AAAAA' in the
	 * first field and 'KKKK' in the last. A null ID changes nothing.
	 */
	private void fillFields(String appId) {

		if (appId != null) {
			insertManuallyPending = true;

			String[] tokens = TextUtils.split(appId, "-");

			for (int i = 0, l = editFields.size(); i < l; i++) {
				EditText ed = editFields.get(i);
				ed.setText(tokens[i]);
			}
		}
	}

	/**
	 * Rebuilds the ID by joining the field texts with '-'. Empty fields still add a dash, so
	 * eleven empty fields give ten dashes, which isValidAppId rejects.
	 */
	private String getAppIdFromFields() {
		ArrayList<String> textList = new ArrayList<String>();
		for (int i = 0, l = editFields.size(); i < l; i++) {
			textList.add(editFields.get(i).getText().toString());
		}

		String appId = TextUtils.join("-", textList);

		return appId;
	}

	private boolean isValidAppId(String appId) {
		String regex = "[A-Za-z0-9]{5}-[A-Za-z0-9]{5}-[A-Za-z0-9]{5}-[A-Za-z0-9]{5}-[A-Za-z0-9]{5}-[A-Za-z0-9]{5}-[A-Za-z0-9]{5}-[A-Za-z0-9]{5}-[A-Za-z0-9]{5}-[A-Za-z0-9]{5}-[A-Za-z0-9]{4}";
		// Pattern.matches needs the whole string to match, so any extra characters before or after
		// the eleven groups fail.
		return Pattern.matches(regex, appId);
	}

	private void focusField(EditText field) {
		field.requestFocus();
		// Puts the cursor after the existing text so further typing appends.
		field.setSelection(field.getText().length());
	}

	/**
	 * Returns the field after current, or null when current is the last one.
	 */
	private EditText nextEditText(EditText current) {

		int index = editFields.indexOf(current);
		EditText next = null;

		if (editFields.size() > index + 1) {
			next = editFields.get(index + 1);
		}

		return next;
	}

	/**
	 * Returns the field before current, or null for the first field or for a field not in the
	 * list.
	 */
	private EditText previousEditText(EditText current) {

		int index = editFields.indexOf(current);
		EditText previous = null;

		if (index > 0) {
			previous = editFields.get(index - 1);
		}

		return previous;
	}

	/**
	 * The old API key and registration state are cleared before the new ID is saved; the activity
	 * is then set as token callback on a fresh IdentityManager.
	 */
	private void startApp(String appId) {
		IdentityManager.clearDeviceApiKey();
		IdentityManager.clearRegistrationState();
		AppIdentity.saveAppId(appId);

		Logger.log(logTag, "startApp");

		new IdentityManager().setTokenCallback(this);
	}

	@Override
	public void onPaste() {
		// Listeners are detached first so the setText calls in fillFields don't fire onTextChanged
		// and hop focus from field to field. They are reattached whether or not the clipboard held
		// a valid ID.
		detachListeners();
		String appId = readClipboardAppId();
		if (appId != null && isValidAppId(appId)) {
			fillFields(appId);
			// Focus ends on the last field, with the cursor after its text.
			int last = editFields.size() - 1;
			EditText lastEditText = editFields.get(last);
			focusField(lastEditText);
		}
		attachListeners();
	}

	@Override
	public void onTextChanged(EditText editText, String string) {
		int length = string.length();
		Logger.log(logTag, "string length: " + length);
		// An emptied field sends focus to the previous one, so backspacing runs across groups; in
		// the first field nothing moves.
		if (length == 0) {
			EditText previous = previousEditText(editText);
			if (previous != null) {
				editText.clearFocus();
				focusField(previous);
			}
		}
		// Five characters complete a group and move focus on; the last field has no next field, so
		// focus stays there.
		if (length == 5) {
			EditText next = nextEditText(editText);
			if (next != null) {
				editText.clearFocus();
				focusField(next);
			}
		}
	}

	@Override
	public void onAppIdAccepted() {
		Logger.log(logTag, "onAppIdTestSucceeded");
		Intent intent = new Intent(this, SplashscreenActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onAppIdRejected() {
		Logger.log(logTag, "onAppIdTestFailed");

		// The fields are cleared before the alert so the rejected ID is not left on screen.
		for (EditText editText : editFields) {
			editText.setText(null);
		}

		String title = getString(R.string.app_id_test_failed_title);
		String message = getString(R.string.app_id_test_failed_message);

		DialogHelper.showTypedDialog(this, DialogType.ALERT, title, message,
				true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request 39912 is handled. The scanned ID is put into the
		// fields and submitted, so submitAppId validates it like a typed one.
		if (requestCode == 39912
				&& resultCode == RESULT_OK) {
			Bundle extras = data.getExtras();
			String str = extras.getString("SCAN_QR_CODE_REQUEST_RESULT");
			Logger.log("QR_CODE", "App ID: " + str);
			fillFields(str);
			submitAppId();
		}
	}

	/*******************************************************
	 * callbacks
	 *******************************************************/

	final void submitAppId() {
		String appId = getAppIdFromFields();
		// An incomplete or malformed ID shows an alert instead of starting the app.
		if (isValidAppId(appId)) {
			startApp(appId);
		} else {
			String title = getString(R.string.api_key_not_complete_title);
			String message = getString(R.string.api_key_not_complete_message);
			DialogHelper.showTypedDialog(this, DialogType.ALERT, title,
					message, true);
		}
	}

	final void openTutorial() {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://www.appmaker.example/tutorial"));
		startActivity(intent);
	}

	final void openWebsite() {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://www.appmaker.example"));
		startActivity(intent);
	}

	final void showManualControls() {
		manualControls.setVisibility(View.VISIBLE);
		// The scroll is posted so it runs after the now-visible controls are laid out and getY
		// gives their real position.
		scrollView.post(new Runnable() {

			@Override
			public void run() {
				scrollView.smoothScrollTo(0, (int) manualControls.getY());
			}
		});
	}

	final void showTestDialog() {

		String title = getString(R.string.test_app_title);
		String message = getString(R.string.test_message);

		DialogHelper.showConfirmDialog(this, title, message,
				getString(R.string.message_box_ok),
				getString(R.string.message_box_dismiss), new ConfirmListener() {

					@Override
					public void handleResult(boolean result) {
						// Only OK starts the app, and it uses the stored ID rather than the text
						// in the fields.
						if (result) {
							String appId = AppIdentity.getIdentityValue(
									SetAppIdActivity.this, TargetKind.APP_ID);

							startApp(appId);
						}
					}
				});
	}

	// the scanner returns the code under "SCAN_QR_CODE_REQUEST_RESULT" for request 39912
	final void scanQrCode() {
		Intent intent = new Intent(this, ScanQRCodeActivity.class);
		// The prefix and pattern extras use the same eleven-group format that isValidAppId checks.
		intent.putExtra("SCAN_QR_CODE_PATTERN_PREFIX", "hp://");
		intent.putExtra("SCAN_QR_CODE_PATTERN_KEY",
				"[A-Za-z0-9]{5}-[A-Za-z0-9]{5}-[A-Za-z0-9]{5}-[A-Za-z0-9]{5}-[A-Za-z0-9]{5}-[A-Za-z0-9]{5}-[A-Za-z0-9]{5}-[A-Za-z0-9]{5}-[A-Za-z0-9]{5}-[A-Za-z0-9]{5}-[A-Za-z0-9]{4}");
		startActivityForResult(intent, 39912);
	}
}
