/*
 * Shows a section's information page: an HTML body in a WebView, a static map image, and web,
 * phone and mail buttons with labels. All values are read from the inherited section's settings
 * and theme. onCreate runs the setup in a fixed order: views are bound first because every later
 * step dereferences those fields. The contact bind methods store the website, phone and email that
 * the tap handlers openWebsite, callPhone and sendEmail later use. The same map setting feeds both
 * the map image and the navigation intent opened by openNavigation.
 */
package activities;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bravabex.activity.HubActivity;
import com.bravabex.utils.ThemeStyler;
import com.bravabex.view.ExtendedTextView;
import com.zendaren.application.BaseApplication;
import com.zendaren.util.EmailHelper;
import com.zendaren.util.Logger;
import com.zendaren.util.PhoneUtils;
import com.zendaren.util.ViewRecycler;

import navigation.NavigationHost;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import plus.hub.rmmeventi.R;

public class InfoActivity extends HubActivity implements NavigationHost {
	static final String logTag = InfoActivity.class.getSimpleName();
	private ExtendedTextView centralBar;
	private ImageView mapImage;
	private ImageButton webButton;
	/**
	 * Filled by bindViews so applyTheme can style the three buttons and the three labels in a
	 * loop.
	 */
	private ArrayList<ImageButton> buttons = new ArrayList<>();
	private ArrayList<ExtendedTextView> labels = new ArrayList<>();
	WebView webView;

	private String website;
	private String phone;
	private String email;
	private ImageButton phoneButton;
	private ImageButton mailButton;
	private ExtendedTextView webLabel;
	private ExtendedTextView phoneLabel;
	private ExtendedTextView mailLabel;

	/**
	 * Dials only when a network is available and bindPhone stored a non-empty number.
	 * Otherwise the tap does nothing.
	 */
	final void callPhone() {
		if (BaseApplication.isNetworkAvailable()) {
			if ((phone != null) && !phone.isEmpty())
				PhoneUtils.dialPhoneNumber(this, phone);
		}
	}

	/**
	 * Unlike callPhone, there is no network check here. It only needs bindEmail to have stored a
	 * non-empty address, which is passed as the single recipient with the info_request string.
	 */
	final void sendEmail() {
		if ((email != null) && !email.isEmpty())
			EmailHelper.sendEmail(this, new String[]{email}, this.getString(R.string.info_request));
	}

	private void loadBody() {
		String body = section.getSetting("body", String.class);
		// When there is no body setting, the WebView is hidden instead of showing an empty page.
		// When there is one, the body is wrapped by ThemeStyler using the section theme and loaded
		// with no base URL.
		if (body == null) {
			webView.setVisibility(View.GONE);
		} else {
			String html = ThemeStyler.buildHtml(this, body, section);
			webView.setScrollContainer(false);
			webView.setWebViewClient(new InfoWebViewClient(this));
			webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		}
	}

	private String buildMapUrl(double lat, double lon, int width, int height) {
		// Locale.US keeps a dot as the decimal separator. A comma-decimal locale would turn 45.5
		// into 45,5000000 and break the comma-separated center pair. For example, lat 45.5, lon
		// 9.2 and size 540x150 give center=45.5000000,9.2000000&size=540x150, with a red marker at
		// the same point.
		return String.format(Locale.US, "http://maps.googleapis.com/maps/api/staticmap?center=%.7f,%.7f&zoom=18&size=%dx%d&scale=2&sensor=false&markers=color:red|%.7f,%.7f",
				lat, lon, width, height, lat, lon);
	}

	private void bindViews() {
		centralBar = (ExtendedTextView) findViewById(R.id.info_central_bar);
		webView = (WebView) findViewById(R.id.info_web_view);
		mapImage = (ImageView) findViewById(R.id.info_map_image);
		webButton = (ImageButton) findViewById(R.id.info_web_button);
		phoneButton = (ImageButton) findViewById(R.id.info_phone_button);
		mailButton = (ImageButton) findViewById(R.id.info_mail_button);

		buttons.add(webButton);
		buttons.add(phoneButton);
		buttons.add(mailButton);

		webLabel = (ExtendedTextView) findViewById(R.id.info_web_label);
		phoneLabel = (ExtendedTextView) findViewById(R.id.info_phone_label);
		mailLabel = (ExtendedTextView) findViewById(R.id.info_mail_label);

		labels.add(webLabel);
		labels.add(phoneLabel);
		labels.add(mailLabel);
	}

	private void setListeners() {
		// Listeners go on all three buttons even when a contact is missing; the bind methods
		// disable those buttons, and the handlers also check for null or empty values.
		webButton.setOnClickListener(new WebButtonListener(this));
		phoneButton.setOnClickListener(new PhoneButtonListener(this));
		mailButton.setOnClickListener(new MailButtonListener(this));
		mapImage.setOnClickListener(new MapClickListener(this));
	}

