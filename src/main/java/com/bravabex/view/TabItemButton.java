/*
 * Image button that stands for one tab. It holds its HPSection or is flagged as the "more" tab,
 * takes a pressed-state background built from the theme's primary and secondary colors, and loads
 * its icon through Glide at 150 by 150 pixels. Each bindImage call also computes an inverted
 * background and a contrast text color list, which callers can read through getters. bindSection
 * and markAsMore set what HPTabBar later reads through getSection and isMoreButton.
 */
package com.bravabex.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bravabex.core.hpconfig.HPLayout;
import com.bravabex.core.hpconfig.HPSection;
import com.zendaren.util.ColorUtils;

public class TabItemButton extends ImageButton {

    private StateListDrawable invertedBackground;

    private ColorStateList invertedTextColor;

    private HPSection section;

    private HPLayout layout;

    private boolean moreButton = false;

    /**
     * Resource-id overload, which HPTabBar uses for the "more" tab icon; the styling is identical
     * to the URL overload below.
     */
    public void bindImage(HPLayout layout, int resId) {
        // The normal background gets the primary and secondary colors in that order; the inverted
        // one gets the same two colors swapped.
        StateListDrawable normalBackground = ColorUtils.createPressedDrawable(layout.getTheme().getPrimaryBg(), layout.getTheme().getSecondaryBg());
        invertedBackground = ColorUtils.createPressedDrawable(layout.getTheme().getSecondaryBg(), layout.getTheme().getPrimaryBg());
        styleInvertedText(layout);
        setBackground(normalBackground);
        // override fixes the decoded size at 150 by 150 and centerCrop crops to it; dontAnimate
        // skips the fade, and SOURCE caches the original data on disk.
        Glide.with(getContext()).load(Integer.valueOf(resId))
                .dontAnimate()
                .centerCrop()
                .override(150, 150)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(this);
    }

    public void bindImage(HPLayout layout, String url) {
        StateListDrawable normalBackground = ColorUtils.createPressedDrawable(layout.getTheme().getPrimaryBg(), layout.getTheme().getSecondaryBg());
        invertedBackground = ColorUtils.createPressedDrawable(layout.getTheme().getSecondaryBg(), layout.getTheme().getPrimaryBg());
        styleInvertedText(layout);
        setBackground(normalBackground);
        Glide.with(getContext()).load(url)
                .dontAnimate()
                .centerCrop()
                .override(150, 150)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(this);
    }

    private void styleInvertedText(HPLayout layout) {
        // Passes secondary then primary background together with the light and dark text colors;
        // ColorUtils decides the resulting list.
        invertedTextColor = ColorUtils.pickContrastColorList(layout.getTheme().getSecondaryBg(), layout.getTheme().getPrimaryBg(),
                layout.getTheme().getLightTxt(), layout.getTheme().getDarkTxt());
    }

    public TabItemButton(Context context) {
        super(context);
        // FIT_CENTER scales the already cropped 150 by 150 image to fit the button's bounds.
        this.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public void bindSection(HPSection s, HPLayout layout) {
        this.section = s;
        // The section must be non-null, since its icon is read at once and loaded as a URL.
        bindImage(layout, this.section.getIcon());
    }

    public boolean isMoreButton() {
        return moreButton;
    }

    public void markAsMore() {
        // One-way flag; nothing clears it, and HPTabBar checks it on every click.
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

    public void setLayout(HPLayout layout) {
        this.layout = layout;
    }
}
