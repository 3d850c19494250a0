package com.bravabex.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.b.a.d.b.e_2;
import com.b.a.h_2;
import com.bravabex.core.hpconfig.HPLayout;
import com.bravabex.core.hpconfig.HPSection;
import com.zendaren.util.ColorUtils;

/**
 * Tab button showing a section icon or the "more" image over theme-colored backgrounds.
 */
public class TabItemButton extends ImageButton {

    private StateListDrawable invertedBackground;

    private ColorStateList invertedTextColor;

    private HPSection section;

    private HPLayout layout;

    private boolean moreButton = false;

    public void bindImage(HPLayout layout, int resId) {
        StateListDrawable normalBackground = ColorUtils.createPressedDrawable(layout.getTheme().getPrimaryColor(), layout.getTheme().getSecondaryColor());
        // The inverted background swaps primary and secondary relative to the normal one. It is
        // only stored, for getInvertedBackground.
        invertedBackground = ColorUtils.createPressedDrawable(layout.getTheme().getSecondaryColor(), layout.getTheme().getPrimaryColor());
        styleInvertedText(layout);
        setBackground(normalBackground);
        h_2.b(getContext()).a(Integer.valueOf(resId))
                .d()
                .b()
                .a(150, 150)
                .a(e_2.SOURCE)
                .a(this);
    }

    public void bindImage(HPLayout layout, String url) {
        StateListDrawable normalBackground = ColorUtils.createPressedDrawable(layout.getTheme().getPrimaryColor(), layout.getTheme().getSecondaryColor());
        invertedBackground = ColorUtils.createPressedDrawable(layout.getTheme().getSecondaryColor(), layout.getTheme().getPrimaryColor());
        styleInvertedText(layout);
        setBackground(normalBackground);
        h_2.b(getContext()).a(url)
                .d()
                .b()
                .a(150, 150)
                .a(e_2.SOURCE)
                .a(this);
    }

    private void styleInvertedText(HPLayout layout) {
        invertedTextColor = ColorUtils.pickContrastColorList(layout.getTheme().getSecondaryColor(), layout.getTheme().getPrimaryColor(),
                layout.getTheme().getLightTextColor(), layout.getTheme().getDarkTextColor());
    }

    public TabItemButton(Context context) {
        super(context);
        // FIT_CENTER keeps the whole icon visible with its aspect ratio.
        this.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * The "more" tab never calls this, so its getSection returns null. onTabClicked checks
     * isMoreButton before using it.
     */
    public void bindSection(HPSection s, HPLayout layout) {
        this.section = s;
        bindImage(layout, this.section.getIcon());
    }

    public boolean isMoreButton() {
        return moreButton;
    }

    public void markAsMore() {
        this.moreButton = true;
    }

    public StateListDrawable getInvertedBackground() {
        return invertedBackground;
    }

    public ColorStateList getInvertedTextColor() {
        return invertedTextColor;
    }

    public HPSection getSection() {
        return section;
    }

    /**
     * Stores the layout only. The bind methods use their own layout argument.
     */
    public void setLayout(HPLayout layout) {
        this.layout = layout;
    }
}
