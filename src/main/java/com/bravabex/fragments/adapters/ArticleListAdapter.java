/*
 * Fills RecyclerView cells with RSS articles, using one cell layout for the whole list chosen by a
 * ListLayout value. getItemType turns that value into a view type from 0 to 3, and
 * createItemViewHolder inflates the matching cell. bindItemViewHolder sends article cells to
 * bindCell, which restyles them from the HPLayout theme and then sets title, description and
 * image. The constructor's click listener goes to every holder and is also the Fragment that Glide
 * loads images for.
 */
package com.bravabex.fragments.adapters;

import android.graphics.PorterDuff;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bravabex.DrawableIds;
import com.bravabex.LayoutResources;
import com.bravabex.StringIds;
import com.bravabex.core.hpconfig.HPLayout;
import com.bravabex.core.hpconfig.model.ListLayout;
import com.pkmmte.pkrss.Article;
import com.zendaren.recycler.ItemClickListener;
import com.zendaren.recycler.LoadMoreAdapter;
import com.zendaren.util.ColorUtils;
import com.zendaren.util.Logger;

import java.util.ArrayList;
import java.util.Locale;

public class ArticleListAdapter extends LoadMoreAdapter<RecyclerView.ViewHolder, Article> {

	/**
	 * bindCell reads articles by position from this list; the constructor passes the same
	 * reference to setItems.
	 */
	private ArrayList<Article> articles;

	private HPLayout layout;

	private ListLayout layoutType;

	
	public ArticleListAdapter(ArrayList<Article> articles, ItemClickListener listener, HPLayout layout, ListLayout layoutType) {
		
		this.articles  = articles;
		
	   setItems(this.articles);
	   
	   this.setClickListener(listener);
	   this.layoutType = layoutType;
	   this.layout = layout;
	}
	
	private void applyCellStyle(ArticleViewHolder holder) {
		
		int backgroundColor = layout.getTheme().getGlobalBg();
		
		int titleColor      = layout.getTheme().getAccentBg();
			
		int darkTextColor   = layout.getTheme().getDarkTxt();
		
		int lightTextColor  =  layout.getTheme().getLightTxt();
		
		/*
		 * Set the styles received from theme/layout
		 */
		holder.getTitle().setTextColor(titleColor);
		
		// MULTIPLY tints the existing background drawable with the theme color rather than
		// replacing it.
		holder.getCellView().getBackground().setColorFilter(backgroundColor, PorterDuff.Mode.MULTIPLY);
		
		// Light text on a dark background, dark text otherwise.
		if (ColorUtils.isDarkColor(backgroundColor) ) {
			holder.getDescription().setTextColor(lightTextColor);
		}else {
			holder.getDescription().setTextColor(darkTextColor);
		}
	
		holder.getFavouriteCount().setVisibility(View.GONE);
		holder.getFavouriteButton().setVisibility(View.GONE);

		
		holder.getTitle().setFont(layout.getTheme().getPrimaryFont());
		holder.getDescription().setFont(layout.getTheme().getSecondaryFont());
		
	}
	
	private void bindCell(ArticleViewHolder holder, int position) {
		
		Article article = articles.get(position);
		
		// Style is set on every bind, not once per holder, since RecyclerView reuses holders for
		// other positions.
		applyCellStyle(holder);
		
		bindArticle(holder, article);
	
		holder.setShareVisible(layout.isShareEnabled());
		
	}
	
	private void bindArticle(ArticleViewHolder holder, Article article) {
		
		// Locale.US keeps upper-casing the same whatever the device locale is.
		holder.getTitle().setText(article.getTitle().toUpperCase(Locale.US));
		
		String description = article.getDescription();
		
		// Only null counts as missing, so an empty description is shown as is. Without a
		// description, card cells drop the view and other layouts show the
		// no_description_available text.
		if (description != null) {
			holder.getDescription().setVisibility(View.VISIBLE);
			holder.getDescription().setText(description);
			holder.getDescription().setEllipsize(TextUtils.TruncateAt.END);
		}else {
			// description is unavailable
			switch(layoutType) {
			
				case CARD_LAYOUT:
					 holder.getDescription().setVisibility(View.GONE);
					 break;
					 
				default:
					holder.getDescription().setVisibility(View.VISIBLE);
					holder.getDescription().setText(StringIds.no_description_available);
					break;
			
			}
		}
		
		Uri imageUri = article.getImage();
		
		// Uri.EMPTY is handled like null.
		if (imageUri != null && ! imageUri.equals(Uri.EMPTY) ) {
			
			// load the image, with no transform
			Logger.log("General", "url: " + imageUri.toString());
			
			// The listener is cast to Fragment here, so it must be one or the first image load
			// throws ClassCastException. Images are cached at source, show the square placeholder
			// while loading and are resized to 150 by 150 pixels.
			Glide.with((Fragment)clickListener)
               .load(imageUri)
               .diskCacheStrategy(DiskCacheStrategy.SOURCE) // use the original image
               .placeholder(DrawableIds.placeholder_image_square)
               .override(150, 150)
               .into(holder.getImage());
			
			holder.showImage();
		}else {

			// set the placeholder image and hide the container
			Logger.log("General", "uri null, hiding image");
			
			holder.getImage().setImageResource(DrawableIds.placeholder_image_square);
			
			// Grid cells keep showing the placeholder square, while other layouts hide the
			// container.
			switch(layoutType) {
			
			case GRID_LAYOUT:
			     holder.showImage();
			     break;
			     
			default:
			     holder.hideImage();
				
			}
			
		}
	}
	
	@Override
	protected RecyclerView.ViewHolder createLoaderViewHolder(ViewGroup parent) {
		
	     View cellView = LayoutInflater.from(parent.getContext())
	                                   .inflate(LayoutResources.list_loader_layout, parent, false);
		 return new LoaderViewHolder(cellView);
				                                        
	}

	@Override
	protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		
		View cellView = null;
		
		switch(viewType) {
		
		// Cases 0 to 3 pair with getItemType's values for the left, right, card and grid layouts,
		// so change both together.
		case 0:
			 cellView = LayoutInflater.from(parent.getContext())
                                      .inflate(LayoutResources.list_cell_left, parent, false);
			 break;
			 
		case 1:
			 cellView = LayoutInflater.from(parent.getContext())
                     				  .inflate(LayoutResources.list_cell_right, parent, false);
			 
			 break;
			
		case 2:
			 cellView = LayoutInflater.from(parent.getContext())
		                              .inflate(LayoutResources.list_cell_card, parent, false);
			 break;
			
		case 3:
		
			 cellView = LayoutInflater.from(parent.getContext())
	                                  .inflate(LayoutResources.list_cell_grid, parent, false);
	         
	         break;
		}
		
		return new ArticleViewHolder(cellView, this.clickListener);
	}

	@Override
	protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
		
		// Loader holders are left unbound.
		if (holder instanceof ArticleViewHolder) {
			bindCell((ArticleViewHolder) holder, position);
		}
	}
	
	@Override
	protected int getItemType(int position) {
		
		// The type depends only on layoutType, never on position, and a layout matching no case
		// stays 0, the left cell.
		int type = 0;
		
		switch(layoutType) {
		
		case LEFT_LAYOUT:
			 type = 0;
			 break;
			 
		case RIGHT_LAYOUT:
			 type = 1;
			 break;
			 
		case  CARD_LAYOUT:
			  type = 2;
			  break;
		case  GRID_LAYOUT:
			  type = 3;
			  break;
		
		}
		
		return type;
	}

}
