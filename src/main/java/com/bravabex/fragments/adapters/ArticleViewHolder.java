/*
 * Holds the views of one article cell, found by fixed ids when the holder is created, and forwards
 * taps to an ItemClickListener. The adapter reads these views through the getters to style and
 * fill them. It toggles the image container and share button through showImage, hideImage and
 * setShareVisible. Taps on the cell report onItemClick and taps on the share button report
 * onItemLongClick, both with the holder's adapter position.
 */
package com.bravabex.fragments.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravabex.ViewIds;
import com.bravabex.view.ExtendedTextView;
import com.zendaren.recycler.ItemClickListener;
import com.zendaren.util.Logger;

public class ArticleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

	private final static String TAG = ArticleViewHolder.class.getSimpleName();
	
	/**
	 * Receives both cell taps and share-button taps, as routed in onClick.
	 */
	private ItemClickListener clickListener;
	
	
	private ImageView image;
	
	private ExtendedTextView title;
	
	private ExtendedTextView description;
	
	private View cellView;
	
	/**
	 * May be absent from a cell layout, so hideImage and showImage check it for null.
	 */
	private final View imageContainer;
	
	private final View proximityBar;
	
	private final View proximityLabelContainer;
	
	private final TextView proximityLabel;
	
	private View buttonContainer;
	
	private ExtendedTextView favouriteCount;
	
	private ImageButton shareButton;
	
	private ImageButton favouriteButton;
	
	/**
	 * Every cell layout given to this holder must contain the proximity views and the share
	 * button, since they are used here without a null check.
	 */
	public ArticleViewHolder(View cellView, ItemClickListener clickListener) {
		super(cellView);
		
		this.clickListener = clickListener;
		this.cellView = cellView;
		this.clickListener = clickListener;
		
		/*
		 * Extract the ui elements from the article cell using known ids
		 */
		this.image = (ImageView) cellView.findViewById(ViewIds.list_cell_image);
	
		this.imageContainer = cellView.findViewById(ViewIds.list_cell_image_container);
		
		this.title = (ExtendedTextView) cellView.findViewById(ViewIds.list_cell_title);
		
		this.description = (ExtendedTextView) cellView.findViewById(ViewIds.list_cell_description);
		
		this.proximityBar = cellView.findViewById(ViewIds.list_proximity_bar);
		
		this.proximityLabelContainer = cellView.findViewById(ViewIds.list_proximity_label_container);
		
		this.proximityLabel = (TextView) cellView.findViewById(ViewIds.list_proximity_label);
		
		this.buttonContainer = cellView.findViewById(ViewIds.list_cell_button_container);
		
		this.favouriteCount = (ExtendedTextView) cellView.findViewById(ViewIds.list_cell_favourite_count_text);
		
		this.shareButton = (ImageButton) cellView.findViewById(ViewIds.list_cell_share_button);
		
		this.favouriteButton = (ImageButton) cellView.findViewById(ViewIds.list_cell_favourite_button);
		
		// The proximity bar and labels start hidden for every new holder.
		setProximityVisibility(false, false);
		
		this.cellView.setOnClickListener(this);
		this.shareButton.setOnClickListener(this);
	
	}
	
	public ExtendedTextView getDescription() {
		return description;
	}
	
	public ImageButton getFavouriteButton() {
		return favouriteButton;
	}
	
	public View getCellView() {
		return cellView;
	}
	
	public ExtendedTextView getFavouriteCount() {
		return favouriteCount;
	}
	
	public void hideImage() {
		if (imageContainer != null) {
			imageContainer.setVisibility(View.GONE);
		}
	}
	
	public void showImage() {
		
		if (imageContainer != null) {
			imageContainer.setVisibility(View.VISIBLE);
		}
		
		// The image view itself is made visible even when the layout has no container.
		this.image.setVisibility(View.VISIBLE);
	}
	
	
	public void setProximityVisibility(boolean barsVisible, boolean labelsVisible) {
		
		Logger.log(TAG, "bars visible: " + barsVisible + ",  labels visible: " + labelsVisible);
		
		if (barsVisible) {
			this.proximityBar.setVisibility(View.VISIBLE);
		}else {
			this.proximityBar.setVisibility(View.GONE);
		}
		
		if (labelsVisible) {
			this.proximityLabelContainer.setVisibility(View.VISIBLE);
		}else {
			this.proximityLabelContainer.setVisibility(View.GONE);
		}
		
	}

	public void setShareVisible(boolean visible) {
		
		if (visible) {
			this.shareButton.setVisibility(View.VISIBLE);
		}else {
			this.shareButton.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View view) {
		
		// getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no adapter
		// position, and that value is passed on unchanged.
		if (view == cellView) { 
			clickListener.onItemClick(view, getAdapterPosition() );
		}else if (view == shareButton) {
			// A share tap is reported through onItemLongClick, so the listener tells it apart from
			// a cell tap by the method called.
			clickListener.onItemLongClick(view, getAdapterPosition());
		}
	}
	
	public  ExtendedTextView getTitle() {
		return title;
	}
	

	public ImageView getImage() {
		return image;
	}
}
