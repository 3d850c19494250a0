/*
 * Binds HPContent items into RecyclerView cells on top of LoadMoreAdapter, which asks for loader
 * rows and item rows through the create and bind hooks overridden here. layoutType picks one cell
 * layout for every row. actionType decides whether a cell shows the proximity bar, the distance
 * label or neither. The contentIds and colors lists run in parallel and map a region id to its
 * proximity colour. Each bind restyles the cell from the layout theme and then resets every field,
 * because holders are recycled between items.
 */
package com.bravabex.fragments.adapters;

import android.graphics.PorterDuff;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bravabex.DrawableIds;
import com.bravabex.LayoutResources;
import com.bravabex.StringIds;
import com.bravabex.core.hpconfig.HPContent;
import com.bravabex.core.hpconfig.HPLayout;
import com.bravabex.core.hpconfig.model.ActionType;
import com.bravabex.core.hpconfig.model.ListLayout;
import com.bravabex.core.hpconfig.model.Proximity;
import com.bravabex.fragments.listeners.CellActionListener;
import com.zendaren.recycler.LoadMoreAdapter;
import com.zendaren.util.ColorUtils;

import java.util.ArrayList;
import java.util.Locale;

public class ContentListAdapter extends LoadMoreAdapter<RecyclerView.ViewHolder, HPContent> {

  private CellActionListener fragment;
  private ArrayList<HPContent> contents;
  /**
   * Indexed in step with colors: the id at index i uses colors.get(i). For example, ids [7, 12]
   * with colors [near, far] give content in region 12 the far colour.
   */
  private ArrayList<Integer> contentIds = new ArrayList<>();
  private ArrayList<Proximity> colors = new ArrayList<>();

  private boolean isIndoor = false;
  private boolean isOutdoor = false;

  private ListLayout layoutType;
  private HPLayout layout;

  /**
   * The same contents list is handed to setItems and also kept here. bindCell reads positions from
   * this field, so both views of the list must stay the same list.
   */
  public ContentListAdapter(ArrayList<HPContent> contents, ArrayList<Integer> contentIds, ArrayList<Proximity> colors, CellActionListener fragment, HPLayout layout, ListLayout layoutType, ActionType actionType) {

    this.contents = contents;
    this.colors = colors;
    this.contentIds = contentIds;

    setItems(contents);

    this.fragment = fragment;
    this.layoutType = layoutType;
    applyListType(actionType);
    this.layout = layout;
  }

  /**
   * INDOOR_LIST turns on the proximity bar, OUTDOOR_LIST turns on the distance label, and any
   * other type hides both through setProximityVisible in bindCell. A null actionType throws
   * NullPointerException at the switch.
   */
  private void applyListType(ActionType actionType){
    switch(actionType){
      case INDOOR_LIST:
        isIndoor = true;
        isOutdoor = false;
        break;
      case OUTDOOR_LIST:
        isIndoor = false;
        isOutdoor = true;
        break;
      default:
        isIndoor = false;
        isOutdoor = false;
        break;
    }
  }

  /**
   * The title and the favourite badge both take the theme's accent colour. The description and
   * badge text use light text on a dark colour and dark text otherwise, so they stay readable on
   * either.
   */
  private void styleCell(ListViewHolder holder){
    int background = layout.getTheme().getSecondaryBg();
    int favourite = layout.getTheme().getAccentBg();
    int title = layout.getTheme().getAccentBg();
    int lText = layout.getTheme().getLightTxt();
    int dText = layout.getTheme().getDarkTxt();

    //Update title color (from theme)
    holder.getTitle().setTextColor(title);
    // MULTIPLY tints the cell's background drawable with the theme colour rather than replacing
    // it, so the drawable's shape is kept. Each cell layout needs a non-null background.
    holder.getRoot().getBackground().setColorFilter(background, PorterDuff.Mode.MULTIPLY);

    if(ColorUtils.isDarkColor(background)){
      holder.getDescription().setTextColor(lText);
    }else{
      holder.getDescription().setTextColor(dText);
    }

    holder.getFavouriteCount().getBackground().setColorFilter(favourite, PorterDuff.Mode.MULTIPLY);

    if(ColorUtils.isDarkColor(favourite)){
      holder.getFavouriteCount().setTextColor(lText);
    }else{
      holder.getFavouriteCount().setTextColor(dText);
    }

    holder.getTitle().setFont(layout.getTheme().getPrimaryFont());
    holder.getDescription().setFont(layout.getTheme().getSecondaryFont());
  }


  /**
   * Styling comes first, then the per-item data; this order runs on every bind, so a recycled cell
   * never keeps the last item's state.
   */
  private void bindCell(ListViewHolder holder, int position) {
    HPContent content = contents.get(position);

    styleCell(holder);
    bindBadge(holder, content);
    bindDetails(holder, content);
    holder.setProximityVisible(isIndoor, isOutdoor);
    holder.setButtonsVisible(layout.isLikeEnabled(), layout.isShareEnabled());
  }

