/*
 * Glide listener bound to one SectionLoader and one section. Both callbacks start the
 * selected-icon load for that section through the loader.
 */
package com.bravabex.core.hpconfig;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

// Loads the selected icon once the first icon has finished, whether it succeeded or not.
class SectionImageListener implements RequestListener<String, GlideDrawable> {

    /**
     * Both references are fixed at construction, so each listener serves exactly one section's
     * chain.
     */
    final SectionLoader loader;
    final HPSection section;

    SectionImageListener(SectionLoader loader, HPSection section){
        this.loader = loader;
        this.section = section;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        loader.loadSelectedIcon(section);
        // Returning false leaves Glide to finish the request as usual, here the preload into its
        // cache.
        return false;

    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        // Continuing on failure too means a broken first icon does not stall the section's chain.
        loader.loadSelectedIcon(section);
        return false;
    }
}
