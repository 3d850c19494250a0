/*
 * Draws a divider drawable under each visible child of a RecyclerView, on top of the item views.
 */
package com.bravabex.fragments.adapters;

import android.support.v4.content.ContextCompat;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravabex.DimenIds;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	private static final int[] ATTRS = new int[]{
		    android.R.attr.listDivider
		};
	
	private Drawable divider;

	/**
	 * divider_line is a drawable resource id, and the drawable is loaded once and reused for every
	 * child.
	 */
	public DividerItemDecoration(Context context, int divider_line) {
		divider = ContextCompat.getDrawable(context, divider_line);
	}

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		
		// Dividers are inset from the left by the padding plus general_margin and end at the right
		// padding.
		int left = parent.getPaddingLeft()+  parent.getContext().getResources().getDimensionPixelSize(DimenIds.general_margin);
		int right = parent.getWidth() - parent.getPaddingRight();

		int childCount = parent.getChildCount();
		
		for (int i = 0; i < childCount; i++) {
			
			View child = parent.getChildAt(i);

			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();

			// For a child ending at 200 px with an 8 px bottom margin and a 2 px intrinsic height,
			// the divider spans 208 to 210.
			int top = child.getBottom() + params.bottomMargin;
			int bottom = top + divider.getIntrinsicHeight();

			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}

	
}
