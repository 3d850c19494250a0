/*
 * Holds the views of one content cell and looks each one up by id once, when the holder is built.
 * The adapter fills them through the getters and switches parts on or off with the two visibility
 * methods. Taps on the cell, the share button and the favourite button are passed to the
 * CellActionListener together with the cell's adapter position.
 */
package com.bravabex.fragments.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravabex.ViewIds;
import com.bravabex.fragments.listeners.CellActionListener;
import com.bravabex.view.ExtendedTextView;
import com.zendaren.util.Logger;

public class ListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

  /**
   * Log tag used by setProximityVisible.
   */
  private String tag = "INDOOR";

  private View root;
  private CellActionListener listener;

  private ImageView image;
  private ExtendedTextView title;
  private ExtendedTextView description;

  private View proximityBar;
  private View proximityLabelContainer;
  private TextView proximityLabel;

  private ImageButton shareButton;
  private ImageButton favouriteButton;
  private View buttonContainer;
  private ExtendedTextView favouriteCount;

  /**
   * Every cell layout inflated for this holder must contain all of these ids. A missing share or
   * favourite button leaves its field null, and setting its click listener below then throws.
   */
  public ListViewHolder(View itemView, CellActionListener fragment) {
    super(itemView);
    this.root = itemView;
    listener = fragment;
    image   = (ImageView) itemView.findViewById(ViewIds.list_cell_image);
    title   = (ExtendedTextView) itemView.findViewById(ViewIds.list_cell_title);
    description = (ExtendedTextView) itemView.findViewById(ViewIds.list_cell_description);

    proximityBar = itemView.findViewById(ViewIds.list_proximity_bar);
    proximityLabelContainer = itemView.findViewById(ViewIds.list_proximity_label_container);
    proximityLabel = (TextView) itemView.findViewById(ViewIds.list_proximity_label);

    buttonContainer = itemView.findViewById(ViewIds.list_cell_button_container);
    favouriteCount = (ExtendedTextView) itemView.findViewById(ViewIds.list_cell_favourite_count_text);
    shareButton = (ImageButton) itemView.findViewById(ViewIds.list_cell_share_button);
    favouriteButton = (ImageButton) itemView.findViewById(ViewIds.list_cell_favourite_button);

    root.setOnClickListener(this);
    shareButton.setOnClickListener(this);
    favouriteButton.setOnClickListener(this);
  }

  public ExtendedTextView getDescription() {
    return description;
  }

  public ImageButton getFavouriteButton() {
    return favouriteButton;
  }

  public View getRoot() {
    return root;
  }

  public ExtendedTextView getFavouriteCount() {
    return favouriteCount;
  }

  public ExtendedTextView getTitle() {
    return title;
  }

  public ImageView getImage() {
    return image;
  }

  public View getProximityBar() {
    return proximityBar;
  }

  public TextView getProximityLabel() {
    return proximityLabel;
  }

  /**
   * GONE, unlike INVISIBLE, frees the space, so a hidden bar or label does not leave a gap in the
   * cell. The bar follows barVisible and the label container follows labelVisible, independently
   * of each other.
   */
  public void setProximityVisible(boolean barVisible, boolean labelVisible){
    //Show or hide according to booleans
    Logger.log(tag, "bars visible: "+barVisible +",  labels visible: "+labelVisible);
    if(barVisible){
      proximityBar.setVisibility(View.VISIBLE);
    }else{
      proximityBar.setVisibility(View.GONE);
    }

    if(labelVisible){
      proximityLabelContainer.setVisibility(View.VISIBLE);
    }else{
      proximityLabelContainer.setVisibility(View.GONE);
    }
  }

  /**
   * The favourite button and its count are always shown or hidden together, while share is toggled
   * on its own.
   */
  public void setButtonsVisible(boolean favouriteVisible, boolean shareVisible){
    //Show or hide according to booleans
    if(favouriteVisible) {
      favouriteButton.setVisibility(View.VISIBLE);
      favouriteCount.setVisibility(View.VISIBLE);
    } else {
      favouriteButton.setVisibility(View.GONE);
      favouriteCount.setVisibility(View.GONE);
    }

    if(shareVisible){
      shareButton.setVisibility(View.VISIBLE);
    }else{
      shareButton.setVisibility(View.GONE);
    }
  }


  /**
   * The cell reports through onItemClick and the share button through onButtonClick. A plain
   * click on the favourite button is reported through onButtonLongClick.
   */
  @Override
  public void onClick(View v) {
    // The views are compared by reference, so only the three views registered in the constructor
    // are recognised. The position passed on can be NO_POSITION (-1) if the item has already been
    // removed.
    if(v == root) {
      listener.onItemClick(v, getAdapterPosition());
    }else if( v == shareButton) {
      listener.onButtonClick(shareButton,  getAdapterPosition());
    }else if(v == favouriteButton){
      listener.onButtonLongClick(favouriteButton, getAdapterPosition());
    }
  }
}
