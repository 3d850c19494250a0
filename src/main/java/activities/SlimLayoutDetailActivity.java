/*
 * Shows one content item in a slim detail layout: a title, an HTML body under an info tab, a
 * gallery tab, a cover image, like and share controls and a proximity indicator. Everything is
 * driven by the inherited content, contentLayout and section. onCreate reads contentLayout and
 * section right after super.onCreate to set visibility, theme and tab order. onContentReady later
 * hands the gallery to the fragment and fills in title, body and cover. The gallery fragment is
 * captured in onAttachFragment, and its position changes open GalleryDetailActivity, with data
 * passed through BravaBexManager.
 */
package activities;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravabex.activity.BaseHubActivity;
import com.bravabex.core.BravaBexManager;
import com.bravabex.core.ProximityScanner;
import com.bravabex.core.hpconfig.HPContent;
import com.bravabex.core.hpconfig.model.ItemLayoutSize;
import com.bravabex.core.hpconfig.model.Proximity;
import com.bravabex.fragments.GalleryFragment;
import com.bravabex.fragments.listeners.PositionListener;
import com.bravabex.utils.TextUtils;
import com.bravabex.utils.ThemeStyler;
import com.bravabex.view.ExtendedTextView;
import com.zendaren.util.ColorUtils;
import com.zendaren.util.DialogHelper;
import com.zendaren.util.DialogType;
import com.zendaren.util.Logger;
import com.zendaren.util.ViewRecycler;

import navigation.NavigationHost;
import plus.hub.rmmeventi.R;

