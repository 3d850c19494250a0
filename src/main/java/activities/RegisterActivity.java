/*
 * Drives the registration and profile-edit form. The form data comes from two child fragments
 * captured in onAttachFragment: UserInfoFragment builds the JSON details and the avatar file, and
 * HPTagFragment supplies the selected tags. submitRegistration checks email, privacy, terms and
 * passwords in that order, adds the tags and hands everything to the base class. Results come back
 * through base-class callbacks (onRegistrationData, onRegistrationUnavailable, onLogoutSuccess,
 * onRetry), which update the button text and isNewUser. Back always ends the screen with
 * RESULT_CANCELED.
 */
package activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import navigation.NavigationHost;

import com.bumptech.glide.Glide;
import com.bravabex.activity.RegistrationActivity;
import com.bravabex.core.IdentityManager;
import com.bravabex.core.hpconfig.HPUser;
import com.bravabex.fragments.HPTagFragment;
import com.zendaren.util.ColorUtils;
import com.zendaren.util.DialogHelper;
import com.zendaren.util.DialogType;
import com.zendaren.util.EmailValidator;
import com.zendaren.util.Logger;
import com.zendaren.util.ViewRecycler;

import fragments.UserInfoFragment;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import plus.hub.rmmeventi.R;

/**
 * Form for both registration and profile update. isNewUser picks the path: true calls
 * submitRegistration, false calls submitRegistrationUpdate. It starts true and turns false when
 * logged in, when user data arrives or on retry. It goes back to true when registration fails.
 */
public class RegisterActivity extends RegistrationActivity implements NavigationHost {

    /**
     * getRootView returns this overlay rather than the layout root.
     */
    private View loadingOverlay;

    private final String TAG = RegisterActivity.class.getSimpleName();

    private Button logoutButton;
    private Button registerButton;

    /**
     * A profile rebuilt from Facebook JSON in the launch extras. If it is present and the user is
     * not logged in, onCreate uses it to pre-fill the form.
     */
    private HPUser pendingUserDetail;
    /**
     * The last profile received in onRegistrationData.
     */
    private HPUser userDetail;

    /**
     * Both fields are set only when their fragment attaches, through onAttachFragment.
     * submitRegistration and the data callbacks use them with no null check, so both fragments
     * must be attached first.
     */
    private HPTagFragment tagFragment;
    private UserInfoFragment userInfoFragment;

    private boolean isNewUser = true;

    @Override
    public View getRootView() {
        return loadingOverlay;
    }

    private void findViews() {
        loadingOverlay = findViewById(R.id.register_loading_overlay);
        logoutButton = (Button) findViewById(R.id.register_logout_button);
        registerButton = (Button) findViewById(R.id.register_register_button);
    }

    private void applyTheme() {
        int brandingColor = section.getLayout().getTheme().getAccentBg();

        registerButton.setBackgroundColor(brandingColor);

        if (ColorUtils.isDarkColor(brandingColor)) {
            registerButton.setTextColor(section.getLayout().getTheme().getLightTxt());
        } else {
            registerButton.setTextColor(section.getLayout().getTheme().getDarkTxt());
        }
    }

    private void setClickListeners() {

        logoutButton.setOnClickListener(new RegisterLogoutClickListener(this));

        registerButton.setOnClickListener(new RegisterButtonClickListener(this));

    }


