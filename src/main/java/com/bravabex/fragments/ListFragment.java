package com.bravabex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PorterDuff;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.bravabex.LayoutResources;
import com.bravabex.StringIds;
import com.bravabex.ViewIds;
import com.bravabex.callback.RootViewProvider;
import com.bravabex.core.BravaBexManager;
import com.bravabex.core.LocationCallback;
import com.bravabex.core.ProximityScanner;
import com.bravabex.core.hpconfig.HPBeaconRegionData;
import com.bravabex.core.hpconfig.HPCircularRegionData;
import com.bravabex.core.hpconfig.HPContent;
import com.bravabex.core.hpconfig.HPPage;
import com.bravabex.core.hpconfig.HPSection;
import com.bravabex.core.hpconfig.model.ActionType;
import com.bravabex.core.hpconfig.model.ListLayout;
import com.bravabex.core.hpconfig.model.Proximity;
import com.bravabex.core.hpconfig.model.VenueSetting;
import com.bravabex.fragments.listeners.ContentActions;
import com.bravabex.fragments.listeners.FragmentHost;
import com.bravabex.view.ExtendedTextView;
import com.zendaren.util.ColorUtils;
import com.zendaren.util.DialogHelper;
import com.zendaren.util.DialogType;
import com.zendaren.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * Fragment showing the contents of a list section. It attaches a child list or map fragment,
 * runs a proximity scanner for indoor and outdoor lists, builds the paged content request from the
 * section's resource, the ranged beacons, the user location and the map bounds, and passes the
 * loaded contents on to the child.
 */
public class ListFragment extends Fragment implements  RootViewProvider, LocationCallback, ContentActions {
    private static final String logTag = ListFragment.class.getSimpleName();
    /**
     * Shared by all instances, so each fragment gets a distinct suffix: the first is
     * "LIST_FRAGMENT_IDENTIFIER_0", the next "_1", and so on.
     */
    private static int identifierCounter = 0;

    private HPSection section;
    private ContentFragment childListFragment;
    private ProximityScanner proximityScanner;

    private LatLng userLatLng;
    private LatLng boundsNorthEast;
    private LatLng boundsSouthWest;
    private String pendingResourceUrl;
    private int pendingPosition;

    /**
     * Must stay declared above requestParams: field initializers run in source order, and
     * PagedRequestParams is built with this identifier.
     */
    private final String fragmentIdentifier = buildIdentifier();

    private FragmentHost delegate;

    private View scanningView;
    private TextView scanningText;
    private ProgressBar scanningProgress;

    private ViewGroup loadingOverlay;
    private ViewGroup labelOverlay;
    private ExtendedTextView overlayLabel;

    // Paged Request
    private ArrayList<HPContent> contents = new ArrayList<>();
    /**
     * Responses are routed back by this identifier, and onPageLoaded ignores any page whose
     * identifier differs.
     */
    private PagedRequestParams requestParams = new PagedRequestParams(fragmentIdentifier);
    /**
     * Stays empty until a changed beacon set is seen in scan mode; while empty, no "regions"
     * parameter is sent.
     */
    private String beaconString = "";
    private String proximityString = "";
    private ArrayList<Integer> beaconIds = new ArrayList<>();
    private ArrayList<Proximity> beaconProximities = new ArrayList<>();

    /**
     * Whether this fragment is nested within another one.
     */
    private boolean nested = false;

    /**
     * The view's scan mode:
     *  true - a changed set of ranged beacons triggers a new content request
     *  false - ranged beacons only update the child's display of the current contents
     */
    private boolean scanMode = false;


    /**
     * Only the section's index in the config goes into the arguments; onCreate looks the section
     * up again by that index.
     */
    public static ListFragment newInstance(HPSection value, boolean nested) {
        ListFragment instance = new ListFragment();
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_FRAGMENT_NESTED", nested);
        int index = BravaBexManager.getInstance().getConfig().indexOfSection(value);
        args.putInt("EXTRA_SECTION_INDEX", index);
        instance.setArguments(args);
        return instance;
    }

