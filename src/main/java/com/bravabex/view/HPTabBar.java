/*
 * Tab bar that turns a list of HPSection entries into equal-width TabItemButtons styled from an
 * HPLayout. With five or fewer sections each one gets a tab. With more, the first four are shown,
 * the rest go to an overflow list, and a fifth "more" tab toggles a PopoverView that lists the
 * overflow in a RecyclerView. Shown tabs report clicks through TabClickListener and popover rows
 * through onItemClick; both end in onTabClicked, which hands the section to the ContainerProvider
 * delegate.
 */
package com.bravabex.view;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bravabex.DrawableIds;
import com.bravabex.LayoutResources;
import com.bravabex.ViewIds;
import com.bravabex.callback.ContainerProvider;
import com.bravabex.core.hpconfig.HPLayout;
import com.bravabex.core.hpconfig.HPSection;
import com.zendaren.recycler.ItemClickListener;
import com.zendaren.view.PopoverListener;
import com.zendaren.view.PopoverView;

import java.util.ArrayList;

/**
 * A custom View used to display a tab bar.
 * With more than five sections it shows four tabs and a "more" tab that opens a popover with the rest.
 *
 */
public class HPTabBar extends LinearLayout implements ItemClickListener, PopoverListener {

    private static final String TAG = HPTabBar.class.getSimpleName();

    /**
     * Receives section clicks and supplies the root layout that the popover is shown in; it must
     * be set before any tab is clicked.
     */
    private ContainerProvider delegate;

    private HPLayout layout;

    /**
     * Added as children in this order; when there is overflow, the last entry, at index 4, is the
     * "more" tab.
     */
    private ArrayList<TabItemButton> visibleTabs = new ArrayList<>();

    /**
     * Sections from the fifth onward, in list order; popover row positions index straight into
     * this list.
     */
    private ArrayList<TabItemButton> overflowTabs = new ArrayList<>();

    private PopoverView popover;

    /**
     * Tracked so that the "more" tab can toggle the popover; hidePopover and onItemClick reset it.
     */
    private boolean popoverShowing = false;

    private void buildTabs(ArrayList<HPSection> sections) {
        TabItemButton tabItemButton;
        // Example: seven sections give shown tabs for positions 0 to 3, overflow for positions 4
        // to 6, and a "more" tab, five shown tabs in all. Exactly five sections show all five with
        // no "more" tab.
        if (sections.size() > 5) {
            for (HPSection s: sections) {

                tabItemButton = new TabItemButton(getContext());
                tabItemButton.bindSection(s, layout);
                // indexOf gives the section's position in the list; positions 0 to 3 stay shown.
                if (sections.indexOf(s) < 4) visibleTabs.add(tabItemButton);
                else overflowTabs.add(tabItemButton);
            }
            tabItemButton = new TabItemButton(getContext());
            tabItemButton.markAsMore();
            // The "more" tab binds only an image and never a section, so its getSection stays
            // null; onTabClicked tests isMoreButton before reading the section.
            tabItemButton.bindImage(layout, DrawableIds.tab_bar_more_up);
            visibleTabs.add(tabItemButton);
        } else {
            for (HPSection s: sections) {
                tabItemButton = new TabItemButton(getContext());
                tabItemButton.bindSection(s, layout);
                visibleTabs.add(tabItemButton);
            }
        }
        // Only the shown tabs get listeners; overflow tabs are reached through the popover adapter
        // instead.
        bindClicks();
    }

    private void bindClicks() {
        for (final TabItemButton tab : visibleTabs) {
            OnClickListener listener = new TabClickListener(this);
            tab.setOnClickListener(listener);
        }
    }

    /**
     * Toggles the popover for the "more" tab, otherwise passes the tab's section to the delegate.
     */
    void onTabClicked(TabItemButton tab) {
        if (tab.isMoreButton()) {
            if (popoverShowing) hidePopover();
            else showPopover();
        } else {
            delegate.onMenuSectionClick(tab.getSection());
        }
    }

    private void showPopover() {
        RelativeLayout container = delegate.getRootLayout();
        // An earlier popover is dismissed without animation before a new one replaces it.
        if (popover != null) {
            popover.dismiss(false);
            popover = null;
        }
        popover = new PopoverView(getContext(), LayoutResources.popover_layout, layout.getTheme().getSecondaryBg());
        // Registering as delegate lets onPopoverViewCreated fill the popover's list once its view
        // exists.
        popover.setDelegate(this);

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        android.graphics.Point displaySize = new android.graphics.Point();
        display.getSize(displaySize);
        // Example: a 1080-pixel-wide display gives a width of 360, while a 900-pixel display gives
        // 300, which is raised to the 350 minimum.
        int width = Math.max(displaySize.x / 3, 350);
        int height = 350;

        popover.setContentSizeForViewInPopover(new Point(width, height));
        // Anchored on the tab at index 4, the "more" tab. This is reachable only when overflow
        // exists, because only that tab opens the popover.
        popover.showInView(container, PopoverView.getFrameForView(visibleTabs.get(4)), 2, true);
        popoverShowing = true;
    }

    private void hidePopover() {
        if (popover != null) popover.dismiss(true);
        popoverShowing = false;
    }

    private void layoutTabs() {
        // The weight sum equals the tab count and every child has width 0 with weight 1, so the
        // tabs share the width equally; five tabs each take a fifth.
        setWeightSum(visibleTabs.size());

        for (TabItemButton item : visibleTabs)
            this.addView(item, getChildLayoutParams());
    }

    private LinearLayout.LayoutParams getChildLayoutParams() {
        return new LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
    }

    public HPTabBar(Context context) {
        super(context);
    }

    public HPTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HPTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPopoverViewCreated(View rootview) {
        RecyclerView recyclerView = (RecyclerView) rootview.findViewById(ViewIds.popover_recyclerview);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets overflowTabs and this bar as its ItemClickListener, so row pos
        // corresponds to overflowTabs.get(pos).
        PopoverTabAdapter adapter = new PopoverTabAdapter(getContext(), overflowTabs, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View v, int pos) {
        // Closes the popover before handling the tab. An overflow tab is never the "more" tab, so
        // onTabClicked passes its section to the delegate.
        popover.dismiss(true);
        popoverShowing = false;
        onTabClicked(overflowTabs.get(pos));
    }

    @Override
    public void onPopoverShowing(PopoverView popoverView) {

    }

    @Override
    public void onPopoverShown(PopoverView popoverView) {

    }

    @Override
    public void onPopoverDismissing(PopoverView popoverView) {

    }

    @Override
    public void onPopoverDismissed(PopoverView popoverView) {

    }

    @Override
    public void onItemLongClick(View v, int pos) {

    }

    public void setDelegate(ContainerProvider delegate) {
        this.delegate = delegate;
    }

    /**
     * A null layout is ignored, and the previous layout and background are kept.
     */
    public void setLayout(HPLayout layout) {
        if (layout != null) {
            this.layout = layout;
            setBackgroundColor(layout.getTheme().getPrimaryBg());
        }
    }

    /**
     * Each call replaces the tabs of the one before. Call setLayout first with a non-null layout.
     */
    public void setSections(ArrayList<HPSection> sections) {
        if (sections != null) {
            // Both lists and all child views are cleared so that repeated calls replace the tabs
            // rather than add to them; a null list changes nothing.
            visibleTabs.clear();
            overflowTabs.clear();
            removeAllViews();
            buildTabs(sections);
            layoutTabs();
            this.requestLayout();
        }
    }

}
