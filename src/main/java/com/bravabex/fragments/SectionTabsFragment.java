/*
 * Builds a tab strip and a list of child fragments from the host's sections, then swaps the chosen
 * section's fragment into the container when a tab is clicked. onActivityCreated rebuilds both
 * lists, gives each tab a TabClickListener holding its index, and selects tab 0. selectTab
 * restyles the headers through the delegate and shows the fragment through child fragment
 * transactions. List responses, refresh ends and request completions are routed by section id to
 * the ListFragment child with that identifier. Activity results are passed on to every child
 * fragment.
 */
package com.bravabex.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bravabex.LayoutResources;
import com.bravabex.ViewIds;
import com.bravabex.core.hpconfig.HPPage;
import com.bravabex.core.hpconfig.HPSection;
import com.bravabex.view.HPBodyTab;
import com.zendaren.util.Logger;

import java.util.ArrayList;

/**
 * Hosts one tab per Twitter, RSS or list section from the delegate, each with its child
 * fragment; other section types get neither, so tab and fragment indexes match.
 */
public class SectionTabsFragment extends BaseSectionFragment {
	private static final String TAG = SectionTabsFragment.class.getSimpleName();

	private LinearLayout tabContainer;

	private ArrayList<HPBodyTab> tabs = new ArrayList<>();
	private ArrayList<Fragment> fragments = new ArrayList<>();

