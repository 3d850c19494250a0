/*
 * Exercises IdentityManager against the test backend: login with wrong and right credentials,
 * logout, password recovery, registration, profile update and fetching user details. The listener
 * turns each callback into a string in events. next waits until one more event than before has
 * arrived and returns it, so each call is paired with the event it produces. Every test first
 * starts a hub, so the device key and the main page, which supplies the register URL, are in
 * place.
 */
package com.bravabex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bravabex.StringIds;
import com.bravabex.activity.TestHubActivity;
import com.bravabex.callback.IdentityListener;
import com.bravabex.core.hpconfig.HPUser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.BackendTestCase;

@RunWith(RobolectricTestRunner.class)
public class IdentityManagerTest extends BackendTestCase {
    private final List<String> events = new ArrayList<>();
    private HPUser user;
    private IdentityManager identity;

    /**
     * Error messages are appended to the event name so that assertions can compare them with
     * localized strings; onUserDetailsReceived also keeps the user for later checks.
     */
    private final IdentityListener listener = new IdentityListener() {
        @Override public void onRegistrationUnavailable() { events.add("registrationUnavailable"); }
        @Override public void onRegistrationSuccess() { events.add("registrationSuccess"); }
        @Override public void onRegistrationError(String message) { events.add("registrationError " + message); }
        @Override public void onLoginSuccess() { events.add("loginSuccess"); }
        @Override public void onLoginError(String message) { events.add("loginError " + message); }
        @Override public void onLogoutSuccess() { events.add("logoutSuccess"); }
        @Override public void onLogoutError() { events.add("logoutError"); }
        @Override public void onPasswordRecoverySuccess() { events.add("recoverySuccess"); }
        @Override public void onPasswordRecoveryError() { events.add("recoveryError"); }
        @Override public void onUserDetailsReceived(HPUser received) { user = received; events.add("user"); }
        @Override public void onUserDetailError(String message) { events.add("userError"); }
    };

    @Before
    public void startApp() {
        TestHubActivity.start(AppIdentity.OUR_APP_ID);
        identity = new IdentityManager();
        identity.setListener(listener);
    }

    private String next() {
        // With two events already recorded, it waits for a third and returns index 2.
        int count = events.size();
        await(() -> events.size() > count);
        return events.get(count);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void loginChecksTheCredentialsAndLogoutClearsTheFlag() {
        // A wrong password and an unknown address both give the same wrong_username_or_password
        // message, and neither sets the logged-in flag.
        identity.login("ada@venue.example", "wrong");
        assertEquals("loginError " + string(StringIds.wrong_username_or_password), next());
        identity.login("nobody@venue.example", "secret1");
        assertEquals("loginError " + string(StringIds.wrong_username_or_password), next());
        assertFalse(IdentityManager.isLoggedIn());

        identity.login("ada@venue.example", "secret1");
        assertEquals("loginSuccess", next());
        assertTrue(IdentityManager.isLoggedIn());

        // Logout reports success and clears the flag set by the successful login above.
        identity.logout();
        assertEquals("logoutSuccess", next());
        assertFalse(IdentityManager.isLoggedIn());
    }

    @Test
    public void passwordRecoveryKnowsOnlyRegisteredAddresses() {
        // Recovery succeeds only for an address the backend has registered.
        identity.requestPasswordRecovery("ada@venue.example");
        assertEquals("recoverySuccess", next());
        identity.requestPasswordRecovery("nobody@venue.example");
        assertEquals("recoveryError", next());
    }

    @Test
    public void registrationUpdateAndUserDetail() throws Exception {
        // A four-byte temporary .jpg file serves as the avatar upload.
        File avatar = File.createTempFile("avatar", ".jpg");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2});
        }
        // The tag value holds two comma-separated ids, which later yield two tags on the fetched
        // user.
        JSONObject profile = new JSONObject().put("firstname", "Grace").put("lastname", "Hopper")
                .put("email", "grace@venue.example").put("username", "grace@venue.example")
                .put("password", "cobol").put("confirm_password", "cobol").put("privacy", true).put("terms", true).put("tag", "1,4");
        // The register URL comes from the register section of the loaded main page.
        String registerUrl = BravaBexManager.getInstance().getConfig().getRegisterSection().getResource();
        identity.registerUser(profile, registerUrl, avatar, false);
        assertEquals("registrationSuccess", next());
        assertTrue(IdentityManager.isLoggedIn());

        // A copy of the profile with an address that is already registered; the backend refuses
        // it, and the error carries the registration_failed_email_used text.
        identity.registerUser(new JSONObject(profile.toString()).put("email", "ada@venue.example"), registerUrl, null, false);
        assertEquals("registrationError " + string(StringIds.registration_failed_email_used), next());

        // Called with a null URL, no avatar and the last flag true; it changes the first name and
        // sends an empty password. put mutates profile itself, and the fetched details below show
        // the new first name.
        identity.registerUser(profile.put("firstname", "Amazing Grace").put("password", ""), null, null, true);
        assertEquals("registrationSuccess", next());

        identity.fetchUserDetails();
        assertEquals("user", next());
        assertEquals("Amazing Grace", user.getFirstName());
        assertEquals("grace@venue.example", user.getEmail());
        assertEquals(2, user.getTags().size());
        assertNotNull(user.getAvatar());
        // Confirms the registration went through the register endpoint in the backend's request
        // log.
        assertTrue(backend.getRequests().contains("POST /register"));
    }
}
