/*
 * Glide target that finishes an article share once the image bitmap has been decoded. It stores
 * the bitmap in the device's shared image collection through MediaStore and attaches the resulting
 * content Uri to the prepared ACTION_SEND intent as EXTRA_STREAM. It then opens a chooser. The
 * intent arrives with its title text already set.
 */
package com.bravabex.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bravabex.StringIds;

/**
 * Custom target to be used as callback for the share event get the loaded image before sending it.
 */
final class ShareArticleTarget extends SimpleTarget<Bitmap> {
    final Activity activity;
    final Intent intent;

    ShareArticleTarget(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        // insertImage writes the bitmap into the media store and returns the stored image's
        // content Uri as a string, which Uri.parse turns back into a Uri.
        Uri bmpUri = Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(), resource, "Image Description", null));
        intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        intent.setType("image/*");
        // The read grant lets whichever app is picked in the chooser open the stored image's
        // content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(StringIds.share_with)));
    }
}
