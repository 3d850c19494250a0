/*
 * Robolectric tests of the account screens, run against a local test backend. They cover login
 * prompts from the splash screen, sections that ask for a login, the login form's checks and
 * links, the Facebook prefill, password recovery, registration checks and submission with tags and
 * a cropped avatar, and profile update and logout. The private helpers find the newest showing
 * AlertDialog by its title, press its buttons and drain the main looper, fill in fields and find
 * tag views by their text. Each test follows the real navigation and checks the intent that was
 * started before building the next activity from it.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import com.bravabex.activity.TestHubActivity;
import com.bravabex.core.AppIdentity;
import com.bravabex.core.BravaBexManager;
import com.bravabex.core.IdentityManager;
import com.bravabex.core.hpconfig.HPContent;
import com.bravabex.core.hpconfig.HPPage;
import com.bravabex.core.hpconfig.HPUser;
import com.yalantis.ucrop.UCropActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import backend.BackendTestCase;
import plus.hub.rmmeventi.R;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends BackendTestCase {
    /**
     * App id of an app whose config has member-only and staff-only sections and a login that the
     * splash screen makes mandatory.
     */
    static final String LOCK_APP = "VENUE-GUIDE-LOCK0-00000-00000-00000-00000-00000-00000-00000-0003";

    /**
     * Waits until the newest AlertDialog is showing and has the expected title. A dialog from an
     * earlier step with the same title would still match while it is showing, which is why the
     * tests dismiss every dialog they open.
     */
    private static AlertDialog dialog(Activity screen, int title) {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && screen.getString(title).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        // The main looper is drained after the click so that the button's listener, and anything
        // it posts such as a finish or a new activity, has run before the next check.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The login screen, as a like while logged out offers it. */
    private LoginActivity loginFromLike(TestHubActivity hub) {
        // The list arrives asynchronously, so the test waits for it before taking its first
        // content.
        hub.loadList("news");
        await(() -> hub.list != null);
        HPContent content = hub.list.getContents().get(0);
        // Toggling a like while logged out makes the hub ask for a login, and the positive button
        // of that dialog starts LoginActivity.
        hub.toggleContent(new ImageButton(hub), content, null);
        click(dialog(hub, com.bravabex.StringIds.login_required_title), DialogInterface.BUTTON_POSITIVE);
        Intent intent = started(hub, LoginActivity.class);
        // The like flow marks its login as dismissable.
        assertTrue(intent.getBooleanExtra("dismissable_login_key", false));
        // The login screen is built from the very intent that was started, so it sees the same
        // extras.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** The registration form, as the login screen's register button opens it. */
    private RegisterActivity registerFromLogin() {
        LoginActivity login = loginFromLike(TestHubActivity.start(AppIdentity.OUR_APP_ID));
        login.findViewById(R.id.login_register_button).performClick();
        return next(login, RegisterActivity.class);
    }

    /**
     * Fills in a form that passes every check, with matching passwords and both switches on; the
     * tests then break one field at a time.
     */
    private static void fillForm(RegisterActivity register, String email) {
        type(register, R.id.user_info_name_field, "Grace");
        type(register, R.id.user_info_email_field, email);
        type(register, R.id.user_info_password_field, "secret2");
        type(register, R.id.user_info_confirm_password_field, "secret2");
        ((Switch) register.findViewById(R.id.user_info_privacy_switch)).setChecked(true);
        ((Switch) register.findViewById(R.id.user_info_terms_switch)).setChecked(true);
    }

    /**
     * Finds a view by its visible text and returns the first match, so a label must be unique on
     * screen and a missing one throws.
     */
    private static View tag(Activity screen, String label) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** The profile that the backend holds for this device's session. */
    private static JSONObject profile() throws Exception {
        // Reads the profile straight from the backend with the device api key and app id headers,
        // so the assertions see what the server stored.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8790/user_detail").openConnection();
        connection.setRequestProperty("Api-Key", IdentityManager.getDeviceApiKey());
        connection.setRequestProperty("App-Id", AppIdentity.OUR_APP_ID);
        // The \A delimiter makes Scanner return the whole body as one token; the profile sits
        // under data.
        return new JSONObject(new java.util.Scanner(connection.getInputStream()).useDelimiter("\\A").next()).getJSONObject("data");
    }

    @Test
    public void splashAsksToLogInForPopupAndMandatoryApps() throws Exception {
        // With GRID_APP the splash starts a login without the from_splashscreen flag, and
        // cancelling that login still leads on to the main page.
        AppIdentity.saveAppId(MainPageTest.GRID_APP);
        SplashscreenActivity popup = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        Intent login = started(popup, LoginActivity.class);
        assertFalse(login.getBooleanExtra("from_splashscreen_key", true));
        // receiveResult delivers the login's result to the splash as if the login had finished
        // with it.
        shadowOf(popup).receiveResult(login, Activity.RESULT_CANCELED, new Intent().putExtra("dismissable_login_key", true));
        started(popup, MainPageActivity.class);

        AppIdentity.saveAppId(LOCK_APP);
        IdentityManager.clearDeviceApiKey();
        SplashscreenActivity mandatory = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        login = started(mandatory, LoginActivity.class);
        // The locked app's login carries from_splashscreen true, unlike the login in the case
        // above.
        assertTrue(login.getBooleanExtra("from_splashscreen_key", false));
        // Rotated while the login is open, the splash hears the login's result before it resumes.
        ActivityController<SplashscreenActivity> again = Robolectric.buildActivity(SplashscreenActivity.class)
                .create(saved(mandatory)).start();
        // Called by hand on the activity recreated from the saved state, after start and before
        // resume.
        again.get().onActivityResult(7689, Activity.RESULT_CANCELED, new Intent().putExtra("dismissable_login_key", true));
        again.resume();
        // There is no condition to wait for, since the check is that nothing happens, so the loop
        // drains the looper fifty times about 10 ms apart.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // After the cancelled mandatory login the splash starts nothing; it asks through the
        // registration_required dialog instead.
        assertNull(shadowOf(again.get()).getNextStartedActivity());
        mandatory = again.get();
        click(dialog(mandatory, R.string.registration_required), DialogInterface.BUTTON_POSITIVE);
        login = started(mandatory, LoginActivity.class);
        shadowOf(mandatory).receiveResult(login, Activity.RESULT_CANCELED, new Intent().putExtra("dismissable_login_key", true));
        // The second time, the negative button skips the login and the splash goes on to the main
        // page.
        click(dialog(mandatory, R.string.registration_required), DialogInterface.BUTTON_NEGATIVE);
        started(mandatory, MainPageActivity.class);
    }

    @Test
    public void sectionThatAsksForLoginOpensIt() {
        TestHubActivity hub = TestHubActivity.start(LOCK_APP);
        HPPage config = BravaBexManager.getInstance().getConfig();
        // The members-only section starts a dismissable login that points to the register section.
        hub.open(2);
        assertEquals("Members only", config.getSection(2).getTitle());
        ListActivity members = next(hub, ListActivity.class);
        Intent login = started(members, LoginActivity.class);
        assertTrue(login.getBooleanExtra("dismissable_login_key", false));
        // The section index extra is the register section's position in the config, found through
        // indexOfSection.
        assertEquals(config.indexOfSection(config.getRegisterSection()), login.getIntExtra("SECTION_INDEX_BUNDLE_STRING", -1));

        TestHubActivity.controller.pause().resume();
        hub.open(3);
        assertEquals("Staff only", config.getSection(3).getTitle());
        ListActivity staff = next(hub, ListActivity.class);
        // The staff-only section starts a login that cannot be dismissed.
        assertFalse(started(staff, LoginActivity.class).getBooleanExtra("dismissable_login_key", true));
    }

    @Test
    public void loginChecksTheCredentialsAndLeadsToItsOtherScreens() throws Exception {
        LoginActivity login = loginFromLike(TestHubActivity.start(AppIdentity.OUR_APP_ID));
        // The day theme's orange buttons are light, so their text takes the dark colour.
        assertEquals(0xff212121, ((TextView) login.findViewById(R.id.login_login_button)).getCurrentTextColor());
        // With empty fields the warning dialog appears without a request, since the count below
        // finds only the two later attempts.
        login.findViewById(R.id.login_login_button).performClick();
        click(dialog(login, R.string.warning_title), DialogInterface.BUTTON_POSITIVE);

        type(login, R.id.login_email_field, "ada@venue.example");
        type(login, R.id.login_password_field, "wrong");
        login.findViewById(R.id.login_login_button).performClick();
        AlertDialog wrong = dialog(login, R.string.login_failed_title);
        // A wrong password gets the wrong-credentials message.
        assertEquals(login.getString(com.bravabex.StringIds.wrong_username_or_password), shadowOf(wrong).getMessage());
        click(wrong, DialogInterface.BUTTON_POSITIVE);
        type(login, R.id.login_email_field, "nobody@venue.example");
        login.findViewById(R.id.login_login_button).performClick();
        // An unknown address fails the same way, and the two failures make exactly two POST /auth
        // requests.
        click(dialog(login, R.string.login_failed_title), DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, backend.getRequests().stream().filter(r -> r.equals("POST /auth")).count());

        login.findViewById(R.id.login_forgot_password_button).performClick();
        started(login, RequestPasswordActivity.class);
        login.findViewById(R.id.login_register_button).performClick();
        started(login, RegisterActivity.class);
        // The Facebook button starts the SDK's activity, and its request is read to check which
        // permissions are asked for.
        login.findViewById(R.id.login_register_with_facebook_button).performClick();
        Object request = started(login, com.facebook.FacebookActivity.class)
                .getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // permissions is a private field of the request object, so setAccessible is needed before
        // reading it.
        java.lang.reflect.Field permissions = request.getClass().getDeclaredField("permissions");
        permissions.setAccessible(true);
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("public_profile", "email")), permissions.get(request));

        type(login, R.id.login_email_field, "ada@venue.example");
        type(login, R.id.login_password_field, "secret1");
        login.findViewById(R.id.login_login_button).performClick();
        // A correct login finishes the screen with RESULT_OK and leaves the session logged in.
        await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(IdentityManager.isLoggedIn());
    }

    @Test
    public void facebookUserPrefillsTheRegistration() throws Exception {
        LoginActivity login = loginFromLike(TestHubActivity.start(AppIdentity.OUR_APP_ID));
        // Calls the login's user callback directly with a user built from a JSON profile, without
        // going through the SDK.
        login.onUserDataReceived(HPUser.fromFacebook(new JSONObject()
                .put("first_name", "Grace").put("last_name", "Hopper").put("email", "grace@venue.example")));
        // The received user opens the registration form with the name and email filled in from
        // that user.
        RegisterActivity register = next(login, RegisterActivity.class);
        assertEquals("Grace", ((EditText) register.findViewById(R.id.user_info_name_field)).getText().toString());
        assertEquals("grace@venue.example", ((EditText) register.findViewById(R.id.user_info_email_field)).getText().toString());
    }

    @Test
    public void passwordRecoveryClosesOnSuccessOnly() {
        LoginActivity login = loginFromLike(TestHubActivity.start(AppIdentity.OUR_APP_ID));
        login.findViewById(R.id.login_forgot_password_button).performClick();
        RequestPasswordActivity request = next(login, RequestPasswordActivity.class);
        type(request, R.id.request_password_email_field, "nobody@venue.example");
        request.findViewById(R.id.request_password_button).performClick();
        // An unknown address gets the failure message, and the screen stays open.
        AlertDialog failed = dialog(request, R.string.password_request_title);
        assertEquals(request.getString(R.string.password_request_failed), shadowOf(failed).getMessage());
        click(failed, DialogInterface.BUTTON_POSITIVE);
        assertFalse(request.isFinishing());

        // The dialogs shown so far are counted, so the search below looks only at those shown
        // after the second request.
        int shown = ShadowDialog.getShownDialogs().size();
        type(request, R.id.request_password_email_field, "ada@venue.example");
        request.findViewById(R.id.request_password_button).performClick();
        AlertDialog done = dialog(request, R.string.password_request_title);
        assertEquals(request.getString(R.string.password_request_succeeded), shadowOf(done).getMessage());
        // Exactly one success dialog appears for the successful request.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().skip(shown)
                .filter(d -> shadowOf((AlertDialog) d).getMessage().equals(done.getContext().getString(R.string.password_request_succeeded))).count());
        click(done, DialogInterface.BUTTON_POSITIVE);
        // Only the OK of the success dialog closes the screen.
        assertTrue(request.isFinishing());
    }

    @Test
    public void registrationFormChecksItsFieldsAndOpensTheLinks() {
        RegisterActivity register = registerFromLogin();
        View submit = register.findViewById(R.id.register_register_button);
        // An address with no dot in its domain is rejected with the email_missing dialog.
        fillForm(register, "grace@venue");
        submit.performClick();
        click(dialog(register, R.string.email_missing_title), DialogInterface.BUTTON_POSITIVE);
        type(register, R.id.user_info_email_field, "ada@venue.example");
        ((Switch) register.findViewById(R.id.user_info_privacy_switch)).setChecked(false);
        // Each case puts back the field broken in the case before and breaks the next one, so each
        // submit trips exactly one check.
        submit.performClick();
        click(dialog(register, R.string.privacy_policy_title), DialogInterface.BUTTON_POSITIVE);
        ((Switch) register.findViewById(R.id.user_info_privacy_switch)).setChecked(true);
        ((Switch) register.findViewById(R.id.user_info_terms_switch)).setChecked(false);
        submit.performClick();
        click(dialog(register, R.string.terms_title), DialogInterface.BUTTON_POSITIVE);
        ((Switch) register.findViewById(R.id.user_info_terms_switch)).setChecked(true);
        type(register, R.id.user_info_confirm_password_field, "secret3");
        submit.performClick();
        click(dialog(register, R.string.passwords_not_matching_title), DialogInterface.BUTTON_POSITIVE);
        // Two empty passwords match each other, so this case reaches the missing-password check
        // and not the mismatch check.
        type(register, R.id.user_info_password_field, "");
        type(register, R.id.user_info_confirm_password_field, "");
        submit.performClick();
        click(dialog(register, R.string.password_missing_title), DialogInterface.BUTTON_POSITIVE);
        // None of the rejected submits reached the backend.
        assertFalse(backend.getRequests().contains("POST /register"));

        // An address the backend already knows, the one the login tests use, gets the email-in-use
        // failure, whose message is two strings joined together.
        fillForm(register, "ada@venue.example");
        submit.performClick();
        AlertDialog used = dialog(register, com.bravabex.StringIds.user_registration);
        assertEquals(register.getString(com.bravabex.StringIds.user_registration_failed_plus)
                + register.getString(com.bravabex.StringIds.registration_failed_email_used), shadowOf(used).getMessage());
        click(used, DialogInterface.BUTTON_POSITIVE);
        // A failed registration leaves the device logged out.
        assertFalse(IdentityManager.isLoggedIn());

        register.findViewById(R.id.user_info_privacy_policy_text).performClick();
        // The privacy and terms texts open WebViewActivity on the backend's pages.
        assertEquals("http://127.0.0.1:8790/pages/privacy", started(register, WebViewActivity.class).getStringExtra("WEB_VIEW_ACTIVITY_RESOURCE_URL"));
        register.findViewById(R.id.user_info_terms_text).performClick();
        assertEquals("http://127.0.0.1:8790/pages/terms", started(register, WebViewActivity.class).getStringExtra("WEB_VIEW_ACTIVITY_RESOURCE_URL"));
    }

    /**
     * Robolectric's image decoder lacks the file descriptor form that SDK 35's ImageView uses for a
     * file address; this reads the same file as a stream.
     */
    @org.robolectric.annotation.Implements(android.graphics.ImageDecoder.class)
    public static class FileImageDecoder extends org.robolectric.shadows.ShadowImageDecoder {
        @org.robolectric.annotation.Implementation
        protected static android.graphics.ImageDecoder nCreate(java.io.FileDescriptor fd, long length, boolean preferAnimation,
                android.graphics.ImageDecoder.Source source) {
            // Wraps the descriptor in a stream and hands it to the stream form of nCreate with an
            // 8192-byte buffer; length is not used.
            return nCreate(new java.io.FileInputStream(fd), new byte[8192], preferAnimation, source);
        }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = FileImageDecoder.class)
    public void newUserRegistersWithTagsAndACroppedAvatar() throws Exception {
        RegisterActivity register = registerFromLogin();
        fillForm(register, "grace@venue.example");
        // The profile check at the end expects tag ids [1,3] for these two labels.
        tag(register, "Jazz").performClick();
        tag(register, "Folk").performClick();

        register.findViewById(R.id.user_info_avatar).performClick();
        // Item 0 of the source dialog starts an ACTION_PICK intent.
        shadowOf(dialog(register, R.string.image_import_choose_source_title)).clickOnItem(0);
        Intent pick = started(register);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 600 by 400 PNG in a temporary file is returned as the picked image.
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(register).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The picked image is passed on to UCropActivity; setup runs the crop, which finishes with
        // RESULT_OK by itself.
        Intent crop = started(register, UCropActivity.class);
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The cropper's result intent is handed back to the form, as the system would hand it.
        shadowOf(register).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        register.findViewById(R.id.register_register_button).performClick();
        AlertDialog done = dialog(register, com.bravabex.StringIds.user_registration);
        assertEquals(register.getString(com.bravabex.StringIds.user_registration_succeeded), shadowOf(done).getMessage());
        click(done, DialogInterface.BUTTON_POSITIVE);
        // Success finishes the form with RESULT_OK and logs the new user in.
        assertTrue(register.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertTrue(IdentityManager.isLoggedIn());

        JSONObject user = profile();
        assertEquals("Grace", user.getString("firstname"));
        assertEquals("[1,3]", user.getJSONArray("tag").toString());
        HttpURLConnection avatar = (HttpURLConnection) new URL(user.getString("avatar")).openConnection();
        Bitmap uploaded = android.graphics.BitmapFactory.decodeStream(avatar.getInputStream());
        // The 600 by 400 picture reaches the server as a 256 by 256 square.
        assertEquals(256, uploaded.getWidth());
        assertEquals(256, uploaded.getHeight());
    }

    @Test
    public void loggedInUserSeesUpdatesAndLogsOutOfTheProfile() {
        TestHubActivity hub = TestHubActivity.start(AppIdentity.OUR_APP_ID);
        // Logs in through IdentityManager directly, without the login screen.
        new IdentityManager().login("ada@venue.example", "secret1");
        await(IdentityManager::isLoggedIn);
        // With a session, this section opens the login screen, which goes straight on to
        // RegisterActivity as the profile form.
        hub.open(10);
        LoginActivity login = next(hub, LoginActivity.class);
        Intent profile = started(login, RegisterActivity.class);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, profile).setup().get();
        // Tags load asynchronously, so the test waits for the first one to be selected; the stored
        // user has two of the three.
        await(() -> tag(register, "Jazz").isSelected());
        assertTrue(tag(register, "Folk").isSelected());
        assertFalse(tag(register, "Rock").isSelected());
        assertEquals("Ada", ((EditText) register.findViewById(R.id.user_info_name_field)).getText().toString());
        // For a logged-in user the submit button shows the update title.
        assertEquals(register.getString(R.string.update_button_title), ((TextView) register.findViewById(R.id.register_register_button)).getText().toString());

        type(register, R.id.user_info_name_field, "Augusta");
        register.findViewById(R.id.register_register_button).performClick();
        AlertDialog updated = dialog(register, com.bravabex.StringIds.user_registration);
        assertEquals(register.getString(com.bravabex.StringIds.user_update_succeeded), shadowOf(updated).getMessage());
        click(updated, DialogInterface.BUTTON_POSITIVE);
        assertTrue(register.isFinishing());

        // A new form built from the same intent shows the changed name once the profile reloads.
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class, profile).setup().get();
        await(() -> "Augusta".equals(((EditText) again.findViewById(R.id.user_info_name_field)).getText().toString()));
        again.findViewById(R.id.register_logout_button).performClick();
        // Confirming the logout dialog closes the form and ends the session.
        click(dialog(again, R.string.log_out_title), DialogInterface.BUTTON_POSITIVE);
        assertTrue(again.isFinishing());
        assertFalse(IdentityManager.isLoggedIn());
    }
}
