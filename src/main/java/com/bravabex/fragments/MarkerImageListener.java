package com.bravabex.fragments;

import com.google.android.gms.maps.model.Marker;

// Shows the marker's info window again once its image has loaded or failed, once per marker.
class MarkerImageListener implements com.b.a.h.e_2<String, com.b.a.d.d.b.b_2> {
    final MapFragment fragment;
    final Marker marker;

    MarkerImageListener(MapFragment mapFragment, Marker m) {
        fragment = mapFragment;
        marker = m;
    }

    @Override
    public boolean a(com.b.a.d.d.b.b_2 resource,
                     String model, com.b.a.h.b.l<com.b.a.d.d.b.b_2> target,
                     boolean isFirstResource, boolean isFromMemoryCache) {
        // The list check makes this call happen once per marker, until updateContent clears the
        // list. The failure path below does the same, so a failed image is treated like a loaded
        // one.
        if(!fragment.loadedMarkers.contains(marker)) {
            fragment.loadedMarkers.add(marker);
            marker.a();
        }
        return false;
    }

    @Override
    public boolean a(Exception e, String model, com.b.a.h.b.l<com.b.a.d.d.b.b_2> target,
                     boolean isFirstResource) {
        if(!fragment.loadedMarkers.contains(marker)) {
            fragment.loadedMarkers.add(marker);
            marker.a();
        }
        return false;
    }
}