  private void bindBadge(ListViewHolder holder, HPContent content) {
    Integer regionId = content.getRegionId();
    if(regionId != null) {
      // indexOf compares with equals, so the boxed region id matches by value, not by identity.
      int index = contentIds.indexOf(regionId);
      if (index != -1){
        holder.getProximityBar().setBackgroundColor(colors.get(index).getColor());
      }else{
        // A region with no entry in contentIds gets the unknown colour.
        holder.getProximityBar().setBackgroundColor(Proximity.getUnknownColor());
      }
    } else {
      // A recycled cell drops the colour of the content it showed before.
      holder.getProximityBar().setBackgroundColor(Proximity.getUnknownColor());
    }
    holder.getProximityLabel().setText(content.getFormattedDistance());
  }

  private void bindDetails(ListViewHolder holder, HPContent content) {
    // Locale.US keeps the upper-casing the same on every device locale. For example, a Turkish
    // locale would otherwise turn i into a dotted capital. The title must be non-null.
    holder.getTitle().setText(content.getTitle().toUpperCase(Locale.US));

    String description = content.getDescription();
    if(description != null){
      holder.getDescription().setVisibility(View.VISIBLE);
      holder.getDescription().setText(description);
    }else{
      // With no description, card cells hide the text line entirely, while the other layouts show
      // a fallback string resource.
      switch(layoutType){
        case CARD_LAYOUT:
          holder.getDescription().setVisibility(View.GONE);
          break;
        default:
          holder.getDescription().setVisibility(View.VISIBLE);
          holder.getDescription().setText(StringIds.no_description_available);
          break;
      }
    }

    // The heart is selected exactly when the content has a liked-at value.
    holder.getFavouriteButton().setSelected(content.getLikedAt() != null);

    // A count of 0 shows "-" instead of "0".
    if(content.getLikeCount() == 0){
      holder.getFavouriteCount().setText("-");
    }else{
      holder.getFavouriteCount().setText(String.valueOf(content.getLikeCount()));
    }

    //Load image
    if (content.getCover() != null  && content.getCover().getThumb() != null) {
      // Card cells load the full resource at 500x500. The other layouts load the thumbnail at
      // 150x150. Both cache the source image on disk.
      switch(layoutType){
        case CARD_LAYOUT:
          String r = content.getCover().getResource();

          // The listener is cast to a support Fragment so the Glide request follows that
          // fragment's lifecycle. A listener that is not a Fragment throws ClassCastException
          // here.
          Glide.with((Fragment)fragment).load(r).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(DrawableIds.placeholder_image_square).override(500,500).into(holder.getImage());
          break;
        default:
          String url = content.getCover().getThumb();
          Glide.with((Fragment)fragment)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .placeholder(DrawableIds.placeholder_image_square)
            .override(150, 150)
            .into(holder.getImage());
          break;
      }
    }else{
      // Setting the placeholder directly clears any image left from the holder's previous item.
      holder.getImage().setImageResource(DrawableIds.placeholder_image_square);
    }
  }

  @Override
  protected RecyclerView.ViewHolder createLoaderViewHolder(ViewGroup parent) {
    View root = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.list_loader_layout, parent, false);
    return new LoaderViewHolder(root);
  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {
    super.onViewRecycled(holder);
  }

  /**
   * viewType comes from getItemType, so only 0 to 3 occur. Each value selects the left, right,
   * card or grid cell layout.
   */
  @Override
  protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    View root = null;
    switch (viewType) {
      case 0:
        root = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.list_cell_left, parent, false);
        break;
      case 1:
        root = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.list_cell_right, parent, false);
        break;
      case 2:
        root = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.list_cell_card, parent, false);
        break;
      case 3:
        root = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.list_cell_grid, parent, false);
        break;
    }
    return new ListViewHolder(root, fragment);
  }

  @Override
  protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Loader rows fall through here, because only item cells have data to bind.
    if (holder instanceof ListViewHolder) {
      bindCell((ListViewHolder) holder, position);
    }
  }

  /**
   * Every position gets the same type, taken from layoutType. For example, GRID_LAYOUT gives 3,
   * which inflates list_cell_grid.
   */
  @Override
  protected int getItemType(int position) {
    int type = 0;
    switch(layoutType){
      case LEFT_LAYOUT:
        type = 0;
        break;
      case RIGHT_LAYOUT:
        type = 1;
        break;
      case CARD_LAYOUT:
        type = 2;
        break;
      case GRID_LAYOUT:
        type = 3;
        break;
    }
    return type;
  }

  @Override
  public void clearItems() {
    super.clearItems();
    // Releases the listener reference together with the items.
    fragment = null;
  }
}
