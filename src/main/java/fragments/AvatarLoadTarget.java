/*
 * Receives an avatar bitmap loaded by Glide and writes the outcome into fields shared with
 * UserInfoFragment. On success it shows the image, sets avatarChanged and applies the border. When
 * fromFacebook is true, it also saves the bitmap to the media store so that avatarUri points at a
 * stored image. On failure it clears avatarChanged and avatarUri and resets the avatar.
 */
package fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zendaren.util.Logger;

class AvatarLoadTarget extends SimpleTarget<Bitmap> {

  final UserInfoFragment userInfoFragment;
  final boolean fromFacebook;

  AvatarLoadTarget(final UserInfoFragment f, boolean facebook) {
    super();
    userInfoFragment = f;
    fromFacebook = facebook;
  }

  @Override
  public void onResourceReady(final Bitmap bit, final GlideAnimation<? super Bitmap> transition) {
    userInfoFragment.avatarView.setImageBitmap(bit);
    userInfoFragment.avatarChanged = true;
    if (fromFacebook) {
      // insertImage returns null when the store cannot save the image, and in that case avatarUri
      // keeps its previous value.
      String url = MediaStore.Images.Media.insertImage(userInfoFragment.getActivity().getContentResolver(), bit, "facebook_avatar", "");
      if (url != null) {
        Logger.log(UserInfoFragment.TAG, url);
        userInfoFragment.avatarUri = Uri.parse(url);
        Logger.log(UserInfoFragment.TAG, userInfoFragment.avatarUri.toString());
      } else {
        Logger.log(UserInfoFragment.TAG, "url null");
      }

    }
    userInfoFragment.applyAvatarBorder();
  }

  @Override
  public void onLoadFailed(final Exception e, final Drawable errorDrawable) {
    super.onLoadFailed(e, errorDrawable);
    userInfoFragment.avatarChanged = false;
    userInfoFragment.avatarUri = null;
    userInfoFragment.resetAvatar();
  }

}
