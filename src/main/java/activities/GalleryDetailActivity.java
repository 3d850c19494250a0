/*
 * Shows one gallery full screen through a GalleryDetailFragment and acts as that fragment's media
 * listener. The gallery and its start position come from the saved instance state when the
 * activity is re-created, and otherwise from BravaBexManager, where LargeLayoutDetailActivity
 * stores them before opening this screen. The header styling also comes from BravaBexManager.
 * Media callbacks from the fragment set the navigation bar title, toggle likes and share media. A
 * finished request refreshes the fragment.
 */
package activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageButton;

import com.bumptech.glide.Glide;
import com.bravabex.activity.HubActivity;
import com.bravabex.core.BravaBexManager;
import com.bravabex.core.hpconfig.HPGallery;
import com.bravabex.core.hpconfig.HPMedia;
import com.bravabex.fragments.GalleryDetailFragment;
import com.bravabex.fragments.listeners.MediaActionListener;
import com.zendaren.util.Logger;
import com.zendaren.util.ViewRecycler;

import navigation.NavigationHost;

import fragments.NavigationBarFragment;

import plus.hub.rmmeventi.R;

public class GalleryDetailActivity extends HubActivity implements NavigationHost, MediaActionListener {

	private HPGallery gallery;
	private GalleryDetailFragment galleryFragment;
	private NavigationBarFragment navigationBar;
	/**
	 * Index of the media the fragment opens on; it is written only in onCreate and saved again in
	 * onSaveInstanceState.
	 */
	private int galleryPosition = 0;

	private void showGalleryFragment() {
		if (gallery != null) {
			// With a null gallery nothing is added and the container stays empty. replace, unlike
			// add, removes any fragment already in the container, including one the system
			// restored on re-creation, so only one detail fragment is shown.
			galleryFragment = GalleryDetailFragment.newInstance(this.gallery, galleryPosition);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.template_gallery_detail_fragment_container, galleryFragment)
					.commit();
		}
	}

	private void prepareViews() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery_detail);

		// Saved state is checked first so a re-created activity keeps its own gallery, even if
		// BravaBexManager has since been given a different one.
		if ((savedInstanceState != null) && (savedInstanceState.containsKey("GALLERY_BUNDLE_STRING"))) {
			gallery = savedInstanceState.getParcelable("GALLERY_BUNDLE_STRING");
			Logger.log("Fragments", "gallery taken from saved state");
			galleryPosition = savedInstanceState.getInt("GALLERY_POSITION_BUNDLE_STRING");
		} else {
			// On a fresh start, both the gallery and the start position come from BravaBexManager.
			gallery = BravaBexManager.getInstance().getGallery();
			galleryPosition = BravaBexManager.getInstance().getGalleryPosition();
		}

		showGalleryFragment();

		prepareViews();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Logger.log("Fragments", "onSaveInstanceState");
		// Uses the same keys that onCreate reads back.
		outState.putParcelable("GALLERY_BUNDLE_STRING", gallery);
		outState.putInt("GALLERY_POSITION_BUNDLE_STRING", galleryPosition);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The fragment references are dropped before the view tree is recycled and Glide's memory
		// cache is cleared.
		navigationBar = null;
		galleryFragment = null;
		ViewRecycler.recycleViewTree(findViewById(R.id.gallery_detail_root), "Gallery Detail");
		Glide.get(this).clearMemory();
	}

	@Override
	public String getHeaderTitle() {
		// There is no fixed header title; onMediaSelected puts each media title on the navigation
		// bar instead.
		return null;
	}

	@Override
	public String getIconUrl() {
		// This and the following style getters return the values LargeLayoutDetailActivity passed
		// to BravaBexManager.setGallery.
		return BravaBexManager.getInstance().getGalleryIconUrl();
	}

	@Override
	public String getFontPath() {
		return BravaBexManager.getInstance().getGalleryFontPath();
	}

	@Override
	public int getBackgroundColor() {
		return BravaBexManager.getInstance().getGalleryBarColor();
	}

	@Override
	public int getDarkTextColor() {
		return BravaBexManager.getInstance().getGalleryDarkTextColor();
	}

	@Override
	public int getLightTextColor() {
		return BravaBexManager.getInstance().getGalleryLightTextColor();
	}

	@Override
	public float getTitleSize() {
		return BravaBexManager.getInstance().getGalleryTitleSize();
	}

	@Override
	public boolean isBackButtonHidden() {
		return false;
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		// Only the fragment with the navigation bar id is kept. onMediaSelected depends on this
		// reference, so the bar has to be attached before any media is selected.
		switch (fragment.getId()) {
			case R.id.navigation_bar_gallery_detail:
				navigationBar = (NavigationBarFragment) fragment;
				break;
			default:
				break;
		}
	}

	@Override
	public void onRequestDone(String tag) {
		super.onRequestDone(tag);
		// Reloads the detail fragment after a request such as a like toggle, so it shows the
		// updated media state.
		galleryFragment.refresh();
	}

	@Override
	public void onMediaSelected(HPMedia media) {
		navigationBar.setTitle(media.getTitle());
	}

	@Override
	public void onMediaLike(ImageButton button, HPMedia media) {
		// Hands the tapped button and the media to HubActivity.toggleMedia, with null as the third
		// argument.
		toggleMedia(button, media, null);
	}

	@Override
	public void onMediaShare(HPMedia media) {
		shareMedia(media);
	}

}
