/*
 * Shows the articles of an RSS feed in a RecyclerView styled by the section's ListLayout, with
 * pull-to-refresh, a loading overlay and an empty-state overlay. The section's resource is passed
 * to PkRSS as the feed to load. onCreate reads the section index, empty text and flags from the
 * arguments, onCreateView binds the views, and onActivityCreated builds the adapter and starts the
 * first load. loadFeed empties the list and starts an asynchronous request with this fragment as
 * callback, and onLoaded, onLoadFailed and onPreload then update the list, overlays and spinner.
 * Taps and long presses on articles go to the host activity through RssFragmentDelegate.
 */
package com.bravabex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravabex.ColorIds;
import com.bravabex.DimenIds;
import com.bravabex.DrawableIds;
import com.bravabex.LayoutResources;
import com.bravabex.ViewIds;
import com.bravabex.core.BravaBexManager;
import com.bravabex.core.hpconfig.HPSection;
import com.bravabex.core.hpconfig.model.ListLayout;
import com.bravabex.fragments.adapters.ArticleListAdapter;
import com.bravabex.fragments.adapters.DividerItemDecoration;
import com.bravabex.fragments.adapters.GridSpacingDecoration;
import com.bravabex.view.ExtendedTextView;
import com.pkmmte.pkrss.Article;
import com.pkmmte.pkrss.Callback;
import com.pkmmte.pkrss.PkRSS;
import com.zendaren.recycler.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items. <p/> Activities containing this fragment MUST implement
 * the {@link RssFragmentDelegate} interface.
 */
public class RssFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Callback, ItemClickListener {

    private static final String TAG = RssFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * The adapter is built on this list. loadFeed empties it, and onLoaded fills it.
     */
    private ArrayList<Article> articles = new ArrayList<>();
    /**
     * The host activity, cast in onAttach. A nested fragment's activity must implement it as well.
     */
    private RssFragmentDelegate delegate;
    private HPSection section;
    private String emptyText;
    private ExtendedTextView emptyTextView;
    private View loadingOverlay;
    private View emptyOverlay;
    /**
     * Decides which activity loadFeed hands to PkRSS.
     */
    private boolean nested = false;
    private boolean paged = false;
    /**
     * Checked in onPreload. While it is false, the preload callback leaves the spinner alone.
     */
    private boolean preloading;

    public RssFragment() {
    }

    public static RssFragment newInstance(HPSection section, String emptyText, boolean nested) {
        // Boolean.valueOf gives true only for the text true in any letter case, so a missing or
        // different setting makes the list unpaged. Example: TRUE gives true, and yes gives false.
        boolean paged = Boolean.valueOf(section.getSetting("paged", String.class));
        Bundle arguments = new Bundle();
        // Only the section's index goes into the arguments, and onCreate looks the section up
        // again, so the index must still be valid then.
        arguments.putInt("SECTION_INDEX_BUNDLE_STRING", BravaBexManager.getInstance().getConfig().indexOfSection(section));
        // When omitted, onCreate reads emptyText back as null.
        if (emptyText != null) {
            arguments.putString("RSS_EMPTY_TEXT", emptyText);
        }
        arguments.putBoolean("RSS_PAGED", paged);
        arguments.putBoolean("RSS_IS_NESTED", nested);
        RssFragment fragment = new RssFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.rss_fragment_layout, container, false);
        recyclerView = (RecyclerView) view.findViewById(ViewIds.rss_recycler_view);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(ViewIds.rss_refresh_layout);
        // Pulling down reloads the whole feed through onRefresh.
        refreshLayout.setOnRefreshListener(this);
        loadingOverlay = view.findViewById(ViewIds.rss_loading_overlay);
        emptyOverlay = view.findViewById(ViewIds.label_overlay);
        emptyTextView = (ExtendedTextView) view.findViewById(ViewIds.overlay_label);
        // section comes from onCreate, which must have run before the view is created.
        emptyTextView.setFont(section.getLayout().getTheme().getSecondaryFont());
        // A null emptyText leaves the label without text.
        emptyTextView.setText(emptyText);

