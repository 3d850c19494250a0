/*
 * Shows the detail of one content item: a paged image gallery with tabs, a title, an HTML body,
 * like and share buttons with a like count, and a proximity indicator. onCreate sets up views,
 * pager, listeners, theme, proximity mode and button visibility from the inherited section and
 * contentLayout. The content itself arrives later through onContentReady, which binds the gallery,
 * title, like state and body. Tapping a gallery page calls onPositionChanged, which stores the
 * gallery and this screen's style in BravaBexManager and opens GalleryDetailActivity.
 * onRequestDone keeps the like button and count in step with the content after each request.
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
import android.widget.TextView;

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

import com.bravabex.fragments.listeners.PositionListener;
import pager.PagerHelper;
import navigation.NavigationHost;

import plus.hub.rmmeventi.R;

public class LargeLayoutDetailActivity extends BaseHubActivity implements PositionListener, NavigationHost {
    private static final String logTag = LargeLayoutDetailActivity.class.getSimpleName();
    ImageButton favouriteButton;
    private ClickableViewPager galleryPager;
    private View headerContainer;
    private ExtendedTextView titleText;
    private WebView webView;
    private ImageButton shareButton;
    private PagerHelper pagerHelper;
    private ExtendedTextView favouriteCountText;
    private TabLayout tabLayout;
    private View proximityBar;
    private ViewGroup proximityLabelContainer;
    private TextView proximityLabel;

    private void updateButtons() {
        // The like count is shown or hidden together with the like button, so it never appears
        // alone.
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

    private void bindViews() {
        galleryPager = (ClickableViewPager) findViewById(R.id.detail_gallery_pager);
        tabLayout = (TabLayout) findViewById(R.id.detail_tab_layout);
        titleText = (ExtendedTextView) findViewById(R.id.detail_title);
        shareButton = (ImageButton) findViewById(R.id.detail_share_button);
        favouriteButton = (ImageButton) findViewById(R.id.detail_favourite_button);
        favouriteCountText = (ExtendedTextView) findViewById(R.id.detail_favourite_count_text);
        webView = (WebView) findViewById(R.id.detail_info_web_view);
        headerContainer = findViewById(R.id.detail_header_text_container);
        proximityBar = findViewById(R.id.detail_proximity_bar);
        proximityLabelContainer = (ViewGroup) findViewById(R.id.detail_proximity_label_container);
        proximityLabel = (TextView) findViewById(R.id.detail_proximity_label);
    }

    private void updateProximity() {
        // Indoor lists show the colored bar, which onProximityReady later tints. Outdoor lists
        // show the label container instead. Every other section type shows neither.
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

    private void setupPager() {
        pagerHelper = new PagerHelper();
        // Registering this activity as the callback is what routes gallery page taps to
        // onPositionChanged.
        pagerHelper.setCallback(this);
        pagerHelper.setup(galleryPager, tabLayout, contentLayout, getSupportFragmentManager());
    }

    private void setListeners() {
        shareButton.setOnClickListener(new ShareButtonListener(this));
        favouriteButton.setOnClickListener(new FavouriteButtonListener(this));
    }

    private void applyTheme() {
        final int accentColor = contentLayout.getTheme().getAccentBg();
        final int highlightColor = contentLayout.getTheme().getGlobalBg();
        final int lightTextColor = contentLayout.getTheme().getLightTxt();
        final int darkTextColor = contentLayout.getTheme().getDarkTxt();

        titleText.setTextColor(accentColor);
        // MULTIPLY tints the count's background shape while keeping its shading. SRC_IN, used on
        // the two icons below, paints their shapes solidly in the accent color.
        favouriteCountText.getBackground().setColorFilter(accentColor, PorterDuff.Mode.MULTIPLY);
        headerContainer.setBackgroundColor(highlightColor);
        titleText.setTextColor(accentColor);
        favouriteButton.getDrawable().setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
        shareButton.getDrawable().setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
        // The count sits on an accent-tinted background, so its text uses the theme's light color
        // on a dark accent and the dark color otherwise.
        if (ColorUtils.isDarkColor(accentColor))
            favouriteCountText.setTextColor(lightTextColor);
        else
            favouriteCountText.setTextColor(darkTextColor);
        final String font = contentLayout.getTheme().getPrimaryFont();
        titleText.setFont(font);
    }

    private void bindContent() {
        // Nothing is bound while content is null. The gallery is handed to the pager before the
        // title and like state are set.
        if (content != null) {
            pagerHelper.setGallery(content.getGallery());
            titleText.setText(content.getTitle());
            // Calling onRequestDone with a null tag reuses its like-button and count update for
            // the initial state.
            onRequestDone(null);
            final String body = content.getBody();
            if (body != null) {
                // The body is loaded only when present; otherwise the WebView keeps whatever it
                // already holds.
                final String html = ThemeStyler.buildHtml(this, body, section);
                webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", null);
            }
        }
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
        return contentLayout.getTheme().getPrimaryFont();
    }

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
    public float getTitleSize() {
        return this.getResources().getDimension(R.dimen.normal_text);
    }

    @Override
    public boolean isBackButtonHidden() {
        return false;
    }

    /**
     * Hands the whole gallery, the tapped index and this screen's style values to BravaBexManager,
     * where GalleryDetailActivity picks them up on a fresh start.
     */
    @Override
    public void onPositionChanged(int index) {
        Intent galleryDetailIntent = new Intent(this, GalleryDetailActivity.class);

        // The gallery, the tapped index and the style values have to be stored before the activity
        // starts, because GalleryDetailActivity reads them from BravaBexManager in onCreate on a
        // fresh start.
        BravaBexManager.getInstance().setGallery(content.getGallery(), index, section.getIcon(),
                getTitleSize(), getFontPath(), getBackgroundColor(), getDarkTextColor(), getLightTextColor());

        startActivity(galleryDetailIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_layout_detail);
        // Order matters: bindViews sets the fields that setupPager, setListeners, applyTheme,
        // updateProximity and updateButtons all dereference.
        bindViews();
        setupPager();
        setListeners();
        applyTheme();
        updateProximity();
        updateButtons();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pager helper is released before its reference is dropped; the view tree is then
        // recycled and Glide's memory cache cleared.
        pagerHelper.release();
        pagerHelper = null;
        ViewRecycler.recycleViewTree(findViewById(R.id.detail_root), "Detail");
        Glide.get(this).clearMemory();
    }

    @Override
    protected void onContentReady(HPContent content) {
        // Fires when the inherited code has the content. bindContent reads the content field
        // rather than this parameter.
        bindContent();
    }

    @Override
    protected void onProximityReady(Proximity proximity) {
        // Only the bar takes the proximity color; updateProximity decides whether the bar is
        // visible.
        proximityBar.setBackgroundColor(proximity.getColor());

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestDone(String tag) {
        super.onRequestDone(tag);
        // The button counts as liked whenever the content has a likedAt value. A like count of
        // zero is shown as "-", and any other count as its number, so 12 shows "12".
        favouriteButton.setSelected(content.getLikedAt() != null);
        if (content.getLikeCount() == 0)
            favouriteCountText.setText("-");
        else
            favouriteCountText.setText(String.valueOf(content.getLikeCount()));
    }

    @Override
    public void onError(String message) {
        super.onError(message);
        // After the inherited error handling, the message is shown in an alert dialog under the
        // generic error title.
        DialogHelper.showTypedDialog(this, DialogType.ALERT, getString(R.string.generic_error_title), message, true);
    }
}
