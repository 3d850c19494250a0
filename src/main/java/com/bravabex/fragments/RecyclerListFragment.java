/*
 * Shows a section's contents in a RecyclerView whose layout manager, decoration, background and
 * loading row follow the section's ListLayout, with pull-to-refresh and paging at the end of the
 * list. The parent fragment, reached through callbacks, owns loading: it pushes data with
 * updateContent and then calls refreshContent or notifyContentChanged to redraw. The contents,
 * beacon ids and proximities lists are created once and handed to the adapter, so they are
 * refilled in place. Scrolling to the last row asks the parent for the next page, and row taps and
 * button presses become callbacks carrying the content at that position.
 */
package com.bravabex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.bravabex.ColorIds;
import com.bravabex.DimenIds;
import com.bravabex.DrawableIds;
import com.bravabex.LayoutResources;
import com.bravabex.ViewIds;
import com.bravabex.core.BravaBexManager;
import com.bravabex.core.hpconfig.HPContent;
import com.bravabex.core.hpconfig.HPSection;
import com.bravabex.core.hpconfig.model.ListLayout;
import com.bravabex.core.hpconfig.model.Proximity;
import com.bravabex.fragments.adapters.ContentListAdapter;
import com.bravabex.fragments.adapters.DividerItemDecoration;
import com.bravabex.fragments.adapters.GridSpacingDecoration;
import com.bravabex.fragments.listeners.CellActionListener;
import com.bravabex.fragments.listeners.ContentActions;
import com.zendaren.recycler.ScrollCallback;
import com.zendaren.recycler.ScrollListenerDelegate;

import java.util.ArrayList;

public class RecyclerListFragment extends ContentFragment implements SwipeRefreshLayout.OnRefreshListener, CellActionListener, ScrollCallback {

    RecyclerView recyclerView;

    SwipeRefreshLayout refreshLayout;

    /**
     * Set in setUpRecyclerView and removed again in onDestroy.
     */
    private ScrollListenerDelegate scrollListener = null;
    private ArrayList<HPContent> contents = new ArrayList<>();
    private ArrayList<Integer> beaconIds = new ArrayList<>();
    private ArrayList<Proximity> proximities = new ArrayList<>();

    private boolean nested;

    @Override
    void notifyContentChanged() {
        // Assumes the view exists, because recyclerView and its adapter are set in onCreateView.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    void refreshItem(int position) {
        recyclerView.getAdapter().notifyItemChanged(position);
    }

    @Override
    void updateContent(ArrayList<HPContent> contents,
                       ArrayList<Integer> beaconIds, ArrayList<Proximity> proximities) {
        // Each list is cleared and refilled rather than replaced, so the instances handed over in
        // setUpRecyclerView stay the same. The view is not redrawn until one of the notify or
        // refresh calls follows.
        this.contents.clear();
        this.contents.addAll(contents);
        this.beaconIds.clear();
        this.beaconIds.addAll(beaconIds);
        this.proximities.clear();
        this.proximities.addAll(proximities);
    }


