/*
 * TextView that reads a custom font path and an alignTextBottom flag from its XML attributes and
 * resolves the font through FontManager. When the flag is set, it draws its text layout itself,
 * shifted by the difference between text size and line height, instead of using the normal
 * TextView drawing. Fonts can also be changed later, either by string resource or by asset path.
 */
package com.bravabex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bravabex.StyleableResources;

public class ExtendedTextView extends TextView {

    private boolean alignBottom = false;

    public ExtendedTextView(Context context)
    {
        super(context);
    }

    public ExtendedTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Font and attribute loading are skipped in the layout editor here; the three-argument
        // constructor below does them without that check.
        if (!isInEditMode()) {
            FontManager.getInstance().applyFont(this, attrs);
            alignBottom = readAlignBottom(context, attrs);
        }
    }

    public ExtendedTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        FontManager.getInstance().applyFont(this, attrs);
        alignBottom = readAlignBottom(context, attrs);
    }

    public boolean readAlignBottom(Context context, AttributeSet attrs) {
        // Reads the same CustomFont styleable that FontManager.readFontPath uses, with no default
        // style; a missing attribute yields false.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.CustomFont, 0, 0);
        boolean bottom = a.getBoolean(StyleableResources.CustomFont_alignTextBottom, false);
        a.recycle();
        return bottom;
    }

    @Override
    protected void onDraw (Canvas canvas) {
        if (alignBottom) {
            TextPaint textPaint = getPaint();
            // Color and drawable state are set by hand because the layout is drawn directly,
            // bypassing super.onDraw, which would normally prepare the paint.
            textPaint.setColor(getCurrentTextColor());
            textPaint.drawableState = getDrawableState();

            // Example: a text size of 40 and a line height of 48 give a shift of -8, so
            // translate(0, 8) moves the text 8 pixels down; a line height smaller than the text
            // size moves it up.
            int shift = (int)(getTextSize() - getLineHeight());

            // save and restore keep the translation from affecting anything drawn on this canvas
            // afterwards.
            canvas.save();
            canvas.translate(0, - shift);
            if (getLayout() != null) {
                getLayout().draw(canvas);
            }
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * resid names a string resource whose value is the font path relative to the assets fonts
     * folder.
     */
    public void setFont(int resid) {
        String fontPath = this.getContext().getString(resid);
        this.setFont(fontPath);
    }

    public void setFont(String fontPath) {
        FontManager.getInstance().applyFont(this, fontPath);
    }

}
