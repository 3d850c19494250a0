/*
 * Draws a navigation header whose title, icon, font, title size, background and back arrow all
 * come from the hosting activity, which must implement NavigationHost. onAttach casts the activity
 * to the host. onCreateView binds the views, attaches a BackButtonListener to the arrow and calls
 * updateViews, which reads every value from the host once. Later changes go only through setTitle.
 * onDestroy drops the host reference.
 */
package fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bravabex.view.ExtendedTextView;
import com.zendaren.util.ColorUtils;

import navigation.NavigationHost;
import plus.hub.rmmeventi.R;

public class NavigationBarFragment extends Fragment {
    private ImageView typeImage;
    private ImageView backArrow;
    private ExtendedTextView titleView;
    private View backgroundView;
    /**
     * Set in onAttach and cleared in onDestroy. Every update method reads it, so they can only run
     * between those two calls.
     */
    NavigationHost host;

    private void setupFont() {
        final String fontPath = host.getFontPath();
        if(fontPath != null) {
            titleView.setFont(fontPath);
        }
    }

    private void applyTitleSize() {
        // The host's size is taken as scale-independent pixels.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, host.getTitleSize());
    }

    private void loadIcon() {
        // The icon is centre-cropped to 150x150 without animation, and the original source is
        // cached on disk.
        Glide.with(getContext())
                .load(host.getIconUrl())
                .dontAnimate()
                .centerCrop()
                .override(150, 150)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(typeImage);
    }

    private void updateViews() {
        // A null title leaves the text from the XML layout.
        if(host.getHeaderTitle() != null) {
            titleView.setText(host.getHeaderTitle().toUpperCase());
        }

        // The arrow is only ever hidden here. INVISIBLE keeps its space in the layout.
        if(host.isBackButtonHidden()) {
            backArrow.setVisibility(View.INVISIBLE);
        }

        loadIcon();
        setupFont();
        applyTitleSize();
        final int backgroundColor = host.getBackgroundColor();
        backgroundView.setBackgroundColor(backgroundColor);

        // A dark background gets light text and generic_back_arrow. A light one gets dark text and
        // the black arrow.
        if(ColorUtils.isDarkColor(backgroundColor)) {
            titleView.setTextColor(host.getLightTextColor());
            backArrow.setImageResource(R.drawable.generic_back_arrow);
        } else {
            titleView.setTextColor(host.getDarkTextColor());
            backArrow.setImageResource(R.drawable.generic_back_arrow_black);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.navigation_bar_fragment_layout, container, false);
        // Views must be bound before the listener and updateViews use them.
        bindViews(view);
        backArrow.setOnClickListener(new BackButtonListener(this));
        updateViews();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity that does not implement NavigationHost makes this cast throw
        // ClassCastException.
        this.host = (NavigationHost) activity;
    }

    public void bindViews(View view) {
        backgroundView = view.findViewById(R.id.navigation_bar_background);
        typeImage = (ImageView) view.findViewById(R.id.navigation_type_image);
        titleView = (ExtendedTextView) view.findViewById(R.id.navigation_section_title);
        backArrow = (ImageView) view.findViewById(R.id.navigation_arrow_back);
    }

    public void setTitle(String title) {
        // Sets the text as given, without the uppercasing that updateViews applies. The view must
        // already exist.
        titleView.setText(title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.host = null;
    }
}