    /**
     * A null result from buildJson ends the call with no dialog. The checks are nested, so the
     * user sees only the first failure: an invalid email together with unticked terms shows just
     * the email alert. validatePasswords shows its own alerts. Only when every check passes are
     * the tags added and the request sent, as a new registration or as an update depending on
     * isNewUser.
     */
    final void submitRegistration() {

        JSONObject details = userInfoFragment.buildJson();

        if (details != null) {
            if (isEmailValid(details)) {
                if (isPrivacyAccepted(details)) {
                    if (isTermsAccepted(details)) {
                        if (validatePasswords(details, isNewUser)) {

                            try {
                                // Tags are sent as a single comma-joined string. If the put
                                // throws, the exception is only printed and the request still goes
                                // out without a tag field.
                                details.put("tag", tagFragment.joinSelectedTags(","));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            File image = userInfoFragment.createAvatarFile();

                            if (isNewUser) {
                                submitRegistration(details, image);
                            } else {
                                submitRegistrationUpdate(details, image);
                            }

                        }
                    } else {
                        showTermsNotAccepted();
                    }

                } else {
                    showPrivacyNotAccepted();
                }
            } else {
                showEmailMissing();
            }
        }
    }

    private void showPrivacyNotAccepted() {

        String dialogTitle = getString(R.string.privacy_policy_title);
        String dialogMessage = getString(R.string.privacy_policy_not_accepted);

        DialogHelper.showTypedDialog(this, DialogType.ALERT, dialogTitle, dialogMessage, true);
    }

    private void showTermsNotAccepted() {

        String dialogTitle = getString(R.string.terms_title);
        String dialogMessage = getString(R.string.terms_not_accepted);

        DialogHelper.showTypedDialog(this, DialogType.ALERT, dialogTitle, dialogMessage, true);

    }

    private void showEmailMissing() {

        String dialogTitle = getString(R.string.email_missing_title);
        String dialogMessage = getString(R.string.email_invalid_message);

        DialogHelper.showTypedDialog(this, DialogType.ALERT, dialogTitle, dialogMessage, true);
    }

    private void showPasswordMissing() {

        String dialogTitle = getString(R.string.password_missing_title);
        String dialogMessage = getString(R.string.password_missing_message);

        DialogHelper.showTypedDialog(this, DialogType.ALERT, dialogTitle, dialogMessage, true);
    }

    private void showPasswordsNotMatching() {

        String dialogTitle = getString(R.string.passwords_not_matching_title);
        String dialogMessage = getString(R.string.passwords_not_matching_message);

        DialogHelper.showTypedDialog(this, DialogType.ALERT, dialogTitle, dialogMessage, true);

    }

    @Override
    public void onRegistrationUnavailable() {
        super.onRegistrationUnavailable();
        // Falls back to new-user mode: the next submit registers again, and the button shows the
        // register title.
        isNewUser = true;
        registerButton.setText(getString(R.string.register_button_title));
    }

    @Override
    public void onLogoutSuccess() {
        super.onLogoutSuccess();

        // Confirms the logout in a dialog whose listener is a LogoutDialogListener bound to this
        // activity.
        DialogHelper.showDialog(this, getString(R.string.log_out_title), getString(R.string.log_out_succeeded), true,
                new LogoutDialogListener(this));

    }

    /**
     * onCreate calls this with the intent's extras. Only the Facebook user key is read. A null
     * bundle or a missing key leaves pendingUserDetail null, and malformed JSON is printed and
     * also leaves it null.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(FACEBOOK_USER_DETAIL_KEY)) {
            try {
                pendingUserDetail = HPUser.fromFacebook(new JSONObject(savedInstanceState.getString(FACEBOOK_USER_DETAIL_KEY)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        findViews();
        applyTheme();
        setClickListeners();

        Bundle extras = getIntent().getExtras();
        restoreState(extras);

        // Login takes priority: a logged-in user switches to update mode and fetches the stored
        // profile. The pending Facebook detail is used only when the user is not logged in.
        if (IdentityManager.isLoggedIn()) {
            isNewUser = false;
            fetchUserDetails();
        } else if (pendingUserDetail != null) {
            populateUserDetail(pendingUserDetail);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        // Called once for each attached fragment. The two instanceof checks pick out the tag and
        // user-info fragments, keep them, and configure them with this section's layout, tags,
        // links and the section itself.
        if (fragment instanceof HPTagFragment) {
            attachTagFragment((HPTagFragment) fragment);
        }

        if (fragment instanceof UserInfoFragment) {
            attachUserInfoFragment((UserInfoFragment) fragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ViewRecycler.recycleViewTree(findViewById(R.id.register_root), "Register");
        Glide.get(this).clearMemory();

    }

    @Override
    public String getHeaderTitle() {
        // Upper-cases the section title using the default locale.
        return section.getTitle().toUpperCase();
    }

    @Override
    public float getTitleSize() {
        return getResources().getDimension(R.dimen.normal_text);
    }

    @Override
    public String getIconUrl() {
        return section.getIcon();
    }

    @Override
    public String getFontPath() {
        return section.getLayout().getTheme().getPrimaryFont();
    }

    @Override
    public int getBackgroundColor() {
        return section.getLayout().getTheme().getPrimaryBg();
    }

    @Override
    public int getDarkTextColor() {
        return section.getLayout().getTheme().getDarkTxt();
    }

    @Override
    public int getLightTextColor() {
        return section.getLayout().getTheme().getLightTxt();
    }

    @Override
    public boolean isBackButtonHidden() {
        return false;
    }


    @Override
    protected void onRegistrationData(HPUser userDetail) {
        Logger.log(TAG, "didReceiveUserDetail()" + userDetail.toString());

        // Switches the screen to update mode: the button shows the update title, logout is
        // enabled, both fragments are filled from the profile, and isNewUser becomes false. The
        // profile is bound with false here and with true in populateUserDetail.
        registerButton.setText(getString(R.string.update_button_title));

        logoutButton.setEnabled(true);

        this.userDetail = userDetail;

        tagFragment.selectTagIds(userDetail);
        userInfoFragment.bindProfile(userDetail, false);

        isNewUser = false;
    }

    @Override
    protected void onImageReady(int requestCode, File chosenImage) {
        super.onImageReady(requestCode, chosenImage);

        // No image means the picture could not be read, and the avatar stays as it is.
        if (chosenImage != null) {
            userInfoFragment.startCrop(requestCode, chosenImage);
        }
    }

    private void attachTagFragment(HPTagFragment fragment) {

        this.tagFragment = fragment;

        fragment.setLayout(section.getLayout());
        fragment.setTagGroups(section.getTags());

    }

    private void attachUserInfoFragment(UserInfoFragment fragment) {
        this.userInfoFragment = fragment;

        // Privacy and terms links are read as strings from the section's settings under these
        // keys.
        fragment.setPrivacyLink(section.getSetting("privacy_link", String.class));
        fragment.setTermsLink(section.getSetting("terms_link", String.class));

        fragment.setSection(section);
    }

    /**
     * A missing "email" key throws a JSONException, which is printed and counted as invalid.
     * Otherwise EmailValidator decides.
     */
    private boolean isEmailValid(JSONObject json) {

        String email = null;

        try {
            email = json.getString("email");
            if (EmailValidator.isValidEmail(email)) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * With no "password", a new user fails with the missing-password alert, while an update passes
     * and can be sent without one. With a password, "confirm_password" must be present and equal
     * to it, or the not-matching alert is shown. For example, an update with neither field passes,
     * and a new user entering "abc" and "abd" fails.
     */
    private boolean validatePasswords(JSONObject details, boolean isNewUser) {

        String password = null;
        String confirmPassword = null;

        boolean valid = true;

        try {
            password = details.getString("password");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (password != null) {

            try {
                confirmPassword = details.getString("confirm_password");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (confirmPassword != null) {

                if (!password.equals(confirmPassword)) {
                    showPasswordsNotMatching();
                    valid = false;
                }
            } else {
                showPasswordsNotMatching();
                valid = false;
            }

        } else {
            if (isNewUser) {
                showPasswordMissing();
                valid = false;
            }
        }

        return valid;
    }

    /**
     * A missing key, or a value that cannot be read as a boolean, counts as not accepted.
     * isTermsAccepted below applies the same rule to "terms".
     */
    private boolean isPrivacyAccepted(JSONObject json) {
        try {
            if (json.getBoolean("privacy")) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isTermsAccepted(JSONObject json) {
        try {
            if (json.getBoolean("terms")) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void populateUserDetail(HPUser userDetail) {
        userInfoFragment.bindProfile(userDetail, true);
    }

    @Override
    protected void onRetry() {
        // Marks update mode, then finishes with RESULT_OK and returns to the caller.
        isNewUser = false;
        registerButton.setText(getString(R.string.update_button_title));
        setResult(RESULT_OK);
        finish();



    }

    @Override
    public void onBackPressed() {

        // The inherited dismissable flag goes back under "dismissable_login_key". setResult must
        // come before super.onBackPressed, which finishes the activity and delivers the result.
        Intent data = new Intent();
        data.putExtra("dismissable_login_key", dismissable);

        setResult(RESULT_CANCELED, data);
        super.onBackPressed();
    }
}
