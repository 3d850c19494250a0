/*
 * Shows one section's list in a fragment, with a search bar and a tag control, all coloured from
 * the section's layout theme. onCreate reads the section's tag string, finds the views, queues the
 * list fragment, attaches listeners and applies the theme. Request callbacks that reach the
 * activity are passed on to that fragment. The tags and filter fields are shared state:
 * requestList adds them to each list request, so changing them and calling reload on the fragment
 * queries the list again. A result carrying a tag string arrives through onActivityResult and
 * replaces tags before the reload.
 */
package activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravabex.activity.HubActivity;
import com.bravabex.core.hpconfig.HPContent;
import com.bravabex.core.hpconfig.HPPage;
import com.bravabex.core.hpconfig.HPSection;
import com.bravabex.fragments.ListFragment;
import com.bravabex.fragments.listeners.FragmentHost;
import com.zendaren.util.ColorUtils;
import com.zendaren.util.DialogHelper;
import com.zendaren.util.DialogType;
import com.zendaren.util.Logger;
import com.zendaren.util.ViewRecycler;
import com.zendaren.view.BackAwareEditText;
import com.zendaren.view.EditTextImeBackListener;

import java.util.HashMap;

import navigation.NavigationHost;
import plus.hub.rmmeventi.R;

@SuppressWarnings("FieldCanBeLocal")
public class ListActivity extends HubActivity implements NavigationHost, FragmentHost, EditTextImeBackListener {

    private static final String TAG = ListActivity.class.getSimpleName();
    ListFragment listFragment;
    private ImageButton tagButton;
    private TextView tagCounter;
    private ImageButton searchButton;
    BackAwareEditText searchBar;
    private ViewGroup bottomBar;
    private View rootView;

    /**
     * Sent as the "filter" request parameter; null or empty adds nothing.
     */
    String filter = null;
    /**
     * Pipe-separated tag string sent as the "tags" request parameter. It starts as the section's
     * own tags and is replaced from onActivityResult.
     */
    String tags = null;

    /**
     * Uses the primary background colour as the tint, or the light text colour when that
     * background is not dark. MULTIPLY multiplies each pixel by the colour, so white areas of the
     * icon take the colour in full.
     */
    private void tintSearchIcon(int res) {

        int colour = section.getLayout().getTheme().getPrimaryBg();
        int alt = section.getLayout().getTheme().getLightTxt();
        if (!ColorUtils.isDarkColor(colour)) {
            colour = alt;
        }

        Drawable draw = getResources().getDrawable(res);
        draw.setColorFilter(colour, PorterDuff.Mode.MULTIPLY);
        searchButton.setImageDrawable(draw);

    }

    /**
     * Returns the number of pipe-separated parts as text, or null for null input. The regex "\\|"
     * splits on a literal pipe: "a|b|c" gives "3", "a" gives "1", and an empty string gives "0".
     */
    private String countTags(String in) {
        String ret = null;
        if (in != null) {
            ret = String.valueOf(TextUtils.split(in, "\\|").length);
        }
        return ret;
    }

