/*
 * Stand-in for PkRSS's Article (the library is not served here): one item of an RSS feed.
 */
package com.pkmmte.pkrss;

import android.net.Uri;

public class Article {
    private final Uri source;
    private final Uri image;
    private final String title;
    private final String description;

    public Article(Uri source, Uri image, String title, String description) {
        this.source = source;
        this.image = image;
        this.title = title;
        this.description = description;
    }

    /**
     * The article's link.
     */
    public Uri getSource() {
        return source;
    }

    /**
     * Null when the item has no image.
     */
    public Uri getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
