/*
 * Abstract fragment base that, on attach, casts the host context to ListSource and caches its
 * sections, layout and no-contents text in protected fields for subclasses; a host that isn't a
 * ListSource fails attach with a ClassCastException.
 */
package com.bravabex.fragments;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bravabex.core.hpconfig.HPLayout;
import com.bravabex.core.hpconfig.HPSection;
import com.bravabex.fragments.listeners.ListSource;

import java.util.ArrayList;

public abstract class BaseSectionFragment extends Fragment {
    protected ListSource delegate;
    protected HPLayout layout;
    protected ArrayList<HPSection> items = new ArrayList<>();
    protected String title;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            delegate = (ListSource) context;
            // This replaces the empty list created at construction, so subclasses see the host's
            // sections only after attach.
            items = delegate.getListSections();
            layout = delegate.getLayout();
            title = delegate.getNoContentsText();

        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + "must implement TabFragmentManagerDelegate");
        }
    }
}