    /**
     * True only when the string contains a pipe, so at least two tags are present. A single tag
     * such as "a" counts as no tags, and onCreate then hides the tag controls.
     */
    private boolean hasTags(String in) {
        boolean ret = false;
        if (null != in) {
            if (in.contains("|")) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * listFragment is only assigned here. The request callbacks below dereference it, so this must
     * run in onCreate before any response can arrive.
     */
    private void showListFragment() {
        listFragment = ListFragment.newInstance(section, false);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.list_list_fragment_container, listFragment);
        ft.commit();
    }

    private void applyTheme() {

        int back  = section.getLayout().getTheme().getGlobalBg();
        int division = section.getLayout().getTheme().getSecondaryBg();
        int dark = section.getLayout().getTheme().getDarkTxt();
        int light = section.getLayout().getTheme().getLightTxt();
        // The tag icon uses the light text colour on a dark secondary background and the dark text
        // colour otherwise. The counter text takes the secondary background colour itself.
        int accent = dark;
        if (ColorUtils.isDarkColor(division)) {
            accent = light;
        }

        rootView.setBackgroundColor(back);
        bottomBar.setBackgroundColor(division);
        tagCounter.setTextColor(division);

        Drawable draw = getResources().getDrawable(R.drawable.catalogue_tag_up);
        draw.setColorFilter(accent, PorterDuff.Mode.MULTIPLY);
        tagButton.setImageDrawable(draw);
    }

    private void setListeners() {

        tagButton.setOnClickListener(new TagButtonClickListener(this));

        //Search Button
        searchButton.setOnClickListener(new SearchButtonClickListener(this));

        searchBar.setOnClickListener(new SearchBarClickListener(this));

        //Search bar
        searchBar.addTextChangedListener(new SearchBarTextWatcher(this));

        //Attach listener to detect enter button
        searchBar.setOnEditorActionListener(new SearchBarEditorActionListener(this));
    }

    /**
     * Returns the section's "tags" resource parameter, or null when the section has no resource
     * parameters or no such key.
     */
    private String getSectionTags() {
        String ret = null;

        if (section.getResourceParams() != null){
            Logger.log(TAG, "section params" + section.getResourceParams().get("tags"));
            ret = section.getResourceParams().get("tags");
        }
        return ret;
    }

    private void findViews(){
        bottomBar = (ViewGroup)findViewById(R.id.list_bottom_bar);
        searchBar = (BackAwareEditText)findViewById(R.id.list_search_bar);
        tagButton = (ImageButton)findViewById(R.id.list_tag_button);
        tagCounter = (TextView)findViewById(R.id.list_tag_counter);
        searchButton = (ImageButton)findViewById(R.id.list_search_button);
        rootView = findViewById(R.id.list_root);
    }

    @Override
    public String getHeaderTitle() {
        return section.getTitle();
    }



    @Override
    public void openContentWith(HPContent content, HPSection section) {
        openContent(content, section);
    }

    @Override
    public void onImeBack(BackAwareEditText backAwareEditText) {
        setHoldUi(false);
    }

    /**
     * The base class handles the request first, then the list fragment is told that this
     * identifier has finished.
     */
    @Override
    public void onRequestDone(String identifier) {
        super.onRequestDone(identifier);
        listFragment.onRequestDone(identifier);
    }

    @Override
    public void onListResponse(String identifier, HPPage page) {
        super.onListResponse(identifier, page);
        listFragment.onListResponse(identifier, page);
    }

    /**
     * A string result is treated as an error. The fragment ends its refresh for this identifier,
     * and the text is shown in an alert with the generic error title.
     */
    @Override
    public void onStringResult(String identifier, String result) {
        super.onStringResult(identifier, result);
        listFragment.onRefreshFinished(identifier);
        DialogHelper.showTypedDialog(this, DialogType.ALERT, getString(R.string.generic_error_title), result, true);
    }

    @Override
    public void requestList(String url, HashMap<String, String> params, String requestId) {
        // Builds the query from the caller's params plus the current tags and filter. Null or
        // empty params leave this new map in use; otherwise the caller's map itself is used and
        // gains the entries. Example: params {page=2}, tags "a|b" and filter "x" send {page=2,
        // tags=a|b, filter=x}.
        HashMap<String, String> aux = new HashMap<String, String>();
        if (params==null || params.isEmpty()){
            aux.clear();
        } else {
            aux = params;
        }
        if (tags!=null && !tags.isEmpty()){
            aux.put("tags", tags);
        }
        if (filter!=null && !filter.isEmpty()){
            aux.put("filter", filter);
        }
        super.sendGet(url, aux, requestId);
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
        return section.getLayout().getTheme().getPrimaryFont();
    }

    @Override
    public int getBackgroundColor() {
        return section.getLayout().getTheme().getPrimaryBg();
    }

    @Override
    public int getLightTextColor() {
        return section.getLayout().getTheme().getLightTxt();
    }

    @Override
    public int getDarkTextColor() {
        return section.getLayout().getTheme().getDarkTxt();
    }

    @Override
    public boolean isBackButtonHidden() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){

        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 7876 is handled here; any other code goes only to the base class.
        switch (requestCode) {
            case 7876:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Logger.log(TAG, "result ok");
                        // A null tag string falls back to the section's own tags. Either way the
                        // counter is updated and the list is reloaded.
                        String tagstring = data.getStringExtra("TAG_STRING_KEY");
                        if (tagstring != null) {
                            Logger.log(TAG, "tagstring received: " + tagstring);
                            tags = tagstring;
                        } else {
                            tags = getSectionTags();
                        }
                        listFragment.showLoading();
                        tagCounter.setText(countTags(tags));
                        listFragment.reload();
                        break;
                    default:
                        // A result that is not OK leaves tags, counter and list unchanged.
                        Logger.log(TAG, "result not ok");
                }
                break;
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        findViews();

        // Tags start from the section's params, so the first list request already carries them.
        tags = getSectionTags();
        tagCounter.setText(countTags(tags));

        // The tag button and counter are shown only when the section defines more than one tag.
        if (hasTags(getSectionTags())) {
            tagButton.setEnabled(true);
            tagButton.setVisibility(View.VISIBLE);
            tagCounter.setVisibility(View.VISIBLE);
        } else {
            tagButton.setEnabled(false);
            tagButton.setVisibility(View.GONE);
            tagCounter.setVisibility(View.GONE);
        }

        tintSearchIcon(R.drawable.catalogue_search_icon_up);

        // Listeners and theme are applied after the fragment transaction is queued. Callbacks that
        // reach listFragment can only start from user input once listeners exist.
        showListFragment();

        setListeners();

        applyTheme();

        // The bottom bar follows the layout's filter flag.
        if (!section.getLayout().isFilterEnabled()) {
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reloads the list with the filter of the search bar.
     */
    final void search() {
        hideKeyboard();
        listFragment.showLoading();
        listFragment.reload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the base teardown, the view tree under list_root is recycled and Glide's in-memory
        // cache is cleared.
        ViewRecycler.recycleViewTree(findViewById(R.id.list_root), "List");
        Glide.get(this).clearMemory();
    }

}
