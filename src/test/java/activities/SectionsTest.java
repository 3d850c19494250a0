/*
 * Drives each kind of section screen the hub can open against the backend that the base class
 * starts for every test: lists, map, location and beacon lists, info page, RSS, Twitter and web
 * view. Each test starts the hub first. open() then finds a section by title in the loaded
 * configuration, has the hub open it and builds the screen that the hub starts. Helpers wait on
 * the main looper for lists, dialogs, maps and fragments to settle, and count backend requests by
 * substring. The request log covers the whole test, so each count includes every earlier action in
 * that test.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bravabex.ViewIds;
import com.bravabex.activity.TestHubActivity;
import com.bravabex.core.AppIdentity;
import com.bravabex.core.BravaBexManager;
import com.bravabex.core.IdentityManager;
import com.bravabex.core.hpconfig.HPPage;
import com.bravabex.core.hpconfig.HPSection;
import com.bravabex.fragments.ListFragment;
import com.bravabex.fragments.MapFragment;
import com.bravabex.fragments.RecyclerListFragment;
import com.bravabex.fragments.TwitterFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Identifier;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import backend.BackendTestCase;
import plus.hub.rmmeventi.R;

@RunWith(RobolectricTestRunner.class)
public class SectionsTest extends BackendTestCase {
    /**
     * The hub for the current test, replaced before every test; open() drives it and builds
     * section screens from the intents it starts.
     */
    private TestHubActivity hub;

    @Before
    public void startApp() {
        // Started anew for every test, so each one opens its sections from a hub in its first
        // state.
        hub = TestHubActivity.start(AppIdentity.OUR_APP_ID);
    }

    /** Opens the section with this title as the app does, and starts its screen. */
    private <T extends Activity> T open(String title, Class<T> screen) {
        // The loaded configuration; its sections are walked by index because hub.open takes a
        // position, and the first matching title wins if titles repeat.
        HPPage config = BravaBexManager.getInstance().getConfig();
        for (int i = 0; i < config.getSections().size(); i++) {
            if (config.getSection(i).getTitle().equals(title)) {
                // Runs pause and resume on the hub's controller before every open, including the
                // second open of "Nearby" in the indoor test.
                TestHubActivity.controller.pause().resume();
                hub.open(i);
                return next(hub, screen);
            }
        }
        // Reached only when no section has the title; the title becomes the failure message.
        throw new AssertionError(title);
    }

    /**
     * Waits until the list has an adapter with exactly count items and at least one laid-out row,
     * then returns it; a count that never matches fails through await's timeout. For example,
     * rows(program, id, 11) passes only once the eleven rows of the program's first page are
     * bound.
     */
    private static RecyclerView rows(Activity screen, int id, int count) {
        RecyclerView list = (RecyclerView) screen.findViewById(id);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
        return list;
    }

    /**
     * Returns the first child fragment of the type under parent, for fragments nested in another
     * one, such as the RecyclerListFragment inside a ListFragment; fails with the type's name when
     * none matches.
     */
    private static <T extends Fragment> T fragment(Fragment parent, Class<T> type) {
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
        }
        throw new AssertionError(type.getName());
    }

    /**
     * The same search among the activity's top-level fragments, used to reach the ListFragment
     * that holds the nested ones.
     */
    private static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getName());
    }

    /**
     * Counts logged requests whose text contains part, across the whole test. For example,
     * "offset=0" matches both the first load and the pull reload, giving 2.
     */
    private long requests(String part) {
        return backend.getRequests().stream().filter(r -> r.contains(part)).count();
    }

    /**
     * Reads the title label of the row bound at position; the row must already be laid out, which
     * rows() waits for.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(ViewIds.list_cell_title)).getText().toString();
    }

    /**
     * Waits until the newest alert dialog carries the title of the string resource, then returns
     * it; an older dialog or one with another title does not end the wait.
     */
    private static AlertDialog dialog(Activity screen, int title) {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && screen.getString(title).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void listLayoutsShowTheirFirstPage() {
        // The expected counts are the rows of each section's first page: 3, 4, 8 and then 11 for
        // the program.
        assertEquals("FESTIVAL T-SHIRT", title(rows(open("Shop", ListActivity.class), ViewIds.fragment_list_recycler_view, 3), 0));
        assertEquals("FESTIVAL OPENS ON FRIDAY", title(rows(open("News", ListActivity.class), ViewIds.fragment_list_recycler_view, 4), 0));
        assertEquals("THE BLUE NOTES", title(rows(open("Artists", ListActivity.class), ViewIds.fragment_list_recycler_view, 8), 0));
        ListActivity program = open("Program", ListActivity.class);
        assertEquals("THE BLUE NOTES", title(rows(program, ViewIds.fragment_list_recycler_view, 11), 0));
        // Recreating the screen from its saved state must leave exactly one fragment in the list
        // container, not a restored one plus a newly added one.
        assertEquals(1, fragmentsAfterRecreation(program, R.id.list_list_fragment_container));
    }

    @Test
    public void scrollingLoadsPagesUntilTotalRowsAndPullReloads() {
        ListActivity program = open("Program", ListActivity.class);
        RecyclerView list = rows(program, ViewIds.fragment_list_recycler_view, 11);
        // Each scroll to the last row loads one more page: 11 rows grow to 21, then to 23, after
        // which no more rows are expected.
        for (int count : new int[]{21, 23}) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            await(() -> list.getAdapter().getItemCount() == count);
        }
        // Scrolling again after all 23 rows are loaded must not fetch: three content requests in
        // all (the first page and two more), with offset=20 asked for only once.
        list.scrollToPosition(22);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, requests("/sections/program/contents"));
        // The full request log is the failure message, so a wrong count shows what was asked.
        assertTrue(backend.getRequests().toString(), requests("offset=20") == 1);

        // Calls the pull-to-refresh handler directly on the nested list fragment; the reload asks
        // for offset 0 a second time and the list drops back to the first page of 11 rows.
        fragment(fragment(program, ListFragment.class), RecyclerListFragment.class).onRefresh();
        await(() -> requests("offset=0") == 2);
        rows(program, ViewIds.fragment_list_recycler_view, 11);
    }

    @Test
    public void cellsOpenLikeAndShareTheirContent() {
        ListActivity news = open("News", ListActivity.class);
        RecyclerView list = rows(news, ViewIds.fragment_list_recycler_view, 4);
        View cell = list.findViewHolderForAdapterPosition(0).itemView;

        // With no login flag stored, the like button shows the login-required dialog and sends
        // nothing to /like.
        cell.findViewById(ViewIds.list_cell_favourite_button).performClick();
        dialog(news, R.string.login_required_title);
        assertEquals(0, requests("/like"));

        // Writes the login flag straight into the identity preferences, so the second tap counts
        // as coming from a logged-in user.
        IdentityManager.getPrefs().edit().putBoolean("plus.hub.system/userIsLoggedInKey", true).commit();
        cell.findViewById(ViewIds.list_cell_favourite_button).performClick();
        // Also waits until row 0 is bound again, because the cell view is taken afresh from the
        // view holder on the next line.
        await(() -> requests("POST /contents/1/like") == 1 && list.findViewHolderForAdapterPosition(0) != null);

        cell = list.findViewHolderForAdapterPosition(0).itemView;
        cell.findViewById(ViewIds.list_cell_share_button).performClick();
        // Sharing starts a chooser; its wrapped intent carries the content's title as stored,
        // while the list cell shows it in capitals.
        Intent chooser = started(news);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Festival opens on Friday", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        // A tap on the cell body opens the slim detail screen, which receives the content's
        // resource URL.
        cell.performClick();
        Intent detail = started(news, SlimLayoutDetailActivity.class);
        assertTrue(detail.getStringExtra("RESOURCE_URL_BUNDLE_STRING").endsWith("/contents/1"));
    }

    /**
     * Depth-first search from root for the first TextView whose text equals text exactly; returns
     * null when no label matches.
     */
    private static View withText(View root, String text) {
        // contentEquals compares the characters of the CharSequence, so styled text still matches
        // plain text.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void searchFiltersAndPickedTagsReloadTheList() {
        ListActivity program = open("Program", ListActivity.class);
        rows(program, ViewIds.fragment_list_recycler_view, 11);
        ((EditText) program.findViewById(R.id.list_search_bar)).setText("blue");
        program.findViewById(R.id.list_search_button).performClick();
        // The search button sends the filter to the backend once, and the reload leaves a single
        // matching row.
        await(() -> requests("filter=blue") == 1);
        assertEquals("THE BLUE NOTES", title(rows(program, ViewIds.fragment_list_recycler_view, 1), 0));
        ((EditText) program.findViewById(R.id.list_search_bar)).setText("");

        program.findViewById(R.id.list_tag_button).performClick();
        Intent pick = started(program, TagsActivity.class);
        // The picker receives the selected tag ids joined by "|", here 1 and 2.
        assertEquals("1|2", pick.getStringExtra("TAG_STRING_KEY"));
        // Builds the picker from the very intent the list started, as the system would.
        TagsActivity tags = Robolectric.buildActivity(TagsActivity.class, pick).setup().get();
        View root = tags.getWindow().getDecorView();
        // Saturday starts selected because its id is in the passed string. Tapping it deselects it
        // and tapping Jazz selects it, so done returns "1|3".
        assertTrue(withText(root, "Saturday").isSelected());
        withText(root, "Saturday").performClick();
        withText(root, "Jazz").performClick();
        tags.findViewById(R.id.tags_picker_done).performClick();
        assertTrue(tags.isFinishing());
        Intent picked = shadowOf(tags).getResultIntent();
        assertEquals("1|3", picked.getStringExtra("TAG_STRING_KEY"));

        // Hands the picker's result back to the list as an activity result. The reload sends the
        // tags with "|" encoded as %7C, and the counter shows the two selected tags.
        shadowOf(program).receiveResult(pick, Activity.RESULT_OK, picked);
        await(() -> requests("tags=1%7C3") == 1);
        assertEquals("2", ((TextView) program.findViewById(R.id.list_tag_counter)).getText().toString());

        // Opens the picker again from the original "1|2" intent; clear all must leave neither
        // Friday nor Saturday selected.
        TagsActivity again = Robolectric.buildActivity(TagsActivity.class, pick).setup().get();
        again.findViewById(R.id.tags_picker_clear_all).performClick();
        assertTrue(!withText(again.getWindow().getDecorView(), "Friday").isSelected());
        assertTrue(!withText(again.getWindow().getDecorView(), "Saturday").isSelected());
    }

    /**
     * Gets the map through getMapAsync and waits on the main looper for its callback; the
     * one-element array lets the lambda hand the map out.
     */
    private static GoogleMap map(Activity screen) {
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) screen.findViewById(ViewIds.fragment_list_map_view)).getMapAsync(ready -> map[0] = ready);
        await(() -> map[0] != null);
        return map[0];
    }

    private static Marker marker(GoogleMap map, String title) {
        // The first marker with that title; get() throws when no marker has it.
        return map.getMarkers().stream().filter(m -> m.getTitle().equals(title)).findFirst().get();
    }

    @Test
    public void mapShowsMarkersWithInfoWindowsAndReloadsOnCameraMoves() {
        ListActivity screen = open("Map", ListActivity.class);
        // With location off, the map section first shows the location-disabled dialog, and the map
        // still loads its markers.
        dialog(screen, R.string.location_disabled_title);
        GoogleMap map = map(screen);
        // The four markers come from one bounds request, counted by its min_lat parameter.
        await(() -> map.getMarkers().size() == 4);
        assertEquals(1, requests("min_lat="));

        MapFragment fragment = fragment(fragment(screen, ListFragment.class), MapFragment.class);
        Marker lake = marker(map, "Lake stage");
        // Calls the fragment's marker handler directly, then reads the info window the map now
        // holds. Its title and subtitle come from the content, and its cover image shows up as one
        // image request.
        fragment.onMarkerClick(lake);
        View window = map.getInfoWindow();
        assertEquals("Lake stage", ((TextView) window.findViewById(ViewIds.info_window_title)).getText().toString());
        assertEquals("Point of interest", ((TextView) window.findViewById(ViewIds.info_window_subtitle)).getText().toString());
        await(() -> requests("GET /images/cover_9.png") == 1);
        // A tap on the info window opens the large detail screen for content 32.
        fragment.onInfoWindowClick(lake);
        assertTrue(started(screen, LargeLayoutDetailActivity.class).getStringExtra("RESOURCE_URL_BUNDLE_STRING").endsWith("/contents/32"));

        // Moving the camera closer around another point sends a second bounds request, and only
        // one marker lies in the new bounds.
        map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
                new com.google.android.gms.maps.model.LatLng(45.4790, 9.1905), 15));
        await(() -> requests("min_lat=") == 2 && map.getMarkers().size() == 1);
        assertEquals("Camping", map.getMarkers().get(0).getTitle());
    }

    @Test
    public void outdoorListReloadsAroundTheUser() {
        // Turns on whichever provider a low-power criteria picks, so the screen opens with a
        // location source enabled.
        LocationManager locations = (LocationManager) hub.getSystemService(Context.LOCATION_SERVICE);
        Criteria lowPower = new Criteria();
        lowPower.setPowerRequirement(Criteria.POWER_LOW);
        String provider = locations.getBestProvider(lowPower, false);
        shadowOf(locations).setProviderEnabled(provider, true);
        ListActivity screen = open("Around you", ListActivity.class);
        rows(screen, ViewIds.fragment_list_recycler_view, 5);
        // Before any fix arrives, the list is requested around 45.472, as the center_lat parameter
        // shows.
        assertEquals(1, requests("center_lat=45.472"));

        Location here = new Location(provider);
        here.setLatitude(45.4790);
        here.setLongitude(9.1905);
        here.setTime(System.currentTimeMillis());
        // Delivering a fix reloads the list around it; the first row's proximity label then reads
        // 1.2 km from the new point, which is set after binding, hence the wait.
        shadowOf(locations).simulateLocation(here);
        await(() -> requests("center_lat=45.479") == 1);
        RecyclerView list = rows(screen, ViewIds.fragment_list_recycler_view, 5);
        await(() -> "1.2 km".equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(ViewIds.list_proximity_label)).getText().toString()));
    }

    @Test
    public void indoorListScansAndReloadsWithTheRegionsInRange() throws Exception {
        ListActivity screen = open("Nearby", ListActivity.class);
        View scanning = screen.findViewById(ViewIds.indoor_list_scanning_view);
        // Until a beacon is in range the screen shows its scanning view and asks the backend
        // nothing for this section.
        await(() -> scanning.getVisibility() == View.VISIBLE);
        assertEquals(0, requests("/sections/nearby"));

        // Puts one beacon in range through the app's beacon manager; the reload then names region
        // 1 in its request.
        BeaconManager.getInstanceForApplication(screen).setBeaconsInRange(Arrays.asList(
                new Beacon(Identifier.parse("f7826da6-4fa2-4e98-8024-bc5b71e0893e"), Identifier.fromInt(1), Identifier.fromInt(1), 0.2)));
        await(() -> requests("regions=1") == 1);
        RecyclerView list = rows(screen, ViewIds.fragment_list_recycler_view, 2);
        // Once rows arrive the scanning view is gone, and each row shows its proximity bar.
        assertEquals(View.GONE, scanning.getVisibility());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.list_proximity_bar).getVisibility());

        // An indoor section without a beacon region opens its list, with nothing to scan for.
        HPPage config = BravaBexManager.getInstance().getConfig();
        // Finds the index of "Nearby" in the configuration.
        int nearby = 0;
        while (!config.getSection(nearby).getTitle().equals("Nearby")) nearby++;
        // Rebuilds the section from the raw config JSON with the region removed from its setting,
        // and puts it back at the same index so the next open reads the changed section.
        JSONObject section = new JSONObject(config.getRawJson()).getJSONObject("data").getJSONObject("body").getJSONArray("sections").getJSONObject(nearby);
        section.getJSONObject("setting").remove("region");
        config.getSections().set(nearby, new HPSection(section));
        // Passes only if open() reaches a started ListActivity; otherwise it fails through the
        // wait's timeout.
        open("Nearby", ListActivity.class);
    }

    @Test
    public void infoShowsItsBodyAndContacts() {
        InfoActivity info = open("Info", InfoActivity.class);
        WebView web = (WebView) info.findViewById(R.id.info_web_view);
        // The body is loaded as HTML data into the web view, with its text colour written into the
        // page style.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("The festival park opens at 10:00"));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("color: #212121;"));

        // Each contact control starts its own intent: the web button views the about page, the
        // phone label dials the number, the mail button wraps a SENDTO in a chooser, and the map
        // image starts navigation to the venue's coordinates.
        info.findViewById(R.id.info_web_button).performClick();
        Intent site = started(info);
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertTrue(site.getDataString().endsWith("/pages/about"));

        info.findViewById(R.id.info_phone_label).performClick();
        Intent dial = started(info);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+390212345678", dial.getDataString());

        info.findViewById(R.id.info_mail_button).performClick();
        Intent mail = started(info).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("info@venue.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        info.findViewById(R.id.info_map_image).performClick();
        Intent navigation = started(info);
        assertEquals("google.navigation:q=45.472,9.178", navigation.getDataString());
    }

    @Test
    public void rssListsTheFeedAndOpensOrSharesAnArticle() {
        RSSActivity rss = open("Blog", RSSActivity.class);
        RecyclerView list = rows(rss, ViewIds.rss_recycler_view, 3);
        // The first feed row shows its title in capitals; a tap on the second row opens the web
        // screen for that article.
        assertEquals("BEHIND THE SCENES", title(list, 0));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent article = started(rss, WebViewActivity.class);
        assertTrue(article.getStringExtra("WEB_VIEW_ACTIVITY_RESOURCE_URL").endsWith("/pages/blog2"));

        // Sharing an article sends its title as text, with an image attached as a stream.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.list_cell_share_button).performClick();
        Intent share = started(rss).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Behind the scenes", share.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        // Recreating the screen leaves one fragment in the RSS container.
        assertEquals(1, fragmentsAfterRecreation(rss, R.id.rss_fragment_container));
    }

    @Test
    public void twitterSearchesRefreshesAndComposes() {
        TwitterActivity twitter = open("Tweets", TwitterActivity.class);
        ListView tweets = (ListView) twitter.findViewById(ViewIds.twitter_list_view);
        await(() -> tweets.getAdapter() != null && tweets.getAdapter().getCount() == 4);
        // By the time four tweets are listed, the search has gone out twice; a refresh through the
        // fragment sends a third.
        assertEquals(2, requests("/tweets/search?q=festival"));
        fragment(twitter, TwitterFragment.class).onRefresh();
        await(() -> requests("/tweets/search?q=festival") == 3);

        // Delivers an OK result with no data to the screen before the action button is tapped.
        twitter.onActivityResult(4242, Activity.RESULT_OK, null);
        twitter.findViewById(ViewIds.twitter_action_button).performClick();
        Intent composer = started(twitter).getParcelableExtra(Intent.EXTRA_INTENT);
        // The composer intent, wrapped in a chooser, carries the preset text with its hashtag.
        assertEquals("I am at the festival! #venueguide", composer.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(1, fragmentsAfterRecreation(twitter, R.id.twitter_fragment_container));
    }

    @Test
    public void webViewShowsLoadingThenTheErrorLabel() {
        HPPage config = BravaBexManager.getInstance().getConfig();
        // Starts the web screen through its own launcher rather than from a hub section, with the
        // hub as the starting activity.
        WebViewActivity.launchWithTitle("Terms", "http://127.0.0.1:8790/pages/terms", config.getSection(10), hub);
        WebViewActivity page = next(hub, WebViewActivity.class);
        WebView web = (WebView) page.findViewById(R.id.web_view_activity_web_view);
        assertEquals("http://127.0.0.1:8790/pages/terms", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Drives the WebViewClient callbacks by hand, since nothing really loads here. Start shows
        // the loading overlay, finish hides it, and an error shows the label overlay with the
        // error's description.
        client.onPageStarted(web, "http://127.0.0.1:8790/pages/terms", null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.web_view_loading_overlay).getVisibility());
        client.onPageFinished(web, "http://127.0.0.1:8790/pages/terms");
        assertEquals(View.GONE, page.findViewById(R.id.web_view_loading_overlay).getVisibility());
        client.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", "http://127.0.0.1:8790/pages/terms");
        assertEquals(View.VISIBLE, page.findViewById(ViewIds.label_overlay).getVisibility());
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ((TextView) page.findViewById(ViewIds.overlay_label)).getText().toString());
    }
}
