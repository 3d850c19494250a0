/*
 * Parses one page section from JSON into final fields. These are an area and action type resolved
 * by enum name, a title, icons, a layout, a settings object and tag groups. The resource string is
 * split into a base URL and a query parameter map. Construction fails with HubRuntimeException
 * when a required key is missing or an enum name is unknown. Typed settings are read on demand
 * through getSetting, which both region getters use on the same region entry.
 */
package com.bravabex.core.hpconfig;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bravabex.core.hpconfig.model.ActionType;
import com.bravabex.core.hpconfig.model.PageSection;
import com.bravabex.exception.HubRuntimeException;
import com.zendaren.util.JsonUtils;

public class HPSection {
    private final PageSection area;
    private final String icon;
    private final String iconSelected;
    private final HPEmptyData customForm;
    /**
     * The whole source object, kept as given.
     */
    private final JSONObject config;
    private final String resource;
    private final String resourceUrl;
    private final HashMap<String, String> resourceParams;
    private final JSONObject setting;
    private final ArrayList<HPTagGroup> tags;
    private final String title;
    private final ActionType type;
    private final HPLayout layout;
    public HPSection(JSONObject json) {

        config = json;

        try {

            // Only area, title and type are required here. Enum.valueOf needs the exact constant
            // name, so any case mismatch fails construction.
            area = Enum.valueOf(PageSection.class, json.getString("area"));
            layout = HPLayout.fromJson(json.optJSONObject("layout"));
            setting = json.optJSONObject("setting");
            title = json.getString("title");
            icon = JsonUtils.optStringOrNull(json, "icon");
            iconSelected = JsonUtils.optStringOrNull(json, "icon_selected");
            resource = JsonUtils.optStringOrNull(json, "resource");
            // Both fields derive from resource. For "a/b?x=1&y=2" the URL is "a/b" and the map is
            // {x=1, y=2}. Both are null when resource is null or empty.
            resourceUrl = stripQuery(resource);
            resourceParams = parseQueryParams(resource);
            type = Enum.valueOf(ActionType.class, json.getString("type"));
            tags = parseTags(json.optJSONArray("tags"));

            // Only CUSTOM_FORM sections get customForm, built from the setting object, which may
            // be null. Every other type leaves it null.
            switch (type) {
                case CUSTOM_FORM : customForm = new HPEmptyData(setting);
                    break;
                default:
                    customForm = null;
            }

        }catch (Exception exc) {
            throw new HubRuntimeException(exc.toString());
        }
    }

    // strip out query params
    private static String stripQuery(String url) {
        String strippedUrl = null;
        if(url != null && !url.isEmpty()) {
            strippedUrl = url;

            // Cuts at the last '?', so "p?a=1?b=2" becomes "p?a=1".
            if(url.contains("?"))
                strippedUrl = strippedUrl.substring(0, url.lastIndexOf("?"));
        }
        return strippedUrl;
    }

    /**
     * Returns an empty list rather than null when tags are absent. An entry that is not an object
     * makes getJSONObject throw, and the constructor rewraps that.
     */
    private static ArrayList<HPTagGroup> parseTags(JSONArray jsonTGroups) throws JSONException{
        ArrayList<HPTagGroup> res;
        if(jsonTGroups != null) {
            res = new ArrayList<>();

            for (int i = 0; i < jsonTGroups.length(); i++) {
                JSONObject jsonTGroup = jsonTGroups.getJSONObject(i);
                res.add(new HPTagGroup(jsonTGroup));
            }
        }else{
            res = new ArrayList<>();
        }
        return res;
    }

    private static HashMap<String, String> parseQueryParams(String url){
        HashMap<String, String> params = null;

        if(url != null && !url.isEmpty()) {
            params = new HashMap<>();
            Uri uri = Uri.parse(url);
            // getQueryParameter returns the first decoded value for a key, so a repeated key keeps
            // only its first value.
            for (String key : uri.getQueryParameterNames()) {
                params.put(key, uri.getQueryParameter(key));
            }
        }
        return params;
    }


    public HPLayout getLayout() {
        return layout;
    }

    /**
     * Returns null when there are no settings, when the key is missing (get throws JSONException),
     * or when the value is not of the requested class. The last two cases print a stack trace. For
     * example, a number requested as String yields null, because cast does not convert.
     */
    @SuppressWarnings("unchecked")
    public <T> T getSetting(String key, Class<T> instance) {
        T res = null;
        if(setting != null) {
            try {
                Object object = setting.get(key);
                res = instance.cast(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    public ActionType getType() {
        return type;
    }

    public String getTitle() { return title; }

    public String getIcon() { return icon; }

    public String getIconSelected() { return iconSelected; }

    public String getResource() { return resource; }

    public String getResourceUrl() { return resourceUrl; }

    /**
     * Hands out a copy, so callers can change the map without affecting this section. Returns null
     * when there is no resource.
     */
    public HashMap<String, String> getResourceParams() { return resourceParams != null ? (HashMap<String, String>)resourceParams.clone() : null; }

    public ArrayList<HPTagGroup> getTags() {
        // The stored list itself is returned, so changes made by callers show up in this section.
        return tags;
    }

    public PageSection getArea() {
        return area;
    }

    /**
     * Reads the region setting as a JSONObject. Both region getters parse that same entry, so the
     * caller decides which kind applies.
     */
    public HPBeaconRegionData getBeaconRegion() {
        HPBeaconRegionData res = null;
        JSONObject jsonRegion = getSetting("region", JSONObject.class);
        if(jsonRegion != null)
            res = new HPBeaconRegionData(jsonRegion);
        return res;
    }

    public HPCircularRegionData getCircularRegion() {
        HPCircularRegionData res = null;
        JSONObject jsonRegion = getSetting("region", JSONObject.class);
        if(jsonRegion != null)
            res = new HPCircularRegionData(jsonRegion);
        return res;
    }
}
