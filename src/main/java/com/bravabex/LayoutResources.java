/*
 * Re-exports layout ids from the app's generated R class under this package, so fragments,
 * adapters and views here can inflate layouts without importing R. Each field carries the name of
 * its R.layout id. Renaming or removing a layout file therefore means changing the field too, or
 * the build fails.
 */
package com.bravabex;

import plus.hub.rmmeventi.R;

/**
 * The layouts of the views and fragments, as the resource build names them.
 */
public final class LayoutResources {
	/**
	 * Each value is only an id for LayoutInflater.inflate. The layout XML decides the views
	 * inside, and ViewIds holds their ids.
	 */
	public static final int body_grid_layout = R.layout.body_grid_layout;
	public static final int body_tab_layout = R.layout.body_tab_layout;
	public static final int fragment_body_grid = R.layout.fragment_body_grid;
	public static final int fragment_body_tab = R.layout.fragment_body_tab;
	public static final int fragment_gallery = R.layout.fragment_gallery;
	public static final int fragment_gallery_detail = R.layout.fragment_gallery_detail;
	public static final int fragment_gallery_detail_page = R.layout.fragment_gallery_detail_page;
	public static final int fragment_gallery_item = R.layout.fragment_gallery_item;
	public static final int fragment_list_layout = R.layout.fragment_list_layout;
	public static final int fragment_list_map = R.layout.fragment_list_map;
	public static final int fragment_list_recyclerview = R.layout.fragment_list_recyclerview;
	public static final int fragment_tag_layout = R.layout.fragment_tag_layout;
	public static final int fragment_tag_section_layout = R.layout.fragment_tag_section_layout;
	public static final int list_cell_card = R.layout.list_cell_card;
	public static final int list_cell_grid = R.layout.list_cell_grid;
	public static final int list_cell_left = R.layout.list_cell_left;
	public static final int list_cell_right = R.layout.list_cell_right;
	public static final int list_loader_layout = R.layout.list_loader_layout;
	public static final int map_info_window = R.layout.map_info_window;
	public static final int popover_cell = R.layout.popover_cell;
	public static final int popover_layout = R.layout.popover_layout;
	public static final int rss_fragment_layout = R.layout.rss_fragment_layout;
	public static final int twitter_fragment_layout = R.layout.twitter_fragment_layout;
}
