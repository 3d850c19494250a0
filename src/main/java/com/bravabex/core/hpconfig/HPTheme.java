/*
 * Holds a colour theme and optional font names parsed from JSON, and carries them across a Parcel.
 * The constructor turns six colour strings into ints and derives a dark flag for each of the four
 * backgrounds once. Those flags are parcelled alongside the colours instead of being recomputed.
 * The Parcel constructor and writeToParcel must use the same order: four flags, six colours, two
 * fonts.
 */
package com.bravabex.core.hpconfig;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.bravabex.exception.HubRuntimeException;
import com.zendaren.util.ColorUtils;
import com.zendaren.util.JsonUtils;

import org.json.JSONObject;

public class HPTheme implements Parcelable {

	private final boolean globalBgIsDark;
	private final boolean primaryBgIsDark;
	private final boolean secondaryBgIsDark;
	private final boolean accentBgIsDark;
	private final int globalBg;
	private final int primaryBg;
	private final int secondaryBg;
	private final int accentBg;
	private final int lightTxt;
	private final int darkTxt;
	private final String primaryFont;
	private final String secondaryFont;

    public static final Parcelable.Creator<HPTheme> CREATOR = new HPThemeCreator();

	/**
	 * The color object and all six colour keys are required. Any failure, including a malformed
	 * colour string, is caught as Exception and rethrown as HubRuntimeException, so a partially
	 * parsed theme never results.
	 */
	public HPTheme(JSONObject json) {
		try {
            JSONObject colors = json.getJSONObject("color");
            // Color.parseColor accepts #RRGGBB or #AARRGGBB. A six-digit value such as #000000
            // becomes the opaque int 0xFF000000.
            globalBg = Color.parseColor(colors.getString("global_bg"));
            globalBgIsDark = ColorUtils.isDarkColor(globalBg);
            primaryBg = Color.parseColor(colors.getString("primary_bg"));
            primaryBgIsDark = ColorUtils.isDarkColor(primaryBg);
            secondaryBg = Color.parseColor(colors.getString("secondary_bg"));
            secondaryBgIsDark = ColorUtils.isDarkColor(secondaryBg);
            accentBg = Color.parseColor(colors.getString("accent_bg"));
            accentBgIsDark = ColorUtils.isDarkColor(accentBg);
            lightTxt = Color.parseColor(colors.getString("light_txt"));
            darkTxt = Color.parseColor(colors.getString("dark_txt"));
            // Fonts are optional; without a font object, or without a key inside it, the font name
            // is null.
            JSONObject fonts = json.optJSONObject("font");

            if (fonts != null) {
                primaryFont = JsonUtils.optStringOrNull(fonts, "primary");
                secondaryFont = JsonUtils.optStringOrNull(fonts, "secondary");
            } else {
                primaryFont = null;
                secondaryFont = null;
            }

        } catch (Exception e) {
			throw new HubRuntimeException(e.toString());
		}
	}

    public HPTheme(Parcel parcel) {
        // Flags travel as ints, and only 1 reads back as true.
        this.globalBgIsDark = parcel.readInt() == 1;
        this.primaryBgIsDark = parcel.readInt() == 1;
        this.secondaryBgIsDark = parcel.readInt() == 1;
        this.accentBgIsDark = parcel.readInt() == 1;
        this.globalBg = parcel.readInt();
        this.primaryBg = parcel.readInt();
        this.secondaryBg = parcel.readInt();
        this.accentBg = parcel.readInt();
        this.lightTxt = parcel.readInt();
        this.darkTxt = parcel.readInt();
        this.primaryFont = parcel.readString();
        this.secondaryFont = parcel.readString();
    }

    public int getGlobalBg() {
		return globalBg;
	}

	public int getPrimaryBg() {
		return primaryBg;
	}

	public int getSecondaryBg() {
		return secondaryBg;
	}

	public int getAccentBg() {
		return accentBg;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    public int getLightTxt() {
        return lightTxt;
    }

    public int getDarkTxt() {
        return darkTxt;
    }

    public String getPrimaryFont() {
        return primaryFont;
    }

    public String getSecondaryFont() {
        return secondaryFont;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(globalBgIsDark ? 1 : 0);
        dest.writeInt(primaryBgIsDark ? 1 : 0);
        dest.writeInt(secondaryBgIsDark ? 1 : 0);
        dest.writeInt(accentBgIsDark ? 1 : 0);
        dest.writeInt(globalBg);
        dest.writeInt(primaryBg);
        dest.writeInt(secondaryBg);
        dest.writeInt(accentBg);
        dest.writeInt(lightTxt);
        dest.writeInt(darkTxt);
        dest.writeString(primaryFont);
        dest.writeString(secondaryFont);
    }
}
