/*
 * Shows the detail screen for one content item: a swipeable image gallery with tabs, a title, an
 * HTML body in a WebView, like and share buttons, and either a proximity bar or a location label.
 * onCreate wires up the views, the pager, the listeners, the theme colours and the visibility
 * flags, all from the base activity's contentLayout and section. The item itself is filled in
 * later, when onContentReady calls loadContent. The like state and count are refreshed in
 * onRequestDone, which loadContent also calls directly. A tap on a gallery page comes back through
 * onPositionChanged and opens GalleryDetailActivity, with the gallery and styling handed over
 * through the BravaBexManager singleton.
 */
package activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravabex.fragments.listeners.PositionListener;
import pager.PagerHelper;

import com.bumptech.glide.Glide;
import com.bravabex.activity.BaseHubActivity;
import com.bravabex.core.BravaBexManager;
import com.bravabex.core.hpconfig.HPContent;
import com.bravabex.core.hpconfig.model.Proximity;
import com.bravabex.utils.ThemeStyler;
import com.bravabex.view.ExtendedTextView;
import com.zendaren.layout.ClickableViewPager;
import com.zendaren.util.ColorUtils;
import com.zendaren.util.DialogHelper;
import com.zendaren.util.DialogType;
import com.zendaren.util.ViewRecycler;

import plus.hub.rmmeventi.R;

