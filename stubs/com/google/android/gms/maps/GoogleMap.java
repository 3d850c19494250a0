/*
 * Stand-in for Google Maps' GoogleMap. A map renderer cannot be had here, so this map draws
 * nothing: it keeps its markers, its camera and its listeners. Moving the camera tells the
 * move-started listener (as a move made by the app), changes the visible region, and then tells
 * the camera-idle listener. Showing a marker's info window asks the info window adapter for its
 * view. getMarkers and getInfoWindow are this stand-in's own, for whoever plays the user.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * The map, marker and info window click listeners are only stored and never called here, whereas
 * the real map calls them when the user taps.
 */
public class GoogleMap {
    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    private boolean myLocationEnabled;
    private View infoWindow;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    public void clear() {
        markers.clear();
        infoWindow = null;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void moveCamera(CameraUpdate update) {
        if (cameraMoveStartedListener != null) {
            cameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        }
        target = update.target;
        zoom = update.zoom;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cameraIdleListener != null) {
                    cameraIdleListener.onCameraIdle();
                }
            }
        });
    }

    /**
     * The square around the camera's target that a 256 pixel tile covers at its zoom.
     */
    public Projection getProjection() {
        // The span depends on zoom alone, not on the view's size or on latitude as in the real
        // projection. Zoom 2 gives 360/4 = 90 degrees, so the bounds run 45 degrees either side of
        // the target.
        double span = 360 / Math.pow(2, zoom);
        LatLngBounds bounds = new LatLngBounds(new LatLng(target.latitude - span / 2, target.longitude - span / 2),
                new LatLng(target.latitude + span / 2, target.longitude + span / 2));
        return new Projection(new VisibleRegion(bounds));
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only keeps the flag, while the real call throws SecurityException without location
        // permission.
        this.myLocationEnabled = enabled;
    }

    /** The view of the info window shown last, or null. */
    public View getInfoWindow() {
        return infoWindow;
    }

    /** What Marker.showInfoWindow asks of its map. */
    public void showInfoWindow(Marker marker) {
        // With no adapter nothing is shown, where the real map shows its default title and snippet
        // window.
        if (infoWindowAdapter != null) {
            View view = infoWindowAdapter.getInfoWindow(marker);
            infoWindow = view != null ? view : infoWindowAdapter.getInfoContents(marker);
        }
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        this.cameraMoveStartedListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        this.cameraIdleListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }
}
