/*
 * Toggles a clicked TagButton's selected state and copies the new state onto its HPTag; other
 * views fail the cast.
 */
package com.bravabex.fragments;

import android.view.View;

import com.bravabex.view.TagButton;

class TagClickListener implements View.OnClickListener {
	final HPTagFragment tagFragment;

	TagClickListener(HPTagFragment hpTagFragment) {
		this.tagFragment = hpTagFragment;
	}


	@Override public void onClick(View view) {
		view.setSelected(!view.isSelected());
		((TagButton) view).getHPTag().setSelected(view.isSelected());
	}
}
