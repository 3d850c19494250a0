/*
 * Represents a user account built from one of two JSON shapes. fromJson reads the service's own
 * user object, requiring privacy, email and username. It takes address fields from a nested
 * address object and integer ids from a tag array. fromFacebook reads a Facebook profile, uses the
 * email as username and takes the avatar from picture.data.url, leaving address, phone, consent
 * flags and tags unset. toString returns the source JSON text.
 */
package com.bravabex.core.hpconfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bravabex.exception.HubRuntimeException;
import com.zendaren.util.JsonUtils;

@SuppressWarnings("unused")
public class HPUser {
    private final String address;
    private final String avatar;
    private final String city;
    private final String country;
    private final String email;
    private final String firstName;
    private final JSONObject json;
    private final String lastName;
    private final String phone;
    private final boolean privacyAccepted;
    private final String state;
    private final boolean termsAccepted;
    private final ArrayList<Integer> tags;
    private final String username;
    private final String zipCode;
    private final JSONObject facebookJson;

    private HPUser(JSONObject json, boolean fromSDK) {

        // The flag picks the parser. Only the Facebook branch sets facebookJson, so a non-null
        // value marks a Facebook-built user.
        if(!fromSDK) {

            try {
                facebookJson = null;
                this.json = json;
                // privacy is mandatory because getBoolean throws when it is absent. terms falls
                // back to false through optBoolean.
                privacyAccepted = json.getBoolean("privacy");
                termsAccepted = json.optBoolean("terms");
                email = json.getString("email");
                username = json.getString("username");
                avatar = JsonUtils.optStringOrNull(json, "avatar");
                firstName = JsonUtils.optStringOrNull(json, "firstname");
                lastName = JsonUtils.optStringOrNull(json, "lastname");
                phone = JsonUtils.optStringOrNull(json, "phone");
                JSONObject jsonAddr = json.optJSONObject("address");
                if (jsonAddr != null) {
                    address = JsonUtils.optStringOrNull(jsonAddr, "address");
                    city = JsonUtils.optStringOrNull(jsonAddr, "city");
                    state = JsonUtils.optStringOrNull(jsonAddr, "state");
                    country = JsonUtils.optStringOrNull(jsonAddr, "country");
                    zipCode = JsonUtils.optStringOrNull(jsonAddr, "zipcode");
                } else {
                    address = null;
                    city = null;
                    state = null;
                    country = null;
                    zipCode = null;
                }
                JSONArray jsonTags = json.optJSONArray("tag");
                if (jsonTags != null) {
                    // An empty tag array is stored as null rather than an empty list, so getTags
                    // returns null for both absent and empty tags. An entry that cannot be read as
                    // an int makes getInt throw.
                    if(jsonTags.length()>0) {
                        tags = new ArrayList<>();
                        for (int i = 0; i < jsonTags.length(); i++) {
                            tags.add(jsonTags.getInt(i));
                        }
                    }else
                        tags = null;
                } else {
                    tags = null;
                }
            } catch (JSONException jsonException) {
                // The JSON error's localized message becomes the HubRuntimeException message.
                throw new HubRuntimeException(jsonException.getLocalizedMessage());
            }
        }else {
            this.facebookJson = json;
            this.json = json;
            email = JsonUtils.optStringOrNull(json, "email");
            // Username mirrors email, so it is null when the profile has no email.
            username = email;
            avatar = facebookAvatarUrl(json);
            firstName = JsonUtils.optStringOrNull(json, "first_name");
            lastName = JsonUtils.optStringOrNull(json, "last_name");
            phone = null;
            address = null;
            state = null;
            zipCode = null;
            city = null;
            country = null;
            privacyAccepted = false;
            termsAccepted = false;
            tags = null;
        }
    }

    public static HPUser fromFacebook(JSONObject json){
        return json != null ? new HPUser(json, true) : null;
    }

    public static HPUser fromJson(JSONObject json){
        // There is no null check here, unlike fromFacebook, so the argument is expected to be a
        // non-null object.
        return new HPUser(json, false);
    }

    /**
     * Returns null, after printing the stack trace, when picture, data or url is missing. The
     * profile {"picture":{"data":{"url":"u"}}} yields "u".
     */
    private static String facebookAvatarUrl(JSONObject json) {
        String avatarUrl = null;
        try {
            JSONObject jsonData = json.getJSONObject("picture").getJSONObject("data");
            avatarUrl = jsonData.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return avatarUrl;
    }

    public JSONObject getFacebookJson() { return facebookJson; }

    public String getEmail() { return email; }

    public String getAvatar() { return avatar; }

    public String getFirstName() { return firstName; }

    public String getLastName() { return lastName; }

    public String getPhone() { return phone; }

    public String getAddress() { return address; }

    public String getZipCode() { return zipCode; }

    public ArrayList<Integer> getTags() { return tags; }

    public boolean isPrivacyAccepted() {
        return privacyAccepted;
    }

    public boolean isTermsAccepted() {
        return termsAccepted;
    }

    @Override
    public String toString() {
        // Prints the JSON the user was built from, for either source.
        return json.toString();
    }
}