    private void bindViews(View view) {
        scanningView = view.findViewById(ViewIds.indoor_list_scanning_view);
        scanningText = (TextView) view.findViewById(ViewIds.indoor_list_scanning_text_view);
        scanningProgress = (ProgressBar) view.findViewById(ViewIds.indoor_list_scanning_progressbar);
        loadingOverlay = (ViewGroup) view.findViewById(ViewIds.list_loading_overlay);
        labelOverlay = (ViewGroup) view.findViewById(ViewIds.label_overlay);
        overlayLabel = (ExtendedTextView) view.findViewById(ViewIds.overlay_label);
    }

    /**
     * Creates the proximity scanner for indoor and outdoor lists. An indoor list only gets one
     * when the section has a beacon region.
     */
    private void setupFragmentType(ActionType id) {
        switch(id) {
            case INDOOR_LIST:
                HPBeaconRegionData region = section.getBeaconRegion();
                if (region != null) {
                    // Called on every resume, so each resume creates a new scanner; onPause stops
                    // only the latest one.
                    proximityScanner = new ProximityScanner(this, VenueSetting.INDOOR, region.getRegion());
                }
                break;
            case OUTDOOR_LIST:
                proximityScanner = new ProximityScanner(this, VenueSetting.OUTDOOR, null);
                break;
            case LIST:
                break;
        }
    }

    /**
     * Using the section type and layout type, create the corresponding child fragment and add it
     * to the child container.
     */
    private void attachListChild(ActionType type, ListLayout layout) {
        switch (type) {
            case INDOOR_LIST:
            case LIST:
                childListFragment = RecyclerListFragment.newInstance(section, true);
                break;
            case OUTDOOR_LIST:
                switch (layout) {
                    case LEFT_LAYOUT:
                    case RIGHT_LAYOUT:
                    case GRID_LAYOUT:
                    case CARD_LAYOUT:
                        childListFragment = RecyclerListFragment.newInstance(section, true);
                        break;
                    case MAP_LAYOUT:
                        childListFragment = MapFragment.newInstance(section, true);
                        break;
                }
                break;
            default:
                break;
        }
        // Only some type and layout combinations produce a child; otherwise nothing is added.
        if (childListFragment != null) {
            FragmentManager manager = getChildFragmentManager();
            manager.beginTransaction()
                    .add(ViewIds.list_fragment_child_container, childListFragment)
                    .commit();
        }
    }

    private void putRegions(HashMap<String, String> query) {
        if (!beaconString.isEmpty()) {
            query.put("regions", beaconString);
        }
    }

    /**
     * Sends a first-page request only while no request is pending. This marks one pending and
     * onListResponse clears it, so reloads arriving while a request is in flight are dropped.
     */
    private void requestPage(HashMap<String, String> query, String url,
                             int itemsPerPage, String identity) {
        if (!isRequestPending()) {
            // A limit of 0 keeps the previous page size.
            if (itemsPerPage != 0){
                requestParams.setLimit(itemsPerPage);
            }
            requestParams.setUrl(url);
            requestParams.setExtraParams(query);

            // Paging restarts from zero, so the response's page index comes out as 0 and
            // onPageLoaded replaces the contents instead of appending.
            requestParams.setOffset(0);
            requestParams.setPageCount(0);
            requestParams.setTotal(0);
            // A new request is not yet complete (see onListResponse).
            requestParams.setComplete(false);
            requestParams.setRequestPending(true);

            HashMap<String, String> params = requestParams.toQueryMap();
            delegate.requestList(url, params, identity);
        }
    }

    private static String buildIdentifier() {
        String buffer =  "LIST_FRAGMENT_IDENTIFIER_" + identifierCounter;
        identifierCounter++;
        return buffer;
    }

