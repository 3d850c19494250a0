/*
 * Builds a section grid screen. onCreateView inflates fragment_body_grid and binds both views.
 * onViewCreated then either shows title in the empty view or, through setupRecyclerView, gives the
 * RecyclerView a grid layout manager, a spacing decoration and a GridAdapter over items, with this
 * fragment as its click listener.
 */
package com.bravabex.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravabex.ConfigValues;
import com.bravabex.DimenIds;
import com.bravabex.LayoutResources;
import com.bravabex.ViewIds;
import com.bravabex.fragments.adapters.GridAdapter;
import com.bravabex.fragments.adapters.GridSpacingDecoration;
import com.bravabex.view.ExtendedTextView;
import com.zendaren.recycler.ItemClickListener;

/**
 * Shows the attached sections as a grid, or the title in a text view when there are none. Tapping
 * an item asks the delegate to open that section.
 */
public class SectionGridFragment extends BaseSectionFragment implements ItemClickListener {
	/**
	 * Both views are looked up in bindViews during onCreateView and are null until then;
	 * onViewCreated relies on that order.
	 */
	private ExtendedTextView emptyView;
	private RecyclerView recyclerView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View fragment = inflater.inflate(LayoutResources.fragment_body_grid, container, false);
		bindViews(fragment);
		return fragment;
	}

	private void bindViews(View fragment) {
		recyclerView = (RecyclerView) fragment
				.findViewById(ViewIds.fragment_body_grid_recyclerview);
		emptyView = (ExtendedTextView) fragment.findViewById(ViewIds.fragment_body_grid_empty_view);
	}

	@Override
	public void onItemClick(View view, int position) {
		// The position indexes the same list handed to the adapter, so it maps straight to the
		// clicked section.
		delegate.onSectionClick(items.get(position));
	}

	@Override
	public void onItemLongClick(View view, int position) {

	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The adapter is only built when there is something to show. An empty list leaves the grid
		// hidden and never configured.
		if(items.isEmpty()){
			emptyView.setText(title);
			emptyView.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
		}else {
			emptyView.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
			setupRecyclerView();
		}
		// Set in both branches so the empty state also gets the theme background.
		view.setBackgroundColor(layout.getTheme().getGlobalBg());
	}
	private void setupRecyclerView() {
		Resources resources = getResources();
		// The column count comes from an integer resource, so it can differ between device
		// configurations.
		final int spanCount = resources.getInteger(ConfigValues.gallery_span);
		final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount, GridLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		int spacing = resources.getDimensionPixelSize(DimenIds.gallery_fragment_layout_padding);
		boolean includeEdge = true;
		// The decoration gets the same span count as the layout manager.
		recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, includeEdge));
		// recyclerView is looked up again with each new view, so this adapter and decoration go
		// onto a fresh RecyclerView and decorations do not pile up.
		GridAdapter adapter = new GridAdapter(items, this);
		recyclerView.setAdapter(adapter);
	}
}
