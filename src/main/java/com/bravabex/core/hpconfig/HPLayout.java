/*
 * Holds the display and access settings of a content layout, read once from a JSON object and not
 * changed afterwards. fromJson maps a null object to null. Otherwise the private constructor reads
 * the name, flags, page size and theme from the top level, and the two access modes from the
 * nested "auth" object. The Parcel constructor and writeToParcel carry the same nine fields in one
 * fixed order.
 */
package com.bravabex.core.hpconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravabex.core.hpconfig.model.ConfigMode;
import com.bravabex.core.hpconfig.model.PromptMode;
import com.bravabex.exception.HubRuntimeException;
import com.zendaren.util.JsonUtils;

import org.json.JSONObject;

/***
 * HPLayout class manages the layout settings of a content item
 */
public class HPLayout implements Parcelable {

    /**************************************
     * FIELDS
     **************************************/
    private final String name;
    private final boolean likeEnabled;
    private final boolean shareEnabled;
    private final boolean filterEnabled;
    private final boolean sortEnabled;
    private final int pageSize;
    private final PromptMode authMode;
    private final ConfigMode loginMode;
    private final HPTheme theme;

    /**************************************
     * HELPERS
     **************************************/
    /**
     * Helper to create a HPLayout object from json
     * also provides single point for updating json => HPLayout
     */
    public static HPLayout fromJson(JSONObject json) {
        return json != null ? new HPLayout(json) : null;
    }

    /**
     * constructor
     *
     * @param json
     */
    private HPLayout(JSONObject json) {
        try {
            this.name = json.getString("name");
            this.likeEnabled = json.getBoolean("like");
            this.shareEnabled = json.getBoolean("share");
            this.filterEnabled = json.getBoolean("filter");
            this.sortEnabled = json.getBoolean("sort");
            // page_size is optional: optInt gives 0 when the key is missing or cannot be read as a
            // number.
            this.pageSize = json.optInt("page_size");

            // The "auth" object itself is required. Only its "mode" may be absent, while "login"
            // must name a ConfigMode constant.
            JSONObject authInfo = json.getJSONObject("auth");
            String authModeString = JsonUtils.optStringOrNull(authInfo, "mode");
            if (authModeString != null) {
                this.authMode = Enum.valueOf(PromptMode.class, authModeString);
            } else {
                // default to assuming login isn't required
                this.authMode = PromptMode.OPTIONAL;
            }
            this.loginMode = Enum.valueOf(ConfigMode.class, authInfo.getString("login"));

            this.theme = new HPTheme(json.getJSONObject("theme"));
        } catch (Exception exception) {
            // Missing required keys and unknown enum names (IllegalArgumentException from
            // Enum.valueOf) all end here and are rethrown as HubRuntimeException.
            throw new HubRuntimeException(exception.toString());
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later field. Booleans travel as ints, so only a stored 1 reads back
     * as true.
     */
    public HPLayout(Parcel inParcel) {
        this.name = inParcel.readString();
        this.likeEnabled = inParcel.readInt() == 1;
        this.shareEnabled = inParcel.readInt() == 1;
        this.filterEnabled = inParcel.readInt() == 1;
        this.sortEnabled = inParcel.readInt() == 1;
        this.pageSize = inParcel.readInt();
        this.authMode = PromptMode.valueOf(inParcel.readString());
        this.loginMode = ConfigMode.valueOf(inParcel.readString());
        this.theme = inParcel.readParcelable(HPTheme.class.getClassLoader());
    }

    /**
     * getters and setters
     */
    public String getName() {
        return name;
    }

    public boolean isLikeEnabled() {
        return likeEnabled;
    }

    public boolean isShareEnabled() {
        return shareEnabled;
    }

    public boolean isFilterEnabled() {
        return filterEnabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getPageSize(){
        return pageSize;
    }

    public PromptMode getAuthMode() {
        return authMode;
    }

    public HPTheme getTheme() {
        return theme;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.likeEnabled ? 1 : 0);
        dest.writeInt(this.shareEnabled ? 1 : 0);
        dest.writeInt(this.filterEnabled ? 1 : 0);
        dest.writeInt(this.sortEnabled ? 1 : 0);
        dest.writeInt(this.pageSize);
        // The two modes travel as constant names and are restored with valueOf, which throws if
        // the name read back is not a constant of that enum.
        dest.writeString(this.authMode.name());
        dest.writeString(this.loginMode.name());
        dest.writeParcelable(this.theme, flags);
    }

    public static final Parcelable.Creator<HPLayout> CREATOR
            = new HPLayoutCreator();
}