public class MediumLayoutDetailActivity extends BaseHubActivity
        implements PositionListener {


    private static final String TAG = MediumLayoutDetailActivity.class.getSimpleName();

    /**
     * Created in setupPager, then released and set to null in onDestroy.
     */
    private PagerHelper pagerHelper;

    private ClickableViewPager galleryPager;
    private TabLayout tabLayout;

    private ImageButton shareButton;
    /**
     * Its selected state shows whether the item has a liked-at time; onRequestDone sets it.
     */
    ImageButton favouriteButton;

    private WebView webView;
    private ExtendedTextView titleText;

    private ExtendedTextView favouriteCountText;

    private View headerTextContainer;
    private ImageView backArrow;

    /**
     * At most one of proximityBar and proximityLabelContainer is visible at a time.
     * updateProximityVisibility chooses which one, or neither, from the section type.
     */
    private View proximityBar;
    private ViewGroup proximityLabelContainer;
    private TextView proximityLabel;

    /**
     * Must run after setContentView, because every lookup reads the inflated detail layout and
     * casts to the view types that layout declares.
     */
    private void findViews() {
        galleryPager = (ClickableViewPager) findViewById(R.id.detail_gallery_pager);
        tabLayout = (TabLayout) findViewById(R.id.detail_tab_layout);

        titleText = (ExtendedTextView) findViewById(R.id.detail_title);
        shareButton = (ImageButton) findViewById(R.id.detail_share_button);
        favouriteButton = (ImageButton) findViewById(R.id.detail_favourite_button);
        favouriteCountText = (ExtendedTextView) findViewById(R.id.detail_favourite_count_text);
        webView = (WebView) findViewById(R.id.detail_info_web_view);
        headerTextContainer = findViewById(R.id.detail_header_text_container);
        backArrow = (ImageView) findViewById(R.id.detail_back_arrow);

        proximityBar = findViewById(R.id.detail_proximity_bar);
        proximityLabelContainer = (ViewGroup) findViewById(R.id.detail_proximity_label_container);
        proximityLabel = (TextView) findViewById(R.id.detail_proximity_label);
    }

    /**
     * Uses contentLayout from the base activity, so it has to be available by onCreate. The
     * pager helper reports gallery clicks back through onPositionChanged.
     */
    private void setupPager() {
        pagerHelper = new PagerHelper();
        pagerHelper.setCallback(this);
        pagerHelper.setup(galleryPager, tabLayout, contentLayout, getSupportFragmentManager());
    }

    private void applyTheme() {

        // The accent colour is used for the title, the like-count badge and both button icons. The
        // global background colour goes to the header strip.
        int brandingColor = contentLayout.getTheme().getAccentBg();

        int onLayoutColor = contentLayout.getTheme().getGlobalBg();
        int lightTextColor = contentLayout.getTheme().getLightTxt();
        int darkTextColor = contentLayout.getTheme().getDarkTxt();

        titleText.setTextColor(brandingColor);


        // tint like count background
        favouriteCountText.getBackground().setColorFilter(brandingColor, PorterDuff.Mode.MULTIPLY);

        // set header background and title color
        headerTextContainer.setBackgroundColor(onLayoutColor);
        titleText.setTextColor(brandingColor);

        // set drawable colors
        favouriteButton.getDrawable().setColorFilter(brandingColor, PorterDuff.Mode.SRC_IN);
        // SRC_IN swaps the icon's colour for the accent and keeps its alpha, so the icon shape
        // stays. MULTIPLY on the badge above blends the accent with the drawable's existing
        // colours instead.
        shareButton.getDrawable().setColorFilter(brandingColor, PorterDuff.Mode.SRC_IN);

        // set text color
        if (ColorUtils.isDarkColor(brandingColor)) {
            // The badge carries the accent tint, so its text takes the light theme colour on a
            // dark accent and the dark theme colour otherwise, to keep contrast.
            favouriteCountText.setTextColor(lightTextColor);
        } else {
            favouriteCountText.setTextColor(darkTextColor);
        }

        // getFontPath returns this same primary font, and onPositionChanged passes it on to the
        // gallery screen.
        String regFontName = contentLayout.getTheme().getPrimaryFont();
        titleText.setFont(regFontName);

    }

    private void setClickListeners() {

        shareButton.setOnClickListener(new DetailShareClickListener(this));

        favouriteButton.setOnClickListener(new DetailFavouriteClickListener(this));

        backArrow.setOnClickListener(new DetailBackClickListener(this));

    }

    /**
     * Does nothing while content is null. Otherwise it gives the gallery to the pager helper, sets
     * the title and refreshes the like state by calling onRequestDone(null). A non-null body is
     * wrapped by ThemeStyler.buildHtml with the section's styling and loaded into the WebView. A
     * null body leaves the WebView as it was.
     */
    private void loadContent() {

        if (content != null) {

            // gallery will be loaded by the pager helper

            pagerHelper.setGallery(content.getGallery());
            titleText.setText(content.getTitle());
            onRequestDone(null);

            String bodyString = content.getBody();
            if (bodyString != null) {
                String htmlText = ThemeStyler.buildHtml(this, bodyString, section);
                // The HTML is passed as a string and rendered as text/html in UTF-8, with no
                // history URL.
                webView.loadDataWithBaseURL("", htmlText, "text/html", "UTF-8", null);
            }
        }
    }

    /**
     * INDOOR_LIST shows the proximity bar, OUTDOOR_LIST shows the location label, and every other
     * section type hides both. It runs once from onCreate, so section must already be available by
     * then.
     */
    private void updateProximityVisibility() {

        switch (section.getType()) {
            case INDOOR_LIST:
                setProximityVisible();
                break;
            case OUTDOOR_LIST:
                setLocationLabelVisible();
                break;
            default:
                setProximityInvisible();
                break;
        }
    }

    private void setProximityVisible() {
        proximityBar.setVisibility(View.VISIBLE);
        proximityLabelContainer.setVisibility(View.GONE);
    }

    private void setProximityInvisible() {
        proximityBar.setVisibility(View.GONE);
        proximityLabelContainer.setVisibility(View.GONE);
    }

    private void setLocationLabelVisible() {
        proximityBar.setVisibility(View.GONE);
        proximityLabelContainer.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onProximityReady(Proximity proximity) {
        // The bar takes the proximity's colour whatever the section type, even though only
        // indoor-list sections show it.
        proximityBar.setBackgroundColor(proximity.getColor());
    }

    /**
     * The order matters. Views are found first, the pager helper then needs galleryPager and
     * tabLayout, and the listeners and theme need the buttons. Content arrives later, through
     * onContentReady.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medium_layout_detail);


        findViews();
        setupPager();
        setClickListeners();
        applyTheme();

        // Visibility depends only on the section type and on the layout's like and share flags, so
        // it is set once here and not updated later.
        updateProximityVisibility();
        updateButtonVisibility();
    }

    /**
     * After this the pager helper is null, so its calls are valid only between onCreate and
     * onDestroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        pagerHelper.release();
        pagerHelper = null;

        // Recycles every view under detail_root and clears Glide's in-memory image cache when the
        // screen goes away.
        ViewRecycler.recycleViewTree(findViewById(R.id.detail_root), "Detail");
        Glide.get(this).clearMemory();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onContentReady(HPContent content) {
        loadContent();
    }

    @Override
    public void onRequestDone(String id) {
        super.onRequestDone(id);

        // Reads content with no null check, so content must already be set; loadContent calls this
        // only inside its non-null branch.
        favouriteButton.setSelected(content.getLikedAt() != null);

        // A like count of 0 shows "-" rather than "0"; a count of 12 shows "12".
        if (content.getLikeCount() == 0) {
            favouriteCountText.setText("-");
        } else {
            favouriteCountText.setText(String.valueOf(content.getLikeCount()));
        }

    }

    /**
     * The gallery, the clicked index and the styling are passed through the shared BravaBexManager,
     * not as intent extras, so they must be stored before startActivity.
     */
    @Override
    public void onPositionChanged(int index) {
        Intent galleryDetailIntent = new Intent(this, GalleryDetailActivity.class);
        // index is the gallery position the pager helper reported. The icon comes from the section
        // and the styling from the getters below.
        BravaBexManager.getInstance().setGallery(content.getGallery(), index, section.getIcon(), getTitleSize(),
                getFontPath(), getBackgroundColor(), getDarkTextColor(), getLightTextColor());
        startActivity(galleryDetailIntent);
    }

    /**
     * The like button and its count are shown or hidden together, following isLikeEnabled; the
     * share button follows isShareEnabled on its own. GONE removes a hidden view from the layout
     * instead of leaving a blank space.
     */
    private void updateButtonVisibility() {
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

    /**
     * Supplies styling for the gallery screen in onPositionChanged. Title size comes from a
     * dimension resource; the font and colours below come from contentLayout's theme.
     */
    public float getTitleSize() {
        return getResources().getDimension(R.dimen.normal_text);
    }

    public String getFontPath() {
        return contentLayout.getTheme().getPrimaryFont();
    }

    public int getBackgroundColor() {
        return contentLayout.getTheme().getPrimaryBg();
    }

    public int getDarkTextColor() {
        return contentLayout.getTheme().getDarkTxt();
    }

    public int getLightTextColor() {
        return contentLayout.getTheme().getLightTxt();
    }


    @Override
    public void onError(String errorString) {
        // After the base error handling, shows the error text in an alert dialog under the generic
        // error title.
        super.onError(errorString);


        DialogHelper.showTypedDialog(MediumLayoutDetailActivity.this, DialogType.ALERT,
                getString(R.string.generic_error_title), errorString, true);
    }
}