        return view;
    }

    /**
     * Runs from onActivityCreated, after onCreateView has bound recyclerView. loadFeed depends on
     * the adapter set here.
     */
    private void setUpRecyclerView() {
        ListLayout listLayout = Enum.valueOf(ListLayout.class, section.getLayout().getName());
        RecyclerView.LayoutManager layoutManager = null;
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

        // The adapter is built on the articles field itself, which loadFeed and onLoaded change in
        // place. The loading row is kept hidden for every layout.
        ArticleListAdapter adapter = new ArticleListAdapter(articles, this,
                section.getLayout(), listLayout);
        adapter.setLoadingVisible(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        addItemDecoration(listLayout);
    }

    private void addItemDecoration(ListLayout listLayout) {
        // List rows get a divider and the grid gets spacing for its 3 columns. Cards get no
        // decoration.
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
        // The spinner the user pulled is stopped by onLoaded, by onLoadFailed, or by loadFeed
        // itself when there is no resource.
        loadFeed();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement RssFragmentDelegate fails here with a ClassCastException
        // naming the context, rather than at the first click.
        try {
            delegate = (RssFragmentDelegate) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + "must implement RSSFragmentDelegate");
        }
    }

    // Reads the section, empty text, nesting and paging flags from the arguments.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int sectionIndex = getArguments().getInt("SECTION_INDEX_BUNDLE_STRING");
        section = BravaBexManager.getInstance().getConfig().getSection(sectionIndex);
        // Null when newInstance was given no empty text.
        emptyText = getArguments().getString("RSS_EMPTY_TEXT");
        nested = getArguments().getBoolean("RSS_IS_NESTED");
        paged = getArguments().getBoolean("RSS_PAGED");
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes articles directly.
        this.delegate.onArticleClick(articles.get(position), section);
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // A long press reports through onArticleButtonClick and passes only the article.
        this.delegate.onArticleButtonClick(articles.get(position));
    }

    // Sets up the list and starts loading the feed once the host is ready.
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before loadFeed, which notifies it.
        this.setUpRecyclerView();
        applyBackground();
        loadFeed();
    }

    private void loadFeed() {
        // The list is emptied, and its adapter told, even when the section has no resource, and
        // in that case no load starts and the refresh spinner stops.
        articles.clear();
        recyclerView.getAdapter().notifyDataSetChanged();
        if (section.getResource() != null) {
            // The overlay stays visible until onLoaded or onLoadFailed hides it.
            loadingOverlay.setVisibility(View.VISIBLE);
            // A nested fragment passes its parent's activity to PkRSS.with, while a top-level one passes
            // its own.
            PkRSS.with(nested ? getParentFragment().getActivity() : getActivity())
                    .load(section.getResource())
                    .callback(this)
                    .async();
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    private void applyBackground() {
        // The card layout gets a fixed light gray background, and the other layouts get the
        // theme's global background.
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

    @Override
    public void onLoadFailed() {
        // A failure hides the overlay and the spinner but leaves the list as loadFeed emptied it,
        // and does not change the empty overlay.
        this.loadingOverlay.setVisibility(View.GONE);
        this.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoaded(List<Article> articles) {
        // A null result is treated as no articles. Results replace the list, so two loads that
        // overlap show each article once.
        this.articles.clear();
        if (articles != null) {
            this.articles.addAll(articles);
        }
        this.loadingOverlay.setVisibility(View.GONE);
        this.refreshLayout.setRefreshing(false);
        this.recyclerView.getAdapter().notifyDataSetChanged();
        updateEmptyState();
    }

    private void updateEmptyState() {
        // An empty list swaps the list for the overlay that shows emptyText, and any article swaps
        // them back.
        if (articles.isEmpty()) {
            emptyOverlay.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyOverlay.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPreload() {
        // The spinner is shown on preload only while preloading is true.
        if (preloading) {
            refreshLayout.setRefreshing(true);
        }
    }
}
