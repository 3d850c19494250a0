/*
 * Wraps the inflated loader row of a load-more list. It keeps the row's root view and binds no
 * data.
 */
package com.bravabex.fragments.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LoaderViewHolder extends RecyclerView.ViewHolder {

  private View root;

  public LoaderViewHolder(View itemView) {
    super(itemView);
    this.root = itemView;
  }

}
