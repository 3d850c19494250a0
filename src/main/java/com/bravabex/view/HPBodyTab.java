/*
 * Linear layout for a themed tab that holds a title ExtendedTextView. It implements ThemeListener
 * so that ThemeStyler can set its background, title color and title font. The title view is looked
 * up only once inflation finishes, so the setters that touch the title need an instance inflated
 * from XML that contains body_tab_title.
 */
package com.bravabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bravabex.ViewIds;
import com.bravabex.fragments.listeners.ThemeListener;

public class HPBodyTab extends LinearLayout implements ThemeListener
{
    private ExtendedTextView titleView;

    public HPBodyTab(Context context) {
        super(context);
    }

    public HPBodyTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HPBodyTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void getViewsReferences() {
        // This lookup runs from onFinishInflate; before that, titleView is null.
        titleView = (ExtendedTextView) findViewById(ViewIds.body_tab_title);
    }

    public void setIcon(String icon) {

    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setColorForBackground(int color) {
        setBackgroundColor(color);
    }

    @Override
    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    @Override
    protected void onFinishInflate() {
        // super runs first so that the inflated children exist before the title is looked up.
        super.onFinishInflate();

        getViewsReferences();
    }

    @Override
    public void setTitleFont(String fontPath) {
        titleView.setFont(fontPath);
    }
}
