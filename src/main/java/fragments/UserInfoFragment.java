/*
 * Collects a user's profile for sending as JSON. bindProfile fills the fields and starts loading
 * the avatar. The avatar can be replaced through a source dialog, an activity capture and a square
 * UCrop crop, whose output comes back through onActivityResult. buildJson turns the form into a
 * JSON object, and createAvatarFile copies the chosen avatar into a temporary file. The click,
 * dialog and image-load helpers are all built with a reference to this fragment, and several
 * members are package-private for that reason.
 */
package fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bravabex.core.hpconfig.HPSection;
import com.bravabex.core.hpconfig.HPUser;
import com.bravabex.view.ExtendedTextView;
import com.bravabex.view.FontManager;
import com.zendaren.adapters.BaseActivity;
import com.zendaren.util.DialogHelper;
import com.zendaren.view.BackAwareEditText;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

import plus.hub.rmmeventi.R;

/**
 * Profile form with avatar, personal fields and privacy/terms switches, serialised by buildJson.
 * setSection must be called before the view is created, because theming and the avatar border read
 * the section.
 */
public class UserInfoFragment extends Fragment {
    static final String TAG = UserInfoFragment.class.getSimpleName();
    CircleImageView avatarView;
    private Button privacyButton;
    private Button termsButton;
    /**
     * Rebuilt each time the dialog opens, with options in the order library, camera and then
     * remove.
     */
    private String[] avatarOptions;
    private Switch privacySwitch;
    private Switch termsSwitch;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful UCrop result is used. A cancelled crop or any other request code
        // leaves the avatar as it was.
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode == UCrop.REQUEST_CROP) {
                Uri uri = UCrop.getOutput(data);
                avatarView.setImageURI(uri);
                // The cropped uri is kept for createAvatarFile, and avatarChanged adds the remove
                // option to the dialog.
                avatarUri = uri;
                avatarChanged = true;
            }
        }
    }

    private void setupPrivacyLink() {
        final String expected = getString(R.string.privacy_policy_text_blue_part);
        final int color = Color.parseColor("#0000EE");
        final String text = (String) privacyButton.getText();
        SpannableString str = new SpannableString(text);
        // The button text must contain the blue part, because the span starts at its first
        // occurrence. For example, in "Accept the privacy policy" with the blue part "privacy
        // policy", the span covers 11 to 25.
        int start = text.indexOf(expected);
        str.setSpan(new ForegroundColorSpan(color), start, start + expected.length(), 0);
        privacyButton.setText(str);
        privacyButton.setOnClickListener(new PrivacyPolicyListener(this));
    }

    private void setupTermsLink() {
        final String expected = getString(R.string.terms_text_blue_part);
        final int color = Color.parseColor("#0000EE");
        final String text = (String) termsButton.getText();
        SpannableString str = new SpannableString(text);
        int start = text.indexOf(expected);
        str.setSpan(new ForegroundColorSpan(color), start, start + expected.length(), 0);
        termsButton.setText(str);
        termsButton.setOnClickListener(new TermsListener(this));
    }

    private void setupAvatarClick() {
        avatarView.setOnClickListener(new AvatarClickListener(this));
    }

    final void showAvatarSourceDialog() {
        final String title = getString(R.string.image_import_choose_source_title);
        final String libraryText = getString(R.string.image_import_photo_library);
        final String cameraText = getString(R.string.image_import_camera);
        final String removeText = getString(R.string.image_import_remove);
        final String cancelText = getString(R.string.message_box_dismiss);
        // The remove option is offered only while avatarChanged is true.
        if(avatarChanged) {
            avatarOptions = new String[]{libraryText, cameraText, removeText};
        } else {
            avatarOptions = new String[]{libraryText, cameraText};
        }

        DialogHelper.showListDialog(
                getActivity(),
                title,
                avatarOptions,
                cancelText,
                new AvatarDialogListener(this)
        );
    }

    final void launchGallery() {
        ((BaseActivity) getActivity()).startCapture(1002, "jpg");
    }

    final void launchCamera() {
        ((BaseActivity) getActivity()).startCapture(1001, "jpg");
    }

    final void resetAvatar() {
        // Only the image and border change here. avatarUri and avatarChanged keep their values.
        avatarView.setBorderWidth(0);
        avatarView.setImageResource(R.drawable.user_up);
    }

    final void applyAvatarBorder() {
        // Needs the section to have been set.
        avatarView.setBorderColor(section.getLayout().getTheme().getAccentBg());
        // The border, 5 pixels wide, is drawn in the section theme's accent colour.
        avatarView.setBorderWidth(5);
    }

    private BackAwareEditText name;
    private BackAwareEditText surname;
    private BackAwareEditText email;
    private BackAwareEditText password;
    private BackAwareEditText confirmPassword;
    private BackAwareEditText address;
    private BackAwareEditText postcode;
    private BackAwareEditText phone;

    private ArrayList<ExtendedTextView> nameLabels = new ArrayList<>();
    private ArrayList<EditText> inputFields = new ArrayList<>();
    boolean avatarChanged = false;
    Uri avatarUri;

    private String getTextOf(EditText textView) {
        String result = textView.getText().toString();
        // An empty field becomes null, so putText leaves its key out.
        return result == null || result.isEmpty() ? null : result;
    }

    private void bindViews(View view) {
        avatarView = (CircleImageView) view.findViewById(R.id.user_info_avatar);
        privacyButton = (Button) view.findViewById(R.id.user_info_privacy_policy_text);
        termsButton = (Button) view.findViewById(R.id.user_info_terms_text);
        privacySwitch = (Switch) view.findViewById(R.id.user_info_privacy_switch);
        termsSwitch = (Switch) view.findViewById(R.id.user_info_terms_switch);

        name = (BackAwareEditText) view.findViewById(R.id.user_info_name_field);
        surname = (BackAwareEditText) view.findViewById(R.id.user_info_surname_field);
        email = (BackAwareEditText) view.findViewById(R.id.user_info_email_field);
        password = (BackAwareEditText) view.findViewById(R.id.user_info_password_field);
        confirmPassword = (BackAwareEditText) view.findViewById(R.id.user_info_confirm_password_field);
        address = (BackAwareEditText) view.findViewById(R.id.user_info_address_field);
        postcode = (BackAwareEditText) view.findViewById(R.id.user_info_postcode_field);
        phone = (BackAwareEditText) view.findViewById(R.id.user_info_phone_field);

        // A recreated view replaces the fields of the earlier one.
        inputFields.clear();
        inputFields.add(name);
        inputFields.add(surname);
        inputFields.add(email);
        inputFields.add(password);
        inputFields.add(confirmPassword);
        inputFields.add(address);
        inputFields.add(postcode);
        inputFields.add(phone);
    }

    private void putText(JSONObject object, EditText textView, String key) {
        String text = getTextOf(textView);
        // An empty field produces no key at all, rather than an empty string.
        if(text != null) {
            try {
                object.put(key, text);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void bindLabels(View view) {
        final ExtendedTextView nameLabel = (ExtendedTextView) view.findViewById(R.id.user_info_name_text);
        final ExtendedTextView surnameLabel = (ExtendedTextView) view.findViewById(R.id.user_info_surname_text);
        final ExtendedTextView emailLabel = (ExtendedTextView) view.findViewById(R.id.user_info_email_text);
        final ExtendedTextView passwordLabel = (ExtendedTextView) view.findViewById(R.id.user_info_password_text);
        final ExtendedTextView confirmPasswordLabel = (ExtendedTextView) view.findViewById(R.id.user_info_confirm_password_text);
        final ExtendedTextView addressLabel = (ExtendedTextView) view.findViewById(R.id.user_info_address_text);
        final ExtendedTextView postcodeLabel = (ExtendedTextView) view.findViewById(R.id.user_info_postcode_text);
        final ExtendedTextView phoneLabel = (ExtendedTextView) view.findViewById(R.id.user_info_phone_text);
        // Cleared like inputFields, so a recreated view does not keep stale labels. Both lists
        // keep the same field order.
        nameLabels.clear();
        nameLabels.add(nameLabel);
        nameLabels.add(surnameLabel);
        nameLabels.add(emailLabel);
        nameLabels.add(passwordLabel);
        nameLabels.add(confirmPasswordLabel);
        nameLabels.add(addressLabel);
        nameLabels.add(postcodeLabel);
        nameLabels.add(phoneLabel);
    }

    private void applyTheme(@NonNull final View view) {
        // Reads the section, so setSection must have been called before onCreateView.
        final int textColor = section.getLayout().getTheme().getDarkTxt();
        final String labelFontPath = section.getLayout().getTheme().getPrimaryFont();
        final String textInputFontPath = section.getLayout().getTheme().getSecondaryFont();
        // Labels get the primary font and dark text colour. Inputs get only the secondary font,
        // applied through FontManager.
        for(final ExtendedTextView label : nameLabels) {
            label.setTextColor(textColor);
            label.setFont(labelFontPath);
        }
        for(final EditText edit : inputFields) {
            FontManager.getInstance().applyFont(edit, textInputFontPath);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_user_info_layout, container, false);
        // Binding must come first, because the link, avatar and theme setup all use the bound
        // fields. bindLabels must also come before applyTheme.
        bindViews(view);
        bindLabels(view);
        setupPrivacyLink();
        setupTermsLink();
        setupAvatarClick();
        applyTheme(view);
        return view;
    }

    /**
     * Copies the chosen avatar image into a temporary jpg file in the cache directory.
     * Returns null when there is no avatar or the copy fails.
     * */
    public File createAvatarFile() {
        if(avatarUri != null) {
            try {
                // Each call creates a new, uniquely named avatar*.jpg in the cache directory.
                File avatarFile = File.createTempFile("avatar", ".jpg", getActivity().getCacheDir());
                // Both streams are closed even when the copy fails.
                try (InputStream in = getActivity().getContentResolver().openInputStream(avatarUri);
                     FileOutputStream out = new FileOutputStream(avatarFile)) {
                    IOUtils.copy(in, out);
                }

                return avatarFile;
            } catch (IOException e) {
                // On an IOException the method falls through and returns null.
                e.printStackTrace();
            }
        }
        return null;
    }

    public void startCrop(int requestCode, File source) {
        // The same file is both input and output, so the crop overwrites it with a square image of
        // at most 256x256. The crop result comes back to onActivityResult as UCrop.REQUEST_CROP.
        UCrop.of(Uri.fromFile(source), Uri.fromFile(source))
                .withAspectRatio(1f, 1f)
                .withMaxResultSize(256, 256)
                .start(getContext(), this);
    }

    /**
     * Null until setSection is called. applyTheme and applyAvatarBorder read it.
     */
    HPSection section;

    public void setSection(HPSection section) {
        this.section = section;
    }

    public void bindProfile(HPUser profile, boolean fromFacebook) {
        // The password fields are left untouched. The views must already be bound.
        name.setText(profile.getFirstName());
        surname.setText(profile.getLastName());
        email.setText(profile.getEmail());
        address.setText(profile.getAddress());
        postcode.setText(profile.getZipCode());
        phone.setText(profile.getPhone());
        privacySwitch.setChecked(profile.isPrivacyAccepted());
        termsSwitch.setChecked(profile.isTermsAccepted());

        // Integer.MIN_VALUE asks Glide for the bitmap at its original size. The fromFacebook flag
        // is passed on to AvatarLoadTarget.
        Glide.with(this)
                .load(profile.getAvatar())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .dontAnimate()
                .into(new AvatarLoadTarget(this, fromFacebook));
    }

    public JSONObject buildJson() {
        final JSONObject root = new JSONObject();
        putText(root, name, "firstname");
        putText(root, surname, "lastname");
        putText(root, email, "email");
        // The email is written twice, under "email" and under "username".
        putText(root, email, "username");
        putText(root, password, "password");
        putText(root, confirmPassword, "confirm_password");
        putText(root, phone, "phone");
        // The address object is added even when both of its fields are empty. For example, with
        // only name "Ana" and postcode "10100" filled, the result is
        // {"firstname":"Ana","address":{"zipcode":"10100"},"privacy":false,"terms":false}.
        JSONObject address = new JSONObject();
        putText(address, postcode, "zipcode");
        putText(address, this.address, "address");
        try {
            root.put("address", address);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // The two switch states are always written, as true or false.
            root.put("privacy", privacySwitch.isChecked());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            root.put("terms", termsSwitch.isChecked());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return root.length() > 0 ? root : null;
    }

    public void setPrivacyLink(String privacyLink) {
        this.privacyLink = privacyLink;
    }

    public void setTermsLink(String termsLink) {
        this.termsLink = termsLink;
    }

    /**
     * Package-private and null until their setters run.
     */
    String privacyLink;
    String termsLink;
}
