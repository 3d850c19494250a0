/*
 * Abstract contract for fragments that show a section's content: subclasses take content lists
 * with beacon ids and proximities, toggle loading rows and content visibility, and refresh single
 * items or everything.
 */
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
    protected ContentActions callbacks;
    protected HPSection section;

    /**
     * Package-private abstract methods like this can only be implemented by subclasses in this
     * package; showLoadingRow is the only public one.
     */
    abstract void updateContent(ArrayList<HPContent> contentList, ArrayList<Integer> beaconIds, ArrayList<Proximity> proximities);

    abstract void hideLoadingRow();

    abstract void notifyContentChanged();

    abstract void refreshItem(int position);

    abstract void hideContents();

    abstract void showContents();

    abstract void endRefresh();

    public abstract void showLoadingRow();

    abstract void refreshContent();

}
