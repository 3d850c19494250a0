package com.bravabex.fragments.adapters;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decoration to add a space around the grid item.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

  private int spanCount;
  private int spacing;
  private boolean includeEdge;

  public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
    this.spanCount = spanCount;
    this.spacing = spacing;
    this.includeEdge = includeEdge;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // Columns assume rows are filled left to right with spanCount items each.
    int position = parent.getChildAdapterPosition(view); // item position
    int column = position % spanCount; // item column

    if (includeEdge) {
      // Example with spanCount 3, spacing 30: left/right are 30/10, 20/20 and 10/30, so every
      // inner gap and both outer edges are 30. Integer division can lose a pixel when spacing is
      // not a multiple of spanCount.
      outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1/spanCount) * spacing)
      outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1/spanCount) * spacing)

      if (position < spanCount) { // top edge
        outRect.top = spacing;
      }
      outRect.bottom = spacing; // item bottom
    } else {
      // Same example without edges: 0/20, 10/10, 20/0. Inner gaps stay 30 and outer edges are 0.
      // Only rows after the first get top space.
      outRect.left = column * spacing / spanCount; // column * ((1/spanCount) * spacing)
      outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1/spanCount) * spacing)
      if (position >= spanCount) {
        outRect.top = spacing; // item top
      }
    }
  }
}
