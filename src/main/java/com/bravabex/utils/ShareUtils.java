/*
 * Starts a share of an HPContent, an HPMedia or an Article. Each method builds an ACTION_SEND
 * intent with the item's title as EXTRA_TEXT and asks Glide to load the item's image as a
 * fit-centered bitmap into a matching target. The chooser opens only from that target's callback
 * once the image is ready. An item with no image never reaches a chooser, even when it has a
 * title.
 */
package com.bravabex.utils;

import android.app.Activity;
import android.content.Intent;

import com.bumptech.glide.Glide;
import com.bravabex.core.hpconfig.HPContent;
import com.bravabex.core.hpconfig.HPMedia;
import com.pkmmte.pkrss.Article;

public class ShareUtils
{
    public static void shareContent(Activity activity, HPContent content) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);

        // A null title leaves EXTRA_TEXT unset, but the share still goes ahead when there is an
        // image.
        if (content.getTitle() != null) {
            intent.putExtra(Intent.EXTRA_TEXT, content.getTitle());
        }

        // Both the cover and its resource are checked, so content without a cover, or with a cover
        // lacking a resource, shares nothing.
        if (content.getCover() != null && content.getCover().getResource() != null) {
            try {
                // We need to use the target to get a callback
                Glide.with(activity)
                        .load(content.getCover().getResource())
                        .asBitmap()
                        .fitCenter()
                        .into(new ShareContentTarget(activity, intent));

            } catch (Exception e) {
                // Exceptions raised while setting up the Glide load are printed and not rethrown
                // to the caller.
                e.printStackTrace();
            }
        }
    }

    public static void shareMedia(Activity activity, HPMedia media) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);

        if (media.getTitle() != null)
            intent.putExtra(Intent.EXTRA_TEXT, media.getTitle());

        // Only the media's own resource is loaded; when it is null the method returns without
        // sharing.
        if (media.getResource() != null) {
            try {
                // We need to use the target to get a callback
                Glide.with(activity)
                        .load(media.getResource())
                        .asBitmap()
                        .fitCenter()
                        .into(new ShareMediaTarget(activity, intent));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow as the other two methods, with the article's image as the loaded source and
     * ShareArticleTarget as the callback.
     */
    public static void shareArticle(Activity activity, Article article) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        if (article.getTitle() != null)
            intent.putExtra(Intent.EXTRA_TEXT, article.getTitle());

        // A share happens only when article.getImage() is non-null.
        if (article.getImage() != null) {
            try {
                // We need to use the target to get a callback
                Glide.with(activity)
                        .load(article.getImage())
                        .asBitmap()
                        .fitCenter()
                        .into(new ShareArticleTarget(activity, intent));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