public class SlimLayoutDetailActivity extends BaseHubActivity implements
		NavigationHost, PositionListener {

	private static final String logTag = SlimLayoutDetailActivity.class
			.getSimpleName();

	private ExtendedTextView titleText;
	private ImageView coverImage;
	private ImageButton shareButton;
	ImageButton favouriteButton;
	private ExtendedTextView favouriteCountText, infoTab, galleryTab;
	private WebView infoWebView;

	private ViewGroup infoContainer, galleryContainer;

	private View proximityBar;
	private ViewGroup proximityLabelContainer;
	private TextView proximityLabel;
	private GalleryFragment galleryFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slim_layout_detail);

		// Order matters: every later step uses views from bindViews, and contentLayout and section
		// must already be set by super.onCreate.
		bindViews();
		setupClickListeners();
		applyTheme();
		updateProximityBar();
		updateFavouriteViews();
		setupTabs();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The fragment reference is dropped and the view tree recycled under the tag "Detail";
		// clearing Glide's memory cache frees loaded bitmaps such as the cover.
		galleryFragment = null;
		ViewRecycler.recycleViewTree(findViewById(R.id.detail_root), "Detail");
		Glide.get(this).clearMemory();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Skipped when content is null; otherwise the current like state and count are handed to
		// BravaBexManager with resourceUrl.
		if (content != null) {

			BravaBexManager.getInstance().setLikeState(content.getLikedAt(),
					content.getLikeCount(), resourceUrl);
		}
	}

	/****************************************************************
	 * Binding
	 ****************************************************************/

	private void updateFavouriteViews() {
		// The like button and its count are shown or hidden together; share is toggled on its own
		// below.
		if (contentLayout.isLikeEnabled()) {
			favouriteButton.setVisibility(View.VISIBLE);
			favouriteCountText.setVisibility(View.VISIBLE);
		} else {
			favouriteButton.setVisibility(View.GONE);
			favouriteCountText.setVisibility(View.GONE);
		}

		if (contentLayout.isShareEnabled()) {
			shareButton.setVisibility(View.VISIBLE);
		} else {
			shareButton.setVisibility(View.GONE);
		}
	}

	private void updateProximityBar() {

		// Indoor lists show the coloured bar that onProximityReady recolours, outdoor lists show
		// the text label instead, and any other section type shows neither.
		switch (section.getType()) {
		case INDOOR_LIST:
			proximityBar.setVisibility(View.VISIBLE);
			proximityLabelContainer.setVisibility(View.GONE);
			break;
		case OUTDOOR_LIST:
			proximityBar.setVisibility(View.GONE);
			proximityLabelContainer.setVisibility(View.VISIBLE);
			break;
		default:
			proximityBar.setVisibility(View.GONE);
			proximityLabelContainer.setVisibility(View.GONE);
			break;
		}
	}

	private void bindViews() {
		titleText = (ExtendedTextView) findViewById(R.id.detail_title);
		coverImage = (ImageView) findViewById(R.id.detail_cover_image);
		shareButton = (ImageButton) findViewById(R.id.detail_share_button);
		favouriteButton = (ImageButton) findViewById(R.id.detail_favourite_button);
		favouriteCountText = (ExtendedTextView) findViewById(R.id.detail_favourite_count_text);
		infoWebView = (WebView) findViewById(R.id.detail_info_web_view);
		proximityBar = findViewById(R.id.detail_proximity_bar);
		proximityLabelContainer = (ViewGroup) findViewById(R.id.detail_proximity_label_container);
		proximityLabel = (TextView) findViewById(R.id.detail_proximity_label);

		infoTab = (ExtendedTextView) findViewById(R.id.detail_info_tab);
		galleryTab = (ExtendedTextView) findViewById(R.id.detail_gallery_tab);

		galleryContainer = (ViewGroup) findViewById(R.id.detail_gallery_container);
		infoContainer = (ViewGroup) findViewById(R.id.detail_info_container);
	}

	private void setupTabs() {
		LinearLayout tabContainer = (LinearLayout) findViewById(R.id.detail_tab_container);
		// valueOf requires the layout name to equal an ItemLayoutSize constant exactly, otherwise
		// it throws IllegalArgumentException.
		ItemLayoutSize size = ItemLayoutSize.valueOf(contentLayout.getName());
		switch (size) {
		case SLIM_LAYOUT_GALLERY:
			// Removing and re-adding both tabs puts the gallery tab first and info second; the
			// gallery tab then opens selected.
			tabContainer.removeView(galleryTab);
			tabContainer.removeView(infoTab);
			tabContainer.addView(galleryTab);
			tabContainer.addView(infoTab);
			showGalleryTab();
			break;
		default:
			showInfoTab();
			break;
		}
	}

	private void setupClickListeners() {
		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The share text is built from the current content and section at tap time, not
				// when the listener is set up.
				String shareString = TextUtils.createShareString(content,
						section);
				final Intent shareIntent = TextUtils.createShareIntent(
						shareString,
						!contentLayout.isShareEnabled());
				startActivity(shareIntent);
			}
		});

		favouriteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleContent(favouriteButton, content, null);
			}
		});

		infoTab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showInfoTab();
			}
		});

		galleryTab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showGalleryTab();
			}
		});
	}

	private void applyTheme() {
		int backgroundColor = contentLayout.getTheme().getGlobalBg();
		int lightTextColor = contentLayout.getTheme().getLightTxt();
		int darkTextColor = contentLayout.getTheme().getDarkTxt();

		titleText.setBackgroundColor(backgroundColor);
		// Text colour follows the background: a dark global background gets the theme's light
		// text, a light one gets its dark text.
		if (ColorUtils.isDarkColor(backgroundColor)) {
			titleText.setTextColor(lightTextColor);
			favouriteCountText.setTextColor(lightTextColor);
		} else {
			titleText.setTextColor(darkTextColor);
			favouriteCountText.setTextColor(darkTextColor);
		}

		String fontName = contentLayout.getTheme().getPrimaryFont();

		infoTab.setFont(fontName);
		galleryTab.setFont(fontName);
	}

	/****************************************************************
	 * Tab helpers
	 ****************************************************************/

	final void showInfoTab() {
		// The active tab gets the normal style and the other tab the contrast style, and only the
		// matching container stays visible.
		ThemeStyler.styleTextView(contentLayout, infoTab);
		ThemeStyler.styleTextViewContrast(contentLayout, galleryTab);
		infoContainer.setVisibility(View.VISIBLE);
		galleryContainer.setVisibility(View.GONE);
	}

	final void showGalleryTab() {
		ThemeStyler.styleTextView(contentLayout, galleryTab);
		ThemeStyler.styleTextViewContrast(contentLayout, infoTab);
		infoContainer.setVisibility(View.GONE);
		galleryContainer.setVisibility(View.VISIBLE);
	}

	/****************************************************************
	 * Content
	 ****************************************************************/

	private void populateContent() {
		// Does nothing until content has been loaded.
		if (content != null) {
			titleText.setText(content.getTitle());
			// onRequestDone(null) is reused here to refresh the like button and count from the
			// content.
			onRequestDone(null);
			String htmlTemplate = content.getBody();
			// A null body leaves the web view empty. Otherwise the body is wrapped with section
			// styling by ThemeStyler.buildHtml and loaded as UTF-8 HTML with an empty base URL.
			if (htmlTemplate != null) {
				htmlTemplate = ThemeStyler.buildHtml(this, htmlTemplate,
						section);
				infoWebView.loadDataWithBaseURL("", htmlTemplate, "text/html",
						"UTF-8", null);
			}

			// The cover is loaded as a bitmap that fits within 150 by 150 pixels; a missing cover
			// or resource shows the square placeholder.
			if (content.getCover() != null && content.getCover().getResource() != null) {
				Glide.with(this)
						.load(content.getCover().getResource()).asBitmap().fitCenter()
						.override(150, 150)
						.into(coverImage);
			} else {
				coverImage.setImageResource(R.drawable.placeholder_image_square);
			}
		}
	}

	@Override
	public String getHeaderTitle() {
		return section.getTitle();
	}

	@Override
	protected void onContentReady(HPContent content) {
		// galleryFragment is the one captured in onAttachFragment; the gallery is handed over
		// before the rest of the content is filled.
		galleryFragment.setGallery(content.getGallery());
		populateContent();
	}

	@Override
	public void onError(String text) {
		super.onError(text);
		DialogHelper.showTypedDialog(this, DialogType.ALERT,
				getString(R.string.generic_error_title), text, true);
	}

	@Override
	public void onLocationUpdate(Location location) {
	}

	@Override
	protected void onProximityReady(Proximity proximity) {
		Logger.log(ProximityScanner.class.getSimpleName(),
				"onProximityChanged()");
		proximityBar.setBackgroundColor(proximity.getColor());
	}

	@Override
	public void onRequestDone(String tag) {
		super.onRequestDone(tag);

		// A non-null liked-at time marks the button selected. A count of 0 shows "-", and any
		// other count its number, so 12 shows "12".
		favouriteButton.setSelected(content.getLikedAt() != null);

		if (content.getLikeCount() == 0) {
			favouriteCountText.setText("-");
		} else {
			favouriteCountText.setText(String.valueOf(content.getLikeCount()));
		}
	}

	@Override
	public float getTitleSize() {
		return getResources().getDimension(R.dimen.normal_text);
	}

	@Override
	public String getIconUrl() {

		return section.getIcon();
	}

	@Override
	public String getFontPath() {
		return contentLayout.getTheme().getPrimaryFont();
	}



	/**
	 * Returns the primary background, which is not the global background applyTheme uses for the
	 * title.
	 */
	@Override
	public int getBackgroundColor() {
		return contentLayout.getTheme().getPrimaryBg();
	}

	@Override
	public int getDarkTextColor() {
		return contentLayout.getTheme().getDarkTxt();
	}

	@Override
	public int getLightTextColor() {
		return contentLayout.getTheme().getLightTxt();
	}

	@Override
	public boolean isBackButtonHidden() {
		return false;
	}

	@Override
	public void onPositionChanged(int position) {
		// Opens the gallery detail screen at the tapped position.
		Intent intent = new Intent(this, GalleryDetailActivity.class);
		// Gallery data, position and styling reach GalleryDetailActivity through BravaBexManager,
		// not as intent extras.
		BravaBexManager.getInstance().setGallery(content.getGallery(),
				position, section.getIcon(), getTitleSize(),
				getFontPath(), getBackgroundColor(),
				getDarkTextColor(),
				getLightTextColor());
		startActivity(intent);
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		// Only the fragment with id detail_gallery_fragment is kept, and this activity becomes its
		// position listener, so taps reach onPositionChanged.
		switch (fragment.getId()) {
		case R.id.detail_gallery_fragment:
			galleryFragment = (GalleryFragment) fragment;
			galleryFragment.setListener(this);
			break;
		}
	}

}
