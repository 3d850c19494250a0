/*
 * Button that keeps an HPTag; setTag stores it and copies the tag's selected state onto the
 * button.
 */
package com.bravabex.view;

import android.content.Context;
import android.widget.Button;

import com.bravabex.core.hpconfig.HPTag;

/**
 * Button bound to an HPTag, selected according to the tag's state.
 */
public class TagButton extends Button
{
    private HPTag tag;

    public TagButton(Context context) {
        super(context);
    }

    public HPTag getHPTag() {
        return this.tag;
    }

    @Override
    public void setSelected(boolean newState) {
        super.setSelected(newState);
    }

    /**
     * Requires a non-null tag, because isSelected is read right away. As an overload it is
     * separate from View.setTag(Object), so a call whose argument has static type Object reaches
     * the View method instead.
     */
    public void setTag(HPTag tag) {
        this.tag = tag;
        setSelected(tag.isSelected());
    }
}
