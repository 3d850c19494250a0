/*
 * Asks for a username and sends a password-recovery request through a new IdentityManager, with
 * this activity as its listener. The loading overlay, exposed through getRootView, is shown when
 * the request starts and hidden by whichever recovery callback arrives. Success shows a
 * confirmation dialog with a PasswordRequestDialogListener; failure shows an alert and leaves the
 * form open. The remaining IdentityListener callbacks are empty, so only recovery results act. The
 * header styling comes from the section's layout theme.
 */
package activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import navigation.NavigationHost;

import com.bravabex.activity.HubActivity;
import com.bravabex.callback.IdentityListener;
import com.bravabex.callback.RootViewProvider;
import com.bravabex.core.IdentityManager;
import com.bravabex.core.hpconfig.HPUser;
import com.bravabex.view.FontManager;
import com.zendaren.util.ColorUtils;
import com.zendaren.util.DialogHelper;
import com.zendaren.util.DialogType;
import com.zendaren.util.Logger;
import com.zendaren.view.BackAwareEditText;

import plus.hub.rmmeventi.R;

public class RequestPasswordActivity extends HubActivity implements NavigationHost, IdentityListener, RootViewProvider {

    /**
     * Shown while a recovery request is in flight, and hidden again by both recovery callbacks.
     */
    private View loadingOverlay;

    private static final String TAG = RequestPasswordActivity.class.getSimpleName();

    private TextView emailTitle;
    private Button requestButton;
    private BackAwareEditText emailField;



    @Override
    public View getRootView() {
        return loadingOverlay;
    }

    private void findViews() {
        loadingOverlay = findViewById(R.id.request_password_loading_overlay);
        emailTitle = (TextView) findViewById(R.id.request_password_email_title);
        requestButton = (Button) findViewById(R.id.request_password_button);
        emailField = (BackAwareEditText) findViewById(R.id.request_password_email_field);
    }

    /**
     * The button gets the accent background, with light or dark text chosen by how dark the accent
     * is. The field title takes the accent colour and the primary font.
     */
    private void applyTheme() {
        int brandingColor = section.getLayout().getTheme().getAccentBg();
        requestButton.setBackgroundColor(brandingColor);

        if (ColorUtils.isDarkColor(brandingColor)) {
            requestButton.setTextColor(section.getLayout().getTheme().getLightTxt());
        } else {
            requestButton.setTextColor(section.getLayout().getTheme().getDarkTxt());
        }

        emailTitle.setTextColor(brandingColor);
        FontManager.getInstance().applyFont(emailTitle, section.getLayout().getTheme().getPrimaryFont());
    }

    @Override
    public String getHeaderTitle() {
        // The header uses a fixed localized string, upper-cased, rather than the section title.
        return getString(R.string.request_password_text).toUpperCase();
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

    /**
     * An empty field shows the username alert and sends nothing. Any other text, spaces included,
     * is logged and sent as typed. A new IdentityManager is created on every call, and each one
     * reports back to this activity.
     */
    final void requestPassword() {

        String username = textOf(emailField);

        if (username != null) {
            Logger.log(TAG, username);

            getRootView().setVisibility(View.VISIBLE);

            IdentityManager identityManager = new IdentityManager();
            identityManager.setListener(this);
            identityManager.requestPasswordRecovery(username);

        } else {
            Logger.log(TAG, "username missing");
            showUsernameMissing();
        }
    }

    private void showUsernameMissing() {
        String dialogTitle = getString(R.string.warning_title);
        String dialogMessage = getString(R.string.username_missing);
        DialogHelper.showTypedDialog(this, DialogType.ALERT, dialogTitle, dialogMessage, true);
    }

    /**
     * Empty text becomes null. Any other text, including text of only spaces, is returned as
     * typed, untrimmed.
     */
    private String textOf(EditText editText) {

        String text = editText.getText().toString();

        if (text.isEmpty()) {
            text = null;
        }

        return text;
    }

    private void setClickListeners() {

        requestButton.setOnClickListener(new RequestPasswordClickListener(this));
    }

    /**
     * These IdentityListener callbacks do nothing here; only the two password-recovery callbacks
     * below act.
     */
    @Override
    public void onUserDetailError(String type) {

    }

    @Override
    public void onRegistrationError(String type) {

    }

    @Override
    public void onLoginError(String type) {

    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void onRegistrationUnavailable() {

    }

    @Override
    public void onLogoutError() {

    }

    @Override
    public void onLogoutSuccess() {

    }

    @Override
    public void onRegistrationSuccess() {

    }

    @Override
    public void onPasswordRecoverySuccess() {

        // Hides the overlay, then shows the confirmation dialog, whose listener is bound to this
        // activity.
        getRootView().setVisibility(View.GONE);

        String dialogTitle = getString(R.string.password_request_title);
        String dialogMessage = getString(R.string.password_request_succeeded);

        DialogHelper.showDialog(this, dialogTitle, dialogMessage, true, new PasswordRequestDialogListener(this));
    }

    @Override
    public void onPasswordRecoveryError() {

        // Hides the overlay and reports the failure in an alert. The activity stays open, so the
        // user can try again.
        getRootView().setVisibility(View.GONE);

        String dialogTitle = getString(R.string.password_request_title);
        String dialogMessage = getString(R.string.password_request_failed);

        DialogHelper.showTypedDialog(this, DialogType.ALERT, dialogTitle, dialogMessage, true);
    }

    @Override
    public void onUserDetailsReceived(HPUser detail) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_password);
        // Views are found first, because the listener and the theme both act on the button and
        // title found here.
        findViews();
        setClickListeners();
        applyTheme();
    }
}
