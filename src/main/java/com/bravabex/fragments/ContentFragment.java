package com.bravabex.fragments;

import android.support.v4.app.Fragment;

import com.bravabex.core.hpconfig.HPContent;
import com.bravabex.core.hpconfig.HPSection;
import com.bravabex.core.hpconfig.model.Proximity;
import com.bravabex.fragments.listeners.ContentActions;

import java.util.ArrayList;

/**
 * Base Content Fragment
 */
public abstract class ContentFragment extends Fragment {
    /**
     * This class never assigns callbacks or section.
     */
    protected ContentActions callbacks;
    protected HPSection section;

    /**
     * These methods are package-private, so only subclasses in this package can implement them.
     */
    abstract void updateContent(ArrayList<HPContent> contentList, ArrayList<Integer> offsets, ArrayList<Proximity> proximities);

    abstract void clearContent();

    abstract void showLoading();

    abstract void selectItem(int position);

    abstract void updateEmptyState();

    abstract void setupViews();

    abstract void setupAdapter();

    public abstract void loadContent();

    abstract void refreshContent();

}