    private void applyColors() {
        int background = section.getLayout().getTheme().getGlobalBg();
        int light = section.getLayout().getTheme().getLightTxt();
        int dark = section.getLayout().getTheme().getDarkTxt();

        // Dark backgrounds get the light color and light backgrounds the dark one. SRC_IN tints
        // the spinner and keeps its shape.
        if (ColorUtils.isDarkColor(background)) {
            scanningText.setTextColor(light);
            scanningProgress.getIndeterminateDrawable().setColorFilter(light, PorterDuff.Mode.SRC_IN);
        } else {
            scanningText.setTextColor(dark);
            scanningProgress.getIndeterminateDrawable().setColorFilter(dark, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Hides the loading overlay. Without contents, an indoor list shows the scanning view and
     * other lists show the "no contents" label; with contents, both are hidden.
     */
    private void updateVisibility() {
        getRootView().setVisibility(View.GONE);
        if (contents.isEmpty()) {
            ActionType actionType = section.getType();
            switch (actionType) {
                case INDOOR_LIST:
                    scanningView.setVisibility(View.VISIBLE);
                    childListFragment.hideContents();
                    HPBeaconRegionData region = section.getBeaconRegion();
                    if (region != null) {
                        String identifier = region.getIdentifier();
                        // A missing or empty region identifier falls back to the generic scanning
                        // text.
                        if (identifier == null || identifier.isEmpty()) {
                            scanningText.setText(getString(StringIds.beacon_scanning));
                        } else {
                            scanningText.setText(region.getIdentifier());
                        }
                    }
                    break;
                default:
                    childListFragment.hideContents();
                    getLabelOverlay().setVisibility(View.VISIBLE);
                    getOverlayLabel().setText(getString(StringIds.no_contents_available));
                    break;
            }
        } else {
            childListFragment.showContents();
            scanningView.setVisibility(View.GONE);
            getLabelOverlay().setVisibility(View.GONE);
        }
    }

    private void showLoadingRow() {
        childListFragment.showLoadingRow();
    }

    /**
     * Handles newly ranged beacons. In scan mode a changed set of beacons triggers a new request;
     * otherwise the child is updated with the new beacons and proximities.
     */
    void processBeaconData(ArrayList<Integer> items, ArrayList<Proximity> proxies) {
        Logger.log(logTag, "processBeaconData: size = " + items.size());
        String newBeacons = TextUtils.join("|", items);
        String proxString = TextUtils.join(",", proxies);
        if (!newBeacons.equals(beaconString)) {
            Logger.log(logTag, "old beacon string different from new");
            beaconIds = items;
            beaconProximities = proxies;
            proximityString = proxString;
            if (scanMode) {
                Logger.log(logTag, "scan mode on, requesting list");
                // Updated only in scan mode, because it feeds the "regions" parameter of the
                // request that reload sends.
                beaconString = newBeacons;
                reload();
            } else {
                Logger.log(logTag, "scan mode off, updating UI");
                childListFragment.updateContent(contents, beaconIds, beaconProximities);
                childListFragment.refreshContent();
                getRootView().setVisibility(View.GONE);
            }
        } else if (!proxString.equals(proximityString)) {
            Logger.log(logTag, "old beacon string not changed, different proximity string");
            beaconIds = items;
            beaconProximities = proxies;
            proximityString = proxString;
            childListFragment.updateContent(contents, beaconIds, beaconProximities);
            childListFragment.refreshContent();
        } else {
            Logger.log(logTag, "old beacon string not changed, proximity string not changed");
        }
        // Runs on every branch, including when nothing changed.
        updateVisibility();
    }

    private void putCenter(HashMap<String, String> query) {
        if (userLatLng != null) {
            query.put("center_lat", String.valueOf(userLatLng.latitude));
            query.put("center_lng", String.valueOf(userLatLng.longitude));
        } else {
            // Without a location fix, the center is sent as 0, 0.
            query.put("center_lat", "0");
            query.put("center_lng", "0");
        }
    }

    /**
     * Sent only once both corners are known. Min and max make the order of the corners irrelevant:
     * corners (10, 20) and (5, 15) give min_lat 5, max_lat 10, min_lng 15, max_lng 20.
     */
    private void putBounds(HashMap<String, String> query) {
        if (boundsNorthEast != null && boundsSouthWest != null) {
            query.put("min_lat", String.valueOf(Math.min(boundsNorthEast.latitude, boundsSouthWest.latitude)));
            query.put("max_lat", String.valueOf(Math.max(boundsNorthEast.latitude, boundsSouthWest.latitude)));
            query.put("min_lng", String.valueOf(Math.min(boundsNorthEast.longitude, boundsSouthWest.longitude)));
            query.put("max_lng", String.valueOf(Math.max(boundsNorthEast.longitude, boundsSouthWest.longitude)));
        }
    }

    /**
     * pendingPosition must still index the item opened in openContentAt. The pending key is
     * cleared even when the manager has no result for it.
     */
    public void applyPendingSelection() {
        if (pendingResourceUrl != null) {
            Pair<String, Integer> result = BravaBexManager.getInstance().getLikeState(pendingResourceUrl);
            if (result != null) {
                HPContent pending = contents.get(pendingPosition);
                // Copies the like state reported for the opened resource back into the list item
                // before reselecting it.
                pending.setLikedAt(result.first);
                pending.setLikeCount(result.second);
                childListFragment.refreshItem(pendingPosition);
            }
            pendingPosition = 0;
            pendingResourceUrl = null;
        }
    }

    @Override
    public void loadNextPage() {
        // Unlike requestPage, this keeps the current offset and page count and bypasses the
        // pending check.
        showLoadingRow();
        requestParams.setRequestPending(true);
        delegate.requestList(requestParams.getUrl(), requestParams.toQueryMap(), fragmentIdentifier);
    }

    @Override
    public boolean isRequestPending() {
        return requestParams.isRequestPending();
    }

    @Override
    public boolean isComplete() {
        return requestParams.isComplete();
    }

    public View getLabelOverlay() {
        return labelOverlay;
    }
    public ExtendedTextView getOverlayLabel() {
        return overlayLabel;
    }

    public void showLoading() {
        getRootView().setVisibility(View.VISIBLE);
    }

    /**
     * Called when the map is ready. With a map child outside scan mode, the map is moved to the
     * section's circular region; otherwise, with a known user location, the map is centred on it.
     */
    @Override
    public void onMapReady() {
        Logger.log(ProximityScanner.class.getSimpleName(), "listFragment onMapReady");
        // Outside scan mode, a map child shows the section's circular region.
        if (childListFragment instanceof MapFragment) {
            MapFragment mapChild = (MapFragment) childListFragment;
            if (!scanMode) {
                HPCircularRegionData data = section.getCircularRegion();
                mapChild.setRegion(data);
            } else if (userLatLng != null) {
                mapChild.setMapOnRegion(userLatLng);
            }
        }
    }

    /**
     * Inflates the layout, attaches the child fragment for the section's type and list layout and
     * tints the scanning views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.fragment_list_layout, container, false);
        bindViews(view);
        String layoutName = section.getLayout().getName();
        // Enum.valueOf throws IllegalArgumentException when the layout name matches no ListLayout
        // constant.
        ListLayout listLayout = Enum.valueOf(ListLayout.class,layoutName);
        ActionType type = section.getType();
        attachListChild(type, listLayout);
        applyColors();
        Logger.log(logTag, "onCreateView: " + section.getTitle());
        return view;
    }

    public String getIdentifier() {
        return fragmentIdentifier;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a FragmentHost is only logged, which leaves delegate null.
        try {
            delegate = (FragmentHost) context;
        } catch (ClassCastException e) {
            Logger.log(logTag, "Activity must implement ListFragmentDelegate");
        }
    }

    /**
     * Saves the new user location and passes it to a map child. In scan mode the contents are
     * requested again; otherwise the child is refreshed with the current contents.
     */
    @Override
    public void onLocationUpdate(Location location) {
        // The loading overlay is hidden before handling the fix.
        getRootView().setVisibility(View.GONE);
        Logger.log(ProximityScanner.class.getSimpleName(), "listFragment didReceiveLocation");
        userLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (childListFragment instanceof MapFragment) {
            Logger.log(ProximityScanner.class.getSimpleName(), "cast child fragment to set user location");
            MapFragment mapChild = (MapFragment) childListFragment;
            mapChild.setUserLocation(userLatLng, scanMode);
        }
        // In scan mode every location fix triggers a new request; otherwise the existing contents
        // are redrawn.
        if (scanMode) {
            reload();
        } else {
            childListFragment.updateContent(contents, beaconIds, beaconProximities);
            childListFragment.refreshContent();
        }
    }

    /**
     * Reads the section and the nesting flag passed through the instantiation method.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments exist only for instances made through newInstance.
        final int index = getArguments().getInt("EXTRA_SECTION_INDEX");
        section = BravaBexManager.getInstance().getConfig().getSection(index);
        Logger.log(logTag, "onCreate: " + section.getTitle());
        nested = getArguments().getBoolean("EXTRA_FRAGMENT_NESTED");
    }

    @Override
    public void showMapBounds(LatLngBounds bounds) {
        // putBounds orders the corners itself, so it does not matter which one lands in which
        // field.
        boundsNorthEast = bounds.northeast;
        boundsSouthWest = bounds.southwest;
        reload();
    }

    /**
     * Delegate up the action to open the associated mediaContent on the FragmentHost.
     */
    @Override
    public void shareContent(HPContent mediaContent) {
        delegate.shareContent(mediaContent);
    }

    /**
     * Remembers the opened item so that its state can be refreshed on resume, then asks the host
     * to open it.
     */
    @Override
    public void openContentAt(HPContent mediaContent, int index) {
        pendingResourceUrl = contents.get(index).getResource();
        pendingPosition = index;
        delegate.openContentWith(contents.get(index), section);
    }

    @Override
    public void toggleLike(HPContent mediaContent, ImageButton button) {
        delegate.toggleContent(button, mediaContent, fragmentIdentifier);
    }

    /**
     * Called when a page has loaded. Updates the paging state and passes the page's contents on.
     *
     * @param identifier - the identifier of the request
     * @param results - the loaded page
     */
    public void onListResponse(String identifier, HPPage results) {
        // Clearing the pending request lets the next reload send a request again.
        requestParams.setRequestPending(false);
        requestParams.nextPage();

        if (results.hasTotalRows()) {
            requestParams.setTotal(results.getTotalRows());
        }

        if (results.hasRows()) {
            requestParams.addOffset(results.getRows());
        }

        // For example, with a total of 45 and pages of 20, 20 and 5 rows, the offset reaches 45 on
        // the third page. A page without totalRows leaves the total at 0, so this then holds only
        // while the offset is also 0.
        if (requestParams.getOffset() == requestParams.getTotal()) {
            requestParams.setComplete(true);
        }

        onPageLoaded(identifier, results.getContents(), requestParams.getPageCount() -1);

        if (requestParams.isComplete()) {
            childListFragment.hideLoadingRow();
        }
    }

    /**
     * Adds a loaded page to the contents if it belongs to this fragment and updates the views.
     *
     * @param sectionId - the identifier of the request
     * @param mediaContents - the loaded mediaContent items
     * @param page - the page index; page 0 replaces the existing contents
     */
    public void onPageLoaded(String sectionId, List<HPContent> mediaContents, int page) {
        if (sectionId.equals(fragmentIdentifier)) {
            // Page 0 replaces the existing contents and later pages append. A null page adds
            // nothing, but the views still refresh.
            if (page == 0) {
                contents.clear();
            }
            if (mediaContents != null) {
                contents.addAll(mediaContents);
            }
            childListFragment.updateContent(contents, beaconIds, beaconProximities);
            childListFragment.refreshContent();
            getRootView().setVisibility(View.GONE);
            updateVisibility();
        }
    }

    @Override
    public void onBeaconsRanged(ArrayList<Integer> beaconIds, ArrayList<Proximity> proxies) {
        // Scanner callbacks are posted to the UI thread through the host and dropped once the
        // fragment is detached.
        if (delegate != null) {
            delegate.runOnUiThread(new BeaconDataRunnable(this, beaconIds, proxies));
        }
    }

    public void clearContents() {
        contents.clear();
    }

    /**
     * This is called in response to:
     * - a location change
     * - a bounds change
     * - a beacon scan
     * - a direct reload call
     */
    @Override
    public void reload() {
        // Without a resource URL, nothing is requested.
        String url = section.getResourceUrl();
        if (url != null) {
            HashMap<String, String> empty = new HashMap<>();
            HashMap<String, String> query = section.getResourceParams();
            if (query == null) {
                query = empty;
            }
            putRegions(query);
            putCenter(query);
            putBounds(query);
            requestPage(query, url, section.getLayout().getPageSize(), fragmentIdentifier);
        }
    }

    public void onRequestDone(String sectionId) {
        if (sectionId.equals(fragmentIdentifier)) {
            childListFragment.notifyContentChanged();
        }
    }

    /**
     * Forwards service binding to the host.
     */
    @Override
    public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
        boolean result = delegate.bindService(intent, conn, flags);
        return result;
    }

    /**
     * Lets the child finish the refresh if the request belongs to this fragment, then updates
     * the views.
     */
    public void onRefreshFinished(String sectionId) {
        if (sectionId.equals(fragmentIdentifier)) {
            childListFragment.endRefresh();
            updateVisibility();
        }
    }

    @Override
    public void onLocationUnavailable() {
        String title = getString(StringIds.location_disabled_title);
        String message = getString(StringIds.location_disabled_message);
        // Requires the host to be an Activity.
        DialogHelper.showTypedDialog((Activity) delegate, DialogType.ALERT, title, message, true);
    }

    /**
     * Proxy the getApplicationContext method of the host.
     */
    @Override
    public Context getApplicationContext() {
        return delegate.getApplicationContext();
    }

    @Override
    public View getRootView() {
        return loadingOverlay;
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        delegate.unbindService(conn);
    }

    /**
     * Reads the scan setting, starts the proximity scanner for indoor and outdoor lists and
     * requests the contents if there are none yet.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.log(logTag, "onCreate: " + section.getTitle());
        getRootView().setVisibility(View.VISIBLE);
        Logger.log(ProximityScanner.class.getSimpleName(), "listFragment on resume");
        // Without a "scan" setting, the previous mode is kept.
        Boolean result = section.getSetting("scan", Boolean.class);
        if (result != null) {
            scanMode = result;
        }
        ActionType actionType = section.getType();
        switch (actionType) {
            case INDOOR_LIST:
                setupFragmentType(actionType);
                // Without a beacon region there is no scanner.
                if (proximityScanner != null) {
                    proximityScanner.start();
                }
                break;
            case OUTDOOR_LIST:
                HPCircularRegionData data = section.getCircularRegion();
                if (data != null) {
                    // Seeds the center with the region's center so requests carry it before the
                    // first location fix.
                    userLatLng = data.getCenter();
                }
                setupFragmentType(actionType);
                proximityScanner.start();
                break;
        }

        if (contents.isEmpty()) {
            Logger.log(logTag, "onResume contents empty: " + section.getTitle());
            switch (actionType) {
                case INDOOR_LIST:
                    // In scan mode, an indoor list waits for ranged beacons before requesting
                    // anything.
                    if (!scanMode) {
                        reload();
                    }
                    break;
                case OUTDOOR_LIST:

                    ListLayout layout = Enum.valueOf(ListLayout.class,
                            section.getLayout().getName());

                    // The map layout is not requested here; it loads when the map reports its
                    // bounds through showMapBounds.
                    switch (layout) {
                        case LEFT_LAYOUT:
                        case RIGHT_LAYOUT:
                        case GRID_LAYOUT:
                        case CARD_LAYOUT:
                            reload();
                            break;
                    }
                    break;
                default:
                    reload();
                    break;
            }
        } else {
            Logger.log(logTag, "onResume content present: " + section.getTitle());
            // Contents kept from before the pause get the like state of the item opened in the
            // meantime.
            applyPendingSelection();
            getRootView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (proximityScanner != null) {
            proximityScanner.stop();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Later scanner callbacks check for null and are ignored after detaching.
        delegate = null;
    }

}
