/*
 * Shows a section's contents as markers on a Google map held in a MapView, and reports map events
 * to the parent fragment through callbacks. Content arrives through updateContent, which replaces
 * the stored list and clears the map. refreshContent then adds one tagged marker for each content
 * that has a location. Tapping a marker opens an info window built by getInfoContents, and Glide
 * loads its thumbnail with a MarkerImageListener that reopens the window once the request ends.
 * The map exists only after onMapReady, so calls that touch it before then do nothing, and the
 * fragment's lifecycle calls must be forwarded to the MapView.
 */
package com.bravabex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bravabex.DrawableIds;
import com.bravabex.LayoutResources;
import com.bravabex.ViewIds;
import com.bravabex.core.BravaBexManager;
import com.bravabex.core.ProximityScanner;
import com.bravabex.core.hpconfig.HPCircularRegionData;
import com.bravabex.core.hpconfig.HPContent;
import com.bravabex.core.hpconfig.HPSection;
import com.bravabex.core.hpconfig.model.Proximity;
import com.bravabex.fragments.listeners.ContentActions;
import com.zendaren.util.Logger;

import java.util.ArrayList;

public class MapFragment extends ContentFragment implements
        GoogleMap.OnMarkerClickListener,
        GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMapClickListener, GoogleMap.InfoWindowAdapter, GoogleMap.OnInfoWindowClickListener,
        OnMapReadyCallback {

    private static final String TAG = MapFragment.class.getSimpleName();

    private MapView mapView;

    private GoogleMap googleMap;
    /**
     * Holds one of the OnCameraMoveStartedListener reason codes. It starts at 0, so it differs
     * from REASON_API_ANIMATION until a move is reported.
     */
    private int mapStatus;
    private boolean nested = false;
    /**
     * Contents last passed to updateContent while the map existed. refreshContent turns them into
     * markers, and onInfoWindowClick looks up a content's position in this list.
     */
    private ArrayList<HPContent> contents = new ArrayList<>();
    private HPContent selectedContent = null;
    /**
     * Markers whose info window has already been reopened after its image request ended.
     * MarkerImageListener reads and fills this list, and updateContent empties it along with the
     * map.
     */
    ArrayList<Marker> loadedMarkers = new ArrayList<>();

    @Override
    void updateContent(ArrayList<HPContent> contents,
                       ArrayList<Integer> beaconIds, ArrayList<Proximity> proximities) {
        // Before the map is ready this call does nothing, so contents pushed then are not kept and
        // must be pushed again once the map exists.
        if(googleMap != null) {
            // Clearing removes every marker, so the entries in loadedMarkers are dropped too, and
            // refreshContent must run to draw the new list.
            googleMap.clear();
            loadedMarkers.clear();
            this.contents.clear();
            this.contents.addAll(contents);
        }
    }


    @Override
    void notifyContentChanged() {

    }

    @Override
    void hideContents() {

    }

    public void setMapOnRegion(LatLng currentRegionCenter) {
        Logger.log(ProximityScanner.class.getSimpleName(), "setMapOnRegion");
        // A null center leaves the camera where it is.
        if (currentRegionCenter != null) {
            centerMapAround(currentRegionCenter);
        }
    }

    // Remembers the reason of the last camera move; bounds are not reported for an API animation.
    @Override
    public void onCameraMoveStarted(int type) {
        mapStatus = type;
    }

    public static MapFragment newInstance(HPSection thisSection, boolean nested) {
        MapFragment gridFragment = new MapFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_FRAGMENT_NESTED", nested);
        // Only the section's index in the config goes into the arguments, and onCreate looks the
        // section up again from it.
        int i = BravaBexManager.getInstance().getConfig().indexOfSection(thisSection);
        bundle.putInt("EXTRA_SECTION_INDEX", i);
        gridFragment.setArguments(bundle);
        return gridFragment;
    }

    /**
     * Returns null for content without a location, and refreshContent skips it. The description
     * becomes the snippet, while the custom info window shows the subtitle.
     */
    private MarkerOptions createMarkerOptions(HPContent content) {
        MarkerOptions markerOptions = null;
        if (content.getLocation() != null) {
            markerOptions = new MarkerOptions()
                    .position(content.getLocation())
                    .title(content.getTitle())
                    .snippet(content.getDescription());
        }

        return markerOptions;
    }

    private void bindViews(View layout) {
        mapView = (MapView) layout.findViewById(ViewIds.fragment_list_map_view);
    }

    /**
     * moveCamera jumps without animation to zoom level 15, centered on the given point. It does
     * nothing until the map is ready.
     */
    private void centerMapAround(LatLng currentLocation) {
        if (this.googleMap != null) {
            Logger.log(ProximityScanner.class.getSimpleName(), "centerMapAroundLocation");
            CameraUpdate centeredLatlng = CameraUpdateFactory.newLatLngZoom(currentLocation, 15.0F);
            this.googleMap.moveCamera(centeredLatlng);
        }
    }

    /**
     * Builds the inside of the info window from the HPContent that refreshContent stored in the
     * marker's tag. Inflating with a null parent gives a standalone view the map can draw.
     */
    private View createInfoWindow(Marker marker) {
        HPContent content = (HPContent) marker.getTag();
        View infoWindow = LayoutInflater.from(getContext()).
                inflate(LayoutResources.map_info_window, null, false);

        ImageView imageView = (ImageView) infoWindow.findViewById(ViewIds.info_window_image);
        TextView title = (TextView) infoWindow.findViewById(ViewIds.info_window_title);
        TextView subtitle = (TextView) infoWindow.findViewById(ViewIds.info_window_subtitle);
        title.setText(content.getTitle());
        subtitle.setText(content.getSubtitle());

        // The thumbnail is requested at 150 by 150 pixels, with the placeholder shown in the
        // meantime. The map draws the window once and does not follow later changes to the image
        // view, so the listener reopens the window when the request ends.
        if (content.getCover() != null && content.getCover().getThumb() != null) {
            Glide.with(this).load(content.getCover().getThumb())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(DrawableIds.placeholder_image_square)
                    .override(150, 150)
                    .listener(new MarkerImageListener(this, marker))
                    .into(imageView);
        } else {
            // With no thumbnail, the image view is removed from the layout so the text takes up
            // the window.
            imageView.setVisibility(View.GONE);
        }

        return infoWindow;
    }

    @Override
    void showContents() {

    }

    @Override
    void endRefresh() {

    }

    @Override
    public void showLoadingRow() {
    }

    @Override
    void refreshItem(int position) {
    }

    @Override
    void refreshContent() {
        // Markers are only added here, never removed. updateContent clears the map first, so one
        // call after each update draws each located content once.
        if (googleMap != null) {
            for (HPContent content : contents) {
                MarkerOptions markerOptions = createMarkerOptions(content);
                if(markerOptions != null) {
                    // The content is kept as the marker's tag so the click and info window
                    // handlers can get it back.
                    googleMap.addMarker(markerOptions).setTag(content);
                }
            }
        }
    }

    @Override
    public void hideLoadingRow() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.fragment_list_map, container, false);
        bindViews(view);
        // mapView.onCreate must receive the saved state before getMapAsync, which later calls
        // onMapReady on the main thread.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // callbacks is assigned here only when the fragment sits inside a parent fragment, and
        // that parent must implement ContentActions or the cast throws ClassCastException.
        if (getParentFragment() != null) {
            callbacks = (ContentActions) getParentFragment();
        }
    }

    // Reads the section and the nesting flag from the arguments.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int sectionIndex = getArguments().getInt("EXTRA_SECTION_INDEX");
        section = BravaBexManager.getInstance().getConfig().getSection(sectionIndex);
        nested = getArguments().getBoolean("EXTRA_FRAGMENT_NESTED");
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Logger.log(ProximityScanner.class.getSimpleName(), "onMapReady();");
        this.googleMap = googleMap;
        // The map is stored before its readiness is reported, so content pushed in response is not
        // dropped by the null checks in updateContent and refreshContent. callbacks must already
        // be set by onAttach.
        callbacks.onMapReady();
        // setMyLocationEnabled needs location permission to be granted already, or the Maps API
        // throws a SecurityException.
        this.googleMap.setMyLocationEnabled(true);
        // Every listener is this fragment, which implements each of these map interfaces.
        this.googleMap.setOnMarkerClickListener(this);
        this.googleMap.setOnCameraMoveStartedListener(this);
        this.googleMap.setOnCameraIdleListener(this);
        this.googleMap.setOnMapClickListener(this);
        this.googleMap.setInfoWindowAdapter(this);
        this.googleMap.setOnInfoWindowClickListener(this);
    }

    // The following lifecycle calls are forwarded to the map view.
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    // Reports the visible bounds once the camera stops, unless the move was an API animation.
    @Override
    public void onCameraIdle() {
        // Example: a pan by the user reports REASON_GESTURE, so the visible bounds of the new view
        // are sent to the parent.
        if (googleMap != null && mapStatus != REASON_API_ANIMATION) {
            LatLngBounds bounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
            callbacks.showMapBounds(bounds);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping empty map clears the selection made by onMarkerClick.
        selectedContent = null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false below also lets the map run its default marker handling, which centers
        // the camera on the marker and opens its info window.
        marker.showInfoWindow();
        selectedContent = (HPContent) marker.getTag();

        return false;
    }

    @Override
    public View getInfoWindow(Marker marker) {

        // Returning null keeps the default window frame, so the map then asks getInfoContents for
        // the inner view.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return createInfoWindow(marker);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // indexOf compares with equals and gives -1 if the content is no longer in the list, for
        // example after updateContent replaced it.
        HPContent content = (HPContent) marker.getTag();
        int i = contents.indexOf(content);
        callbacks.openContentAt(content, i);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    public void setUserLocation(LatLng userLocation, boolean centered) {
        Logger.log(ProximityScanner.class.getSimpleName(), "setUserLocation");
        // Nothing moves unless a location is given and centered is true.
        if(userLocation == null || !centered)
            return;
        centerMapAround(userLocation);
    }

    public void setRegion(HPCircularRegionData region){
        // A null region is ignored. Otherwise the camera jumps to the region's center at the same
        // zoom that centerMapAround uses.
        if(region == null)
            return;
        LatLng regionCenter = region.getCenter();
        centerMapAround(regionCenter);
    }
}
