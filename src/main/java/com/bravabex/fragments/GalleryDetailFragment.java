/*
 * Shows a gallery as a swipeable pager with a like count, a favourite button and a share button,
 * and reports each choice to the host activity. newInstance stores the gallery and start index in
 * the arguments, onCreate reads them back, onAttach casts the host to MediaActionListener, and
 * onCreateView binds views, builds the pager and shows the start media. After that,
 * PageChangeListener, ShareClickListener and FavouriteClickListener call back into this fragment.
 * The fragment keeps the current media in a field and passes it to the delegate. Because
 * onCreateView already calls the delegate, onAttach must have run first.
 */
package com.bravabex.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.bravabex.ColorIds;
import com.bravabex.LayoutResources;
import com.bravabex.ViewIds;
import com.bravabex.core.hpconfig.HPGallery;
import com.bravabex.core.hpconfig.HPMedia;
import com.bravabex.fragments.adapters.GalleryPagerAdapter;
import com.bravabex.fragments.listeners.MediaActionListener;
import com.bravabex.view.ExtendedTextView;
import com.bravabex.view.ImageViewTouchViewPager;
import com.zendaren.util.Logger;
import com.zendaren.util.ViewRecycler;

public class GalleryDetailFragment extends Fragment {

    private final String TAG = GalleryDetailFragment.class.getSimpleName();

    /**
     * Host activity as cast in onAttach; it is set to null in onDestroy, so every delegate call
     * needs the fragment attached.
     */
    private MediaActionListener delegate;

    private HPGallery gallery;
    /**
     * Media on the current page. showMedia and processPageChange set it, and share, like and
     * refresh all read it.
     */
    private HPMedia media;
    private int position;

    private ImageViewTouchViewPager viewPager;
    private ImageButton shareButton;
    private ImageButton favouriteButton;
    private ExtendedTextView favouriteCount;

    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * The start page is set before the listener is added, so that jump fires no processPageChange;
     * loadGallery shows the start media itself instead.
     */
    private void setupViewPager() {

        GalleryPagerAdapter adapter = new GalleryPagerAdapter(gallery, getChildFragmentManager());
        viewPager.setAdapter(adapter);

        viewPager.setCurrentItem(position);

        pageChangeListener = new PageChangeListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Both key strings must match the ones onCreate reads exactly, or the fragment starts with a
     * null gallery and position 0.
     */
    public static GalleryDetailFragment newInstance(HPGallery gallery, int position) {
        Bundle b = new Bundle();
        b.putParcelable("GALLERY_BUNDLE_STRING", gallery);
        b.putInt("GALLERY_POSITON_BUNDLE_STRING", position);

        GalleryDetailFragment f = new GalleryDetailFragment();
        f.setArguments(b);

        return f;
    }

    private void bindViews(View v) {
        favouriteCount = (ExtendedTextView) v.findViewById(ViewIds.gallery_detail_favourite_count_text);
        favouriteCount.getBackground().setColorFilter(getResources().getColor(ColorIds.very_light_gray), PorterDuff.Mode.MULTIPLY);

        favouriteButton = (ImageButton) v.findViewById(ViewIds.gallery_detail_favourite_button);

        shareButton = (ImageButton) v.findViewById(ViewIds.gallery_detail_share_button);
        viewPager = (ImageViewTouchViewPager) v.findViewById(ViewIds.gallery_detail_viewpager);
    }

    /**
     * A count of zero shows "-" instead of "0", and a count of 4 shows "4". The button is selected
     * exactly when the media has a liked-at value.
     */
    private void showMedia(HPMedia media) {
        this.media = media;

        if(media.getLikeCount() == 0) {
            favouriteCount.setText("-");
        } else {
            favouriteCount.setText(String.valueOf(media.getLikeCount()));
        }

        favouriteButton.setSelected(media.getLikedAt() != null);
    }

    private void bindButtons() {
        shareButton.setOnClickListener(new ShareClickListener(this));

        favouriteButton.setOnClickListener(new FavouriteClickListener(this));

    }

    /**
     * Called by PageChangeListener. The page index is used directly as an index into
     * gallery.getMedia(), so pages and media must line up one to one.
     */
    void processPageChange(int position) {
        Logger.log(TAG, "processPageChange");
        media = gallery.getMedia().get(position);
        Logger.log(TAG, media.toString());
        showMedia(media);
        delegate.onMediaSelected(media);

    }

    private void loadGallery(HPGallery gallery, int position) {
        setupViewPager();
        bindButtons();

        // The checks guard only the start media. With 3 media and position 3, or with no media
        // list, nothing is shown and the delegate is not told.
        if(gallery.getMedia() !=null && gallery.getMedia().size() > position) {
            // show the media at the start position
            media = gallery.getMedia().get(position);
            showMedia(media);
            delegate.onMediaSelected(media);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(LayoutResources.fragment_gallery_detail, container, false);

        // Views must be bound before loadGallery, which uses the pager, the buttons and the count
        // text.
        bindViews(v);

        Logger.log("Fragments", "Gallery Detail Fragment initViewpager");
        if(gallery == null) {
            Logger.log("Fragments", "galery null");
        }

        loadGallery(gallery, position);

        return v;
    }

    /**
     * Redraws the count and favourite state from the current media, for example after a like
     * changed it. Before any media is shown it does nothing.
     */
    public void refresh() {
        if(media !=null) {
            showMedia(media);
        }
    }

    final void onShareClicked() {
        Logger.log("General", "shareButtonPressed() gallery fragment");

        delegate.onMediaShare(media);
    }

    final void onFavouriteClicked() {
        delegate.onMediaLike(favouriteButton,media);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // A host that does not implement MediaActionListener fails here, with its own name in the
        // message, before any view is built.
        try {
            delegate = (MediaActionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implement HPGalleryDetailFragmentDelegate");
        }
    }

    // Reads the gallery and the start position from the arguments.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getArguments();
        gallery = b.getParcelable("GALLERY_BUNDLE_STRING");
        position = b.getInt("GALLERY_POSITON_BUNDLE_STRING");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ViewRecycler.recycleViewTree(getView(), "GalleryDetailFramgent");
    }

    // Releases the delegate and the view pager.
    @Override
    public void onDestroy() {
        super.onDestroy();

        delegate = null;

        // Removes the same listener instance that setupViewPager added, before the references are
        // dropped.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = null;
        viewPager = null;
    }
}
