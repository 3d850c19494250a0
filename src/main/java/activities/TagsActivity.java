/*
 * Shows a tag picker for one configured section. The activity reads a section index and a
 * pipe-separated tag string from its extras or saved state, looks the section up in the global
 * config, and colors its bottom bar from that section's theme. When the HPTagFragment attaches, it
 * receives the section's layout, its tag groups and the preselected tags. The NavigationHost
 * callbacks also read the section's theme, so each of them depends on section having been set by
 * restoreArguments.
 */
package activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.bravabex.core.BravaBexManager;
import com.bravabex.core.hpconfig.HPSection;
import com.bravabex.fragments.HPTagFragment;
import com.zendaren.adapters.ImmersiveActivity;
import com.zendaren.util.ColorUtils;
import navigation.NavigationHost;

import plus.hub.rmmeventi.R;

public class TagsActivity extends ImmersiveActivity implements NavigationHost {
    private String tag;
    private HPSection section;

    HPTagFragment tagFragment;
    private Button clearAllButton;
    private Button doneButton;
    private View bottomBar;

    /**
     * Called with the intent extras first and the saved state second, so a key present in both
     * ends with the saved value. A null bundle or a missing key leaves the field unchanged.
     */
    private void restoreArguments(Bundle args) {
        if (args != null) {
            if (args.containsKey("SECTION_INDEX_BUNDLE_STRING")) {
                int index = args.getInt("SECTION_INDEX_BUNDLE_STRING");
                section = BravaBexManager.getInstance().getConfig().getSection(index);
            }
            if (args.containsKey("TAG_STRING_KEY")) {
                this.tag = args.getString("TAG_STRING_KEY");
            }
        }
    }

    /**
     * Runs from onAttachFragment and dereferences section, so the section must already be resolved
     * when the fragment attaches.
     */
    private void configureFragment() {
        tagFragment.setLayout(section.getLayout());
        tagFragment.setTagGroups(this.section.getTags());
        // the selected tags arrive as one pipe-separated string
        tagFragment.selectTagsFromString(tag, "\\|");
    }

    private void bindViews() {
        clearAllButton = (Button) findViewById(R.id.tags_picker_clear_all);
        doneButton = (Button) findViewById(R.id.tags_picker_done);
        bottomBar = findViewById(R.id.tags_picker_bottom_bar);
    }

    private void bindListeners() {
        doneButton.setOnClickListener(new DoneClickListener(this));
        clearAllButton.setOnClickListener(new ClearAllClickListener(this));
    }

    /**
     * Text color follows the background: a dark global background gets the theme's light text
     * color and a light one gets the dark text color, so both buttons contrast with the bar.
     */
    private void applyColors() {
        int bg = this.section.getLayout().getTheme().getGlobalBg();
        int c =
                ColorUtils.isDarkColor(bg)
                        ? this.section.getLayout().getTheme().getLightTxt()
                        : this.section.getLayout().getTheme().getDarkTxt();
        bottomBar.setBackgroundColor(bg);
        clearAllButton.setTextColor(c);
        doneButton.setTextColor(c);

    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.tags_title);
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
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        // Any other fragment type gets only the super call.
        if (fragment instanceof HPTagFragment) {
            this.tagFragment = (HPTagFragment) fragment;
            configureFragment();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Order matters here: both bundles must be read before setContentView, bindViews and
        // applyColors, because applyColors and the fragment setup read section.
        restoreArguments(intent.getExtras());
        restoreArguments(savedInstanceState);
        setContentView(R.layout.activity_tags);
        bindViews();
        bindListeners();
        applyColors();
    }
}
