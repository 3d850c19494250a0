/*
 * Shows a gallery's media as a grid of cells, or an overlay message when there is none.
 * onCreateView only finds the overlay and the recycler; the grid is built later by setGallery, so
 * setGallery must follow onCreateView. A cell click arrives through onItemClick and is passed on,
 * by position, to the PositionListener given in setListener.
 */
package com.bravabex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravabex.ColorIds;
import com.bravabex.ConfigValues;
import com.bravabex.DimenIds;
import com.bravabex.LayoutResources;
import com.bravabex.StringIds;
import com.bravabex.ViewIds;
import com.bravabex.core.hpconfig.HPGallery;
import com.bravabex.fragments.adapters.GalleryAdapter;
import com.bravabex.fragments.adapters.GridSpacingDecoration;
import com.bravabex.fragments.listeners.CellClickListener;
import com.bravabex.fragments.listeners.PositionListener;
import com.bravabex.view.ExtendedTextView;

public class GalleryFragment extends Fragment implements CellClickListener {
	
	public static String TAG = GalleryFragment.class.getSimpleName();

	private HPGallery gallery;
  private View overlayContainer;
	private ExtendedTextView overlayText;
	private PositionListener listener;
	private RecyclerView recyclerView = null;

	private void setupRecycler() {
		// The column count comes from an integer resource. Orientation 1 is vertical, and the
		// layout is not reversed.
		int span = getResources().getInteger(ConfigValues.gallery_span);

		GalleryAdapter adapter = new GalleryAdapter(gallery.getMedia(), this);
		RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), span, 1, false);

		// Fixed size tells the recycler that adapter changes never change its own size.
		recyclerView.setHasFixedSize(true);
		recyclerView.setBackgroundColor(getResources().getColor(ColorIds.white));

		recyclerView.setLayoutManager(gridLayoutManager);
		recyclerView.addItemDecoration(new GridSpacingDecoration(span, getResources().getDimensionPixelSize(DimenIds.gallery_fragment_layout_padding), true));
		recyclerView.setAdapter(adapter);
	}

	private void updateOverlay() {
    // Null and empty media lists both count as no gallery and show the overlay text.
    if(gallery.getMedia() ==null || gallery.getMedia().size() <=0) {
      overlayContainer.setVisibility(View.VISIBLE);
      overlayText.setText(StringIds.no_gallery_available);
    } else {
      overlayContainer.setVisibility(View.GONE);
    }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutResources.fragment_gallery, container, false);
		
		overlayContainer = v.findViewById(ViewIds.label_overlay);
		overlayText = (ExtendedTextView) v.findViewById(ViewIds.overlay_label);
		recyclerView = (RecyclerView) v.findViewById(ViewIds.gallery_recycler_view);

		return v;
	}

	@Override
	public void onItemClick(View view, int position) {
		// The adapter's position is passed on unchanged; setListener must have been called first.
		listener.onPositionChanged(position);
	}

	public void setGallery(HPGallery gallery) {
		this.gallery = gallery;
		setupRecycler();
		updateOverlay();
	}
	
	public void setListener(PositionListener listener) {
		this.listener = listener;
	}

  // Releases the listener and the recycler view.
  @Override
  public void onDestroy() {
    super.onDestroy();
		listener = null;
		// Detaches the adapter from the recycler before the reference is dropped.
		recyclerView.setAdapter(null);
		recyclerView = null;
  }
}
