/*
 * Glide request listener that reopens a marker's info window when the thumbnail request ends. It
 * uses the fragment's loadedMarkers list, so a marker is reopened at most once until updateContent
 * empties that list.
 */
package com.bravabex.fragments;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.maps.model.Marker;

// Shows the marker's info window again once its image has loaded or failed, once per marker.
class MarkerImageListener implements RequestListener<String, GlideDrawable> {
    final MapFragment fragment;
    final Marker marker;

    MarkerImageListener(MapFragment mapFragment, Marker m) {
        fragment = mapFragment;
        marker = m;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource,
                     String model, Target<GlideDrawable> target,
                     boolean isFromMemoryCache, boolean isFirstResource) {
        // Reopening makes the map call getInfoContents again, which starts another request. The
        // marker is already in the list by then, so the second result does not reopen the window,
        // and the loop ends.
        if(!fragment.loadedMarkers.contains(marker)) {
            fragment.loadedMarkers.add(marker);
            marker.showInfoWindow();
        }
        // Returning false lets Glide go on and handle the target as usual.
        return false;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                     boolean isFirstResource) {
        if(!fragment.loadedMarkers.contains(marker)) {
            fragment.loadedMarkers.add(marker);
            marker.showInfoWindow();
        }
        return false;
    }
}