	private void applyTheme() {
		// The central bar inverts the accent scheme: its background is the global color and its
		// text is the accent color used for the button backgrounds.
		centralBar.setBackgroundColor(section.getLayout().getTheme().getGlobalBg());
		centralBar.setTextColor(section.getLayout().getTheme().getAccentBg());
		centralBar.setFont(section.getLayout().getTheme().getPrimaryFont());

		for (ImageButton button : buttons) {
			button.setBackgroundColor(section.getLayout().getTheme().getAccentBg());
		}

		for (ExtendedTextView txt : labels) {
			txt.setFont(section.getLayout().getTheme().getSecondaryFont());
			txt.setTextColor(section.getLayout().getTheme().getDarkTxt());
		}
	}

	private void bindContacts() {
		bindWebsite();
		bindPhone();
		bindEmail();
	}

	private void bindWebsite() {
		// The local variable shadows the field, and the field is assigned only for a non-null
		// value. When the setting is missing, website keeps its earlier value, which is null on a
		// fresh activity. bindPhone and bindEmail follow the same pattern.
		String website = section.getSetting("site", String.class);
		if (website != null) {
			this.website = website;
			webButton.setEnabled(true);
			webLabel.setText(website);
			// The label becomes tappable only when a website exists; the button listener is always
			// attached.
			webLabel.setOnClickListener(new WebLabelListener(this));
		} else {
			webButton.setEnabled(false);
		}

	}

	private void bindPhone() {
		String phone = section.getSetting("phone", String.class);
		if (phone != null) {
			this.phone = phone;
			phoneButton.setEnabled(true);
			phoneLabel.setText(phone);
			phoneLabel.setOnClickListener(new PhoneLabelListener(this));
		} else {
			phoneButton.setEnabled(false);
		}
	}

	private void bindEmail() {
		String mail = section.getSetting("email", String.class);
		if (mail != null) {
			email = mail;
			mailButton.setEnabled(true);
			mailLabel.setText(mail);
			mailLabel.setOnClickListener(new MailLabelListener(this));
		} else
			mailButton.setEnabled(false);
	}

	private void loadMap() {
		try {
			JSONObject map = section.getSetting("map", JSONObject.class);
			// Any failure here, from the JSON lookups to the Glide request, is caught and logged,
			// and the map image is left unchanged.
			double lat = map.getDouble("latitude");
			double lon = map.getDouble("longitude");

			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			// The requested map is half the screen width by half the pager height, so a 1080 px
			// wide display asks for a 540 px wide image.
			int width = size.x / 2;
			int height = getResources().getDimensionPixelSize(R.dimen.main_page_viewpager_height) / 2;

			String mapUrl = buildMapUrl(lat, lon, width, height);
			Logger.log(logTag, mapUrl);
			Glide.with(this).load(mapUrl)
					.asBitmap()
					.placeholder(R.drawable.placeholder_image_rect)
					.into(mapImage);

		} catch (JSONException e) {
			Logger.log(logTag, "Map json failed:" + e.getMessage());
		} catch (Exception e) {
			Logger.log(logTag, "Map json failed:" + e.getMessage());
		}
	}

	final void openNavigation() {
		try {
			JSONObject map = section.getSetting("map", JSONObject.class);
			double lat = map.getDouble("latitude");
			double lon = map.getDouble("longitude");
			// The coordinates are concatenated as plain doubles, so 45.5 and 9.2 give
			// google.navigation:q=45.5,9.2. The intent is limited to the Google Maps package; if
			// that app is missing, startActivity throws and the generic catch logs it.
			Uri intentUri = Uri.parse("google.navigation:q=" + lat + "," + lon);
			Intent mapIntent = new Intent(Intent.ACTION_VIEW, intentUri);
			mapIntent.setPackage("com.google.android.apps.maps");
			startActivity(mapIntent);
		} catch (JSONException e) {
			Logger.log(logTag, e.getMessage());
		} catch (Exception e) {
			Logger.log(logTag, e.getMessage());
		}
	}

	final void openWebsite() {
		// Tapping does nothing when bindWebsite stored no site or an empty one. Otherwise the
		// stored string is parsed as a URI and opened with ACTION_VIEW.
		if ((website != null) && !website.isEmpty()) {
			startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(website)));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		// bindViews must come first because setListeners, applyTheme and bindContacts all use the
		// fields it sets.
		bindViews();
		setListeners();
		loadBody();
		applyTheme();
		bindContacts();
		loadMap();
	}

	@Override
	public String getHeaderTitle() {
		return section.getTitle();
	}

	@Override
	public String getIconUrl() {
		return section.getIcon();
	}

	@Override
	public String getFontPath() {
		return section.getLayout().getTheme().getPrimaryFont();
	}

	@Override
	public int getBackgroundColor() {
		return section.getLayout().getTheme().getPrimaryBg();
	}

	@Override
	public int getDarkTextColor() {
		return section.getLayout().getTheme().getDarkTxt();
	}

	@Override
	public int getLightTextColor() {
		return section.getLayout().getTheme().getLightTxt();
	}

	@Override
	public float getTitleSize() {
		return this.getResources().getDimension(R.dimen.normal_text);
	}

	@Override
	public boolean isBackButtonHidden() {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles the whole layout tree and clears Glide's memory cache, which drops the map
		// bitmap.
		ViewRecycler.recycleViewTree(findViewById(R.id.info_root), "Info");
		Glide.get(this).clearMemory();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
