/*
 * Glide listener that lets SectionLoader track outstanding image loads per section. On success or
 * failure it removes its section from the owner and asks the owner to check whether loading is
 * complete.
 */
package com.bravabex.core.hpconfig;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ImageLoadListener implements RequestListener<String, GlideDrawable> {
    final SectionLoader owner;
    final HPSection section;

    ImageLoadListener(SectionLoader owner, HPSection section) {
        this.owner = owner;
        this.section = section;
    }

    @Override
    public boolean onException(final Exception e, final String model,
                               final Target<GlideDrawable> target, final boolean isFirstResource) {
        // A failed load counts as finished, so one bad image does not stall completion.
        owner.removeSection(section);
        owner.checkCompletion();
        // Returning false leaves Glide's default handling in place.
        return false;
    }

    @Override
    public boolean onResourceReady(final GlideDrawable resource,
                                   final String model, final Target<GlideDrawable> target,
                                   final boolean isFromMemoryCache, final boolean isFirstResource) {
        owner.removeSection(section);
        owner.checkCompletion();
        return false;
    }
}
