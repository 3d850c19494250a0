package com.bravabex.view;

import android.view.View;

/**
 * Click listener that hands the clicked view, cast to TabItemButton, to HPTabBar.onTabClicked;
 * HPTabBar.bindClicks attaches it only to tab buttons.
 */
class TabClickListener implements View.OnClickListener {

    final HPTabBar tabBar;

    TabClickListener(HPTabBar tabBar) {
        this.tabBar = tabBar;
    }

    @Override
    public void onClick(View v) {
        tabBar.onTabClicked((TabItemButton) v);
    }
}
