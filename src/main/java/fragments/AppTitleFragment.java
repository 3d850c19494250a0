/*
 * Shows the app name in capitals as a title, themed from an HPLayout that newInstance stores in
 * the argument bundle. onCreate reads the layout back, onCreateView inflates the view and binds
 * the title, and onViewCreated applies the text, font and colours. With no layout, the title keeps
 * the font and colours from its XML layout.
 */
package fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravabex.core.hpconfig.HPLayout;
import com.bravabex.view.ExtendedTextView;
import com.zendaren.util.ColorUtils;

import java.util.Locale;

import plus.hub.rmmeventi.R;

public class AppTitleFragment extends Fragment {
    /**
     * Read from the arguments in onCreate. It may be null, which applyLayout handles.
     */
    private HPLayout layout;
    private ExtendedTextView titleView;

    public static AppTitleFragment newInstance(HPLayout layout) {
        final AppTitleFragment fragment = new AppTitleFragment();
        final Bundle args = new Bundle();
        // This key must match the one read in onCreate.
        args.putParcelable("EXTRA_LAYOUT_STRING", layout);
        fragment.setArguments(args);
        return fragment;
    }

    private void applyLayout(View view) {
        // Locale.US keeps the uppercasing the same whatever the device locale is.
        titleView.setText(getString(R.string.app_name).toUpperCase(Locale.US));
        if(layout != null) {
            final String fontPath = layout.getTheme().getPrimaryFont();
            if(fontPath != null) {
                titleView.setFont(fontPath);
            }
            final int backgroundColor = layout.getTheme().getGlobalBg();
            view.setBackgroundColor(backgroundColor);
            // Text colour follows background brightness: light text on a dark background, dark
            // text otherwise.
            if(ColorUtils.isDarkColor(backgroundColor)) {
                titleView.setTextColor(layout.getTheme().getLightTxt());
            } else {
                titleView.setTextColor(layout.getTheme().getDarkTxt());
            }
        }
    }

    private void bindViews(View view) {
        titleView = (ExtendedTextView) view.findViewById(R.id.app_title_fragment_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_title_fragment_layout, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is restored from the arguments every time the fragment is created, including
        // after recreation.
        this.layout = getArguments().getParcelable("EXTRA_LAYOUT_STRING");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Theming runs here, after onCreateView has bound titleView.
        applyLayout(view);
    }
}