    @Override
    void hideContents() {
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    void showContents() {
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    void endRefresh() {
        // Hides the loading row for any layout, redraws the whole list and stops the
        // pull-to-refresh spinner.
        ContentListAdapter contentListAdapter = (ContentListAdapter) recyclerView.getAdapter();
        contentListAdapter.setLoadingVisible(false);
        contentListAdapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoadingRow() {
        ContentListAdapter contentListAdapter = (ContentListAdapter) recyclerView.getAdapter();
        // The loading row is made visible here even in the grid layout.
        contentListAdapter.setLoadingVisible(true);
        contentListAdapter.notifyDataSetChanged();
    }

    @Override
    void refreshContent() {
        ContentListAdapter contentListAdapter = (ContentListAdapter) recyclerView.getAdapter();
        // The loading row goes back to the layout's default before the redraw: shown for list
        // layouts, hidden for the grid. Enum.valueOf throws IllegalArgumentException if the layout
        // name is not a ListLayout constant.
        updateAdapterForLayout(contentListAdapter, Enum.valueOf(ListLayout.class, section.getLayout().getName()));
        contentListAdapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void hideLoadingRow() {
        ContentListAdapter contentListAdapter = (ContentListAdapter) recyclerView.getAdapter();
        contentListAdapter.setLoadingVisible(false);
        contentListAdapter.notifyDataSetChanged();
    }

    public static RecyclerListFragment newInstance(HPSection section, boolean nested) {
        RecyclerListFragment fragment = new RecyclerListFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("EXTRA_FRAGMENT_NESTED", nested);
        // Only the section's index in the config is stored. onCreate looks the section up again
        // from it, so the index must still be valid then.
        arguments.putInt("EXTRA_SECTION_INDEX", BravaBexManager.getInstance().getConfig().indexOfSection(section));
        fragment.setArguments(arguments);
        return fragment;
    }

    private void bindViews(View layout) {
        recyclerView = (RecyclerView) layout.findViewById(ViewIds.fragment_list_recycler_view);
        refreshLayout = (SwipeRefreshLayout) layout.findViewById(ViewIds.fragment_list_swipe_refresh_layout);
    }

    private void applyBackground() {
        // The card layout gets a fixed light gray background, and every other layout gets the
        // theme's global background color.
        ListLayout listLayout = Enum.valueOf(ListLayout.class, section.getLayout().getName());

        switch (listLayout) {
            case CARD_LAYOUT:
                recyclerView.setBackgroundColor(getResources().getColor(ColorIds.very_light_gray));
                break;
            default:
                int backgroundColor = section.getLayout().getTheme().getGlobalBg();
                recyclerView.setBackgroundColor(backgroundColor);
                break;
        }
    }

    private void addItemDecoration(ListLayout listLayout) {
        // List rows get a line divider and the grid gets even spacing across its 3 columns,
        // matching the span count in setUpRecyclerView. Cards get no decoration.
        switch (listLayout) {
            case LEFT_LAYOUT:
            case RIGHT_LAYOUT:
                DividerItemDecoration itemDecoration =
                        new DividerItemDecoration(getContext(), DrawableIds.recyclerview_line_divider);
                recyclerView.addItemDecoration(itemDecoration);
                break;
            case GRID_LAYOUT:
                int padding = getResources().getDimensionPixelSize(DimenIds.gallery_fragment_layout_padding);
                recyclerView.addItemDecoration(new GridSpacingDecoration(3, padding, true));
                break;
            case CARD_LAYOUT:
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The list is emptied and redrawn at once so stale rows disappear during the reload. New
        // rows come back through updateContent followed by a refresh call.
        contents.clear();
        refreshLayout.setRefreshing(true);
        ((ContentListAdapter) recyclerView.getAdapter()).notifyDataSetChanged();
        callbacks.reload();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // callbacks is assigned here only inside a parent fragment, which must implement
        // ContentActions or the cast throws ClassCastException.
        if (getParentFragment() != null) {
            callbacks = (ContentActions) getParentFragment();
        }
    }

    // Reads the section and the nesting flag from the arguments.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int sectionIndex = getArguments().getInt("EXTRA_SECTION_INDEX");
        // The index must still point to the same section in the config as when newInstance stored
        // it.
        section = BravaBexManager.getInstance().getConfig().getSection(sectionIndex);
        nested = getArguments().getBoolean("EXTRA_FRAGMENT_NESTED");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The section read in onCreate is needed here, since the layout manager, adapter and
        // background all depend on its layout.
        View layout = inflater.inflate(LayoutResources.fragment_list_recyclerview, container, false);
        bindViews(layout);
        setUpRecyclerView();
        applyBackground();
        return layout;
    }

    private void setUpRecyclerView() {
        ListLayout listLayout = Enum.valueOf(ListLayout.class, section.getLayout().getName());
        RecyclerView.LayoutManager layoutManager = null;
        // The three list layouts share one vertical list, and the grid uses 3 columns.
        switch (listLayout) {
            case LEFT_LAYOUT:
            case RIGHT_LAYOUT:
            case CARD_LAYOUT:
                layoutManager = new LinearLayoutManager(getContext(),
                        LinearLayoutManager.VERTICAL, false);
                break;
            case GRID_LAYOUT:
                layoutManager = new GridLayoutManager(getContext(), 3,
                        LinearLayoutManager.VERTICAL, false);
                break;
        }
        recyclerView.setLayoutManager(layoutManager);
        addItemDecoration(listLayout);
        // The adapter gets the field lists themselves and this fragment as its cell listener, so
        // clicks come back through onItemClick and the button methods.
        ContentListAdapter adapter = new ContentListAdapter(contents, beaconIds, proximities, this,
                section.getLayout(), listLayout, section.getType());
        // Sets the loading row's starting visibility: shown for list layouts, hidden for the grid.
        updateAdapterForLayout(adapter, listLayout);
        recyclerView.setAdapter(adapter);
        // Kept in a field so that onDestroy can remove this exact instance.
        scrollListener = new ScrollListenerDelegate(this);
        recyclerView.addOnScrollListener(scrollListener);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Returns true only when the adapter has rows and the last visible position is its final one.
     * GridLayoutManager extends LinearLayoutManager, so the grid is checked too. Example: with 20
     * items, a last visible position of 19 gives true and 18 gives false, and NO_POSITION while
     * nothing is laid out gives false.
     */
    private boolean isLastItemVisible() {
        if (recyclerView.getAdapter().getItemCount() == 0) {
            return false;
        }

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleItemPos = manager.findLastVisibleItemPosition();
            if (lastVisibleItemPos != RecyclerView.NO_POSITION
                    && lastVisibleItemPos == recyclerView.getAdapter().getItemCount() - 1) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        boolean onLastItem = isLastItemVisible();
        // The next page is loaded only at the end of the list, and only while no request is
        // pending and not all rows are loaded.
        if (onLastItem && !callbacks.isRequestPending() && !callbacks.isComplete()) {
            callbacks.loadNextPage();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The adapter position is used directly as the index into contents.
        callbacks.openContentAt(contents.get(position), position);
    }

    private void updateAdapterForLayout(ContentListAdapter adapter, ListLayout listLayout) {
        // The default branch covers every layout except GRID_LAYOUT, so the loading row starts
        // hidden only for the grid.
        switch (listLayout) {
            default:
                adapter.setLoadingVisible(true);
                break;
            case GRID_LAYOUT:
                adapter.setLoadingVisible(false);
                break;
        }
    }

    @Override
    public void onButtonClick(ImageButton button, int position) {
        // A tap on a row's button shares that row's content.
        callbacks.shareContent(contents.get(position));
    }


    @Override
    public void onButtonLongClick(ImageButton button, int position) {
        // A long press on the button toggles the content's like, and the button goes along with
        // it.
        callbacks.toggleLike(contents.get(position), button);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    // Releases the adapter, the scroll listener and the callbacks when the view goes away.
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((ContentListAdapter) recyclerView.getAdapter()).clearItems();
        recyclerView.removeOnScrollListener(scrollListener);
        scrollListener = null;
        refreshLayout.setOnRefreshListener(null);
        callbacks = null;
    }
}
