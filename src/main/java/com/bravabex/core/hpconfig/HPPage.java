/*
 * Parses one page response from JSON into immutable fields and section lists. The constructor
 * reads the status, the page type, the optional header metadata and the body sections. Each
 * section goes into the full list, is registered with the shared SectionLoader, and is sorted into
 * the list for its screen area. The body's contents becomes either a single content item or a
 * list, depending on its JSON shape. The getters return the page's own list instances, so callers
 * that modify them change the page.
 */
package com.bravabex.core.hpconfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bravabex.core.hpconfig.model.ScreenType;
import com.bravabex.exception.HubRuntimeException;
import com.zendaren.util.JsonUtils;
import com.zendaren.util.Logger;

public class HPPage {

    private static final String TAG = HPPage.class.getSimpleName();

    private final String appId;

	private final ArrayList<HPSection> sections;
    private final ArrayList<HPSection> menuSections;
    private final ArrayList<HPSection> headerSections;
    private final ArrayList<HPSection> bodySections;
    private final ArrayList<HPSection> footerSections;

    private final JSONObject rawJson;
    private final int status;
    private final boolean success;
    private final String successMessage;
    private final ScreenType pageType;
    private final HPLayout layout;
    private final Integer rows;
    private final Integer totalRows;
    private final HPAuthEndpoints webServices;
    private final HPRegionList geofencing;
    private final HPContent content;
    private final ArrayList<HPContent> contents;

    /**
     * Holds the last REGISTER section in array order, or null when there is none.
     */
    private HPSection registerSection;

	/**
	 * The keys status, success, data, data.type and data.body are required; a missing or mistyped
	 * key becomes a HubRuntimeException. An unknown type makes Enum.valueOf throw
	 * IllegalArgumentException, which is not wrapped.
	 */
	public HPPage(JSONObject rawJson) {
        appId = "APP_ID_PLACEHOLDER";
		sections = new ArrayList<HPSection>();
        menuSections = new ArrayList<HPSection>();
        headerSections = new ArrayList<HPSection>();
        bodySections = new ArrayList<HPSection>();
        footerSections = new ArrayList<HPSection>();

        this.rawJson = rawJson;

		try {
            status = rawJson.getInt("status");
            success = rawJson.getBoolean("success");
            successMessage = rawJson.getString("success");
			final JSONObject data = rawJson.getJSONObject("data");
			pageType = Enum.valueOf(ScreenType.class, data.getString("type"));

            final JSONObject bodyNode = data.getJSONObject("body");
            final JSONObject headerNode = data.optJSONObject("header");
            final JSONArray sectionsNode = bodyNode.optJSONArray("sections");

            // Without a header, all five header-derived fields stay null. HPRegionList.fromJson
            // also yields null when geofencing is missing.
            if (headerNode != null) {
                layout = HPLayout.fromJson(headerNode.optJSONObject("layout"));
                rows = JsonUtils.optIntegerOrNull(headerNode, "rows");
                totalRows = JsonUtils.optIntegerOrNull(headerNode, "total_rows");
                webServices = HPAuthEndpoints.fromJson(headerNode.optJSONObject("webservices"));
                geofencing = HPRegionList.fromJson(headerNode.optJSONObject("geofencing"));
            } else {
                layout = null;
                rows = null;
                totalRows = null;
                webServices = null;
                geofencing = null;
            }

			if (sectionsNode != null) {
                Logger.log(TAG, "section array not null");
				// Sections keep array order. Each one lands in at most one area list, and an area
				// with no case appears only in sections.
				for (int i=0; i<sectionsNode.length(); i++) {
		            HPSection section =  new HPSection(sectionsNode.getJSONObject(i));
		            sections.add(section);
		            // Every page built registers its sections with the singleton, so constructing
		            // a page has an effect outside this object.
		            SectionLoader.getInstance().addSection(section);
		            switch (section.getType()) {
		            	case REGISTER:
		            		registerSection = section;
		            		break;
		            	default:
		            		break;
		            }

		            switch (section.getArea()) {
		            	case HEADER:
		            		headerSections.add(section);
		            		break;
		            	case BODY:
		            		bodySections.add(section);
		            		break;
		            	case FOOTER:
		            		footerSections.add(section);
		            		break;
		            	case MENU:
		            		menuSections.add(section);
		            		break;
	            		default:
	            			break;
		            }
				}
                Logger.log(TAG, String.valueOf(headerSections.size()));
                Logger.log(TAG, String.valueOf(bodySections.size()));
                Logger.log(TAG, String.valueOf(footerSections.size()));
                Logger.log(TAG, String.valueOf(menuSections.size()));
			}

            // Both lookups read the same key, but optJSONObject returns null unless the value is
            // an object and optJSONArray returns null unless it is an array. At most one of
            // content and contents is set, and both are null for any other value.
            final JSONObject contentNode = bodyNode.optJSONObject("contents");
            final JSONArray contentsNode = bodyNode.optJSONArray("contents");

            if (contentNode != null) {
                content = HPContent.fromJson(contentNode);
            } else {
                content = null;
            }

            if (contentsNode != null) {
                contents = HPContent.parseList(contentsNode);
            } else {
                contents = null;
            }

		} catch (JSONException ex) {
			throw new HubRuntimeException(ex.toString());
		}

    }

    public int indexOfSection(HPSection section) {
        // Uses equals, so the result is -1 when the section is not on this page.
        return sections.indexOf(section);
    }

    public ScreenType getPageType() {
        return this.pageType;
    }

    public HPSection getSection(int position) {
        // Throws IndexOutOfBoundsException outside 0 to size minus one.
        return sections.get(position);
    }

    public HPLayout getLayout() {
        return layout;
    }

    public HPAuthEndpoints getWebServices() {
        return webServices;
    }

    public HPContent getContent() {
        return content;
    }

    public ArrayList<HPContent> getContents() {
        return contents;
    }

    public Integer getRows() {
        return rows;
    }

    public Integer getTotalRows() {
        return totalRows;
    }

    public HPSection getRegisterSection() { return registerSection; }

    public ArrayList<HPSection> getSections() {
        return sections;
    }

    public ArrayList<HPSection> getMenuSections() {
		return menuSections;
	}

	public ArrayList<HPSection> getHeaderSections() {
		return headerSections;
	}

	public ArrayList<HPSection> getBodySections() {
		return bodySections;
	}

    public HPRegionList getGeofencing() {
        return geofencing;
    }

    public boolean hasTotalRows() {
        // Null and zero both count as absent; for example, a total_rows of 0 gives false.
        return (totalRows != null && totalRows != 0);
    }

    public boolean hasRows() {
        return (rows != null && rows != 0);
    }

    public String getAppId() {
        return appId;
    }

    public boolean hasRegisterSection() {
        return registerSection != null;
    }

    public String getRawJson() {
        // Re-serializes the parsed object in compact form rather than returning the received text.
        return rawJson != null ? rawJson.toString() : null;
    }
}
