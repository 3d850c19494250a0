/*
 * Glide target used when sharing an HPMedia resource. Only after the bitmap arrives does it store
 * the image through MediaStore, set the content Uri as the intent's EXTRA_STREAM with an image
 * type, and open a chooser. The activity and intent passed in are held until that callback runs.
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
final class ShareMediaTarget extends SimpleTarget<Bitmap> {
    final Activity activity;
    final Intent intent;

    ShareMediaTarget(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        // Storing the bitmap first gives a content Uri that another app can open, which a bare
        // Bitmap object cannot provide.
        Uri bmpUri = Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(), resource, "Image Description", null));
        intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        intent.setType("image/*");
        // Grants the chosen app read access to the stored image's Uri for the share.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(StringIds.share_with)));
    }
}