	/**
	 * Null until the first selection, so the early return in selectTab can't skip the first call
	 * for tab 0.
	 */
	private Integer selectedPosition = null; // used for dirty state check

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View fragment = inflater.inflate(
				LayoutResources.fragment_body_tab, container, false);
		tabContainer = (LinearLayout) fragment
				.findViewById(ViewIds.fragment_manager_tab_container);
		// layout is filled in by the base onAttach, which runs before onCreateView, so its theme
		// is available here.
		fragment.findViewById(ViewIds.fragment_manager_fragment_container).setBackgroundColor(layout.getTheme().getGlobalBg());
		return fragment;
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
		// Every child gets every result, whichever child started the request.
		for(Fragment fragment : fragments){
			fragment.onActivityResult(requestCode,resultCode,data);
		}
	}

	@Override public void onAttach(Context context) {
		super.onAttach(context);
	}

	private LinearLayout.LayoutParams createTabLayoutParams() {
		// Zero width with weight 1 shares the strip equally against the weight sum set in
		// setupTabs; with three tabs each gets a third.
		return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,
				1.0f);
	}

	public void updateFragment(String sectionId, HPPage page) {
		ListFragment fragment = findListFragment(sectionId);
		if (fragment != null) {
			fragment.onListResponse(sectionId, page);
		}
	}

	public void resetFragment(String sectionId, String error) {
		ListFragment fragment = findListFragment(sectionId);
		if (fragment != null) {
			fragment.onRefreshFinished(sectionId);
		}
	}

	public void notifyFragment(String sectionId) {
		ListFragment fragment = findListFragment(sectionId);
		if (fragment != null) {
			fragment.onRequestDone(sectionId);
		}
	}

	private HPBodyTab createTab(HPSection hpSection) {
		HPBodyTab tab;
		LayoutInflater inflater = LayoutInflater.from(getContext());
		tab = (HPBodyTab) inflater.inflate(LayoutResources.body_tab_layout, tabContainer, false);
		tab.setTitle(hpSection.getTitle());
		return tab;
	}

	private void refreshListFragments() {
		// Every ListFragment child is cleared on each tab switch, not only the one being shown.
		for (Fragment fragment : fragments) {
			if (fragment instanceof ListFragment) {
				((ListFragment) fragment).clearContents();
			}
		}
	}

	private void addTabView(HPBodyTab tab) {
		tabContainer.addView(tab, createTabLayoutParams());
	}

	private void setTabClickListener(HPBodyTab view, int i) {
		view.setOnClickListener(new TabClickListener(this, i));
	}

	private void attachFragments() {
		// All children are re-attached in one transaction before showFragment replaces the
		// container's content.
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		for (Fragment fragment : fragments) {
			transaction.attach(fragment);
		}

		transaction.commit();
	}

	// package-private so that TabClickListener can reach it
	void selectTab(int position) {
		Logger.log(TAG, "position selected: " + position);
		// dont do anything if we have already selected the correct tab
		if (selectedPosition != null && selectedPosition == position) return;

		// The selected tab gets styleHeader and every other tab styleHeaderContrast; for position
		// 1 of three tabs, tabs 0 and 2 get the contrast style.
		for (int i = 0; i < tabs.size(); i++) {
			if (i != position) {
				delegate.styleHeaderContrast(tabs.get(i));
			} else {
				delegate.styleHeader(tabs.get(i));
			}
		}

		selectedPosition = position;

		showTab(position);
	}

	private void addSectionFragment(final HPSection hpSection) {
		Fragment fragment = null;
		Logger.log(TAG, hpSection.getType().toString());
		switch (hpSection.getType()) {
			case TWITTER:
				// Twitter and RSS fragments get the no-contents title from the delegate; list
				// fragments don't.
				fragment = TwitterFragment.newInstance(hpSection, title,true);
				break;
			case RSS:
				fragment = RssFragment.newInstance(hpSection, title,true);
				break;
			case LIST:
				fragment = ListFragment.newInstance(hpSection, true);
				break;
			default:
				break;
		}

		// Unknown section types add nothing, and get no tab either.
		if (fragment != null) fragments.add(fragment);
	}

	private ListFragment findListFragment(String sectionId) {
		for (Fragment fragment : fragments) {
			if (fragment instanceof ListFragment && ((ListFragment) fragment).getIdentifier()
					.equals(sectionId)) {
				return (ListFragment) fragment;
			}
		}

		return null;
	}

	private void showTab(int position) {
		// Order matters: contents are cleared and children attached before the chosen fragment
		// replaces the container.
		refreshListFragments();
		attachFragments();
		showFragment(position);
	}

	private void showFragment(int position) {
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		// position is a tab index, and tabs and fragments have equal sizes, so it indexes a real
		// fragment.
		Logger.log(TAG, fragments.get(position).toString());
		transaction.replace(ViewIds.fragment_manager_fragment_container
				, fragments.get(position));
		transaction.commit();
	}

	private void setupTabs() {
		// A weight sum equal to the tab count, with weight 1 per tab, gives each tab 1/n of the
		// width.
		tabContainer.setWeightSum(tabs.size());
		for (HPBodyTab tab : tabs) {
			setTabClickListener(tab, tabs.indexOf(tab));
			addTabView(tab);
		}
	}

	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Sections are read from the delegate again here rather than taken from the list cached in
		// onAttach.
		ArrayList<HPSection> sections = delegate.getListSections();

		// Both lists and the selection are cleared first, so running this again rebuilds them
		// instead of appending duplicates, and selects the first tab again.
		tabs.clear();
		fragments.clear();
		selectedPosition = null;

		for (HPSection hpSection : sections) {
			Logger.log(TAG, "Sections: " + hpSection.toString());
			addSectionFragment(hpSection);
			// A tab is only added when addSectionFragment grew the fragment list; sections [LIST,
			// unknown, RSS] give two fragments and two tabs, at indexes 0 and 1.
			if (tabs.size() < fragments.size()) tabs.add(createTab(hpSection));
		}

		setupTabs();

		// With no supported sections, no tab is selected and the container stays empty.
		if (fragments.size() > 0) {
			selectTab(0);
		}
	}

	@Override public void onDestroy() {
		super.onDestroy();
		Logger.log("General", "tabfragmentManager onDestroy");
		delegate = null;
		tabs.clear();
		fragments.clear();
	}

}
