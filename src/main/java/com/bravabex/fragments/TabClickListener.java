/*
 * Click handler that selects the tab at the index fixed at construction on its SectionTabsFragment
 * host.
 */
package com.bravabex.fragments;

import android.view.View;

class TabClickListener implements View.OnClickListener {

	final SectionTabsFragment host;
	final int position;

	TabClickListener(SectionTabsFragment host, int position) {

		this.host = host;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		host.selectTab(position);
	}
}
