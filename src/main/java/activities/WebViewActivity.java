/*
 * Opens a web page in a WebView inside a screen themed for a section. The static launchers pack an
 * optional title, the URL and the section's index into the intent extras. onCreate reads them back
 * and resolves the index to the section through the global config. It then enables JavaScript,
 * installs a PageWebViewClient bound to this activity and loads the URL. The header uses the
 * explicit title when one was passed and the section title otherwise, and all fonts and colors
 * come from the section's theme.
 */
package activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.bravabex.core.BravaBexManager;
import com.bravabex.core.hpconfig.HPSection;
import com.bravabex.view.ExtendedTextView;
import com.zendaren.adapters.ImmersiveActivity;
import navigation.NavigationHost;

import plus.hub.rmmeventi.R;

public class WebViewActivity extends ImmersiveActivity implements NavigationHost {
    static final String TAG = WebViewActivity.class.getSimpleName();

    View loadingOverlay;
    View labelOverlay;
    ExtendedTextView overlayLabel;
    private HPSection section;
    private String title;
    private String resourceUrl;
    private WebView webView;

    /**
     * Only the intent extras are passed here, not the saved state. A missing key leaves its field
     * null, and the theme getters below all dereference section.
     */
    private void restoreArguments(Bundle args) {
        if (args != null) {
            if (args.containsKey("WEB_VIEW_ACTIVITY_SECTION_INDEX")) {
                int index = args.getInt("WEB_VIEW_ACTIVITY_SECTION_INDEX");
                section = BravaBexManager.getInstance().getConfig().getSection(index);
            }
            if (args.containsKey("WEB_VIEW_ACTIVITY_RESOURCE_URL")) {
                this.resourceUrl = args.getString("WEB_VIEW_ACTIVITY_RESOURCE_URL");
            }
            if (args.containsKey("WEB_VIEW_ACTIVITY_TITLE")) {
                this.title = args.getString("WEB_VIEW_ACTIVITY_TITLE");
            }
        }
    }

    /**
     * Without a title, getHeaderTitle falls back to the section title.
     */
    public static void launch(String resourceUrl, HPSection section, Activity activity) {
        launchWithTitle(null, resourceUrl, section, activity);
    }

    /**
     * Nothing starts when section is null. Otherwise the section travels as its index in the
     * config, and the new activity looks it up again with getSection(index). A null title is left
     * out of the bundle, so restoreArguments keeps title null and getHeaderTitle falls back to the
     * section title.
     */
    public static void launchWithTitle(String title, String resourceUrl, HPSection section, Activity activity) {
        if (section != null) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            int index = BravaBexManager.getInstance().getConfig().indexOfSection(section);
            Bundle bundle = new Bundle();
            if (title != null) {
                bundle.putString("WEB_VIEW_ACTIVITY_TITLE", title);
            }
            bundle.putString("WEB_VIEW_ACTIVITY_RESOURCE_URL", resourceUrl);
            bundle.putInt("WEB_VIEW_ACTIVITY_SECTION_INDEX", index);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    @Override
    public String getHeaderTitle() {
        // For example, launch(url, s, a) passes a null title, so the header shows s.getTitle().
        return this.title != null ? this.title : this.section.getTitle();
    }

    @Override
    public float getTitleSize() {
        return getResources().getDimension(R.dimen.normal_text);
    }

    @Override
    public String getIconUrl() {
        return this.section.getIcon();
    }

    @Override
    public String getFontPath() {
        return section.getLayout().getTheme().getPrimaryFont();
    }

    @Override
    public int getBackgroundColor() {
        return section.getLayout().getTheme().getGlobalBg();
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
    public boolean isBackButtonHidden() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        restoreArguments(intent.getExtras());
        setContentView(R.layout.activity_web_view);
        loadingOverlay = findViewById(R.id.web_view_loading_overlay);
        labelOverlay = findViewById(R.id.label_overlay);
        overlayLabel = (ExtendedTextView) findViewById(R.id.overlay_label);
        webView = (WebView) findViewById(R.id.web_view_activity_web_view);
        // JavaScript is enabled and the client is installed before loadUrl, so both apply to the
        // first page load.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new PageWebViewClient(this));

        webView.loadUrl(resourceUrl);
    }

}
