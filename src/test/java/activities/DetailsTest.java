/*
 * Drives the content detail screens against the test backend under Robolectric. Each test starts
 * the hub, marks the user as logged in, walks from a section's list to one content, and then
 * checks three things: what the detail shows, which requests reach the backend, and what changes
 * show up in the list afterwards. openContent keeps the list controller in a field so that a test
 * can resume that same list after leaving the detail and read the updated cell. Request checks
 * count the backend's recorded request lines that contain a substring, so they depend on the
 * method and path text appearing in those lines.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravabex.ViewIds;
import com.bravabex.activity.TestHubActivity;
import com.bravabex.core.AppIdentity;
import com.bravabex.core.BravaBexManager;
import com.bravabex.core.IdentityManager;
import com.bravabex.core.hpconfig.HPPage;
import com.bravabex.core.hpconfig.model.Proximity;
import com.zendaren.layout.ClickableViewPager;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Identifier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.BackendTestCase;
import plus.hub.rmmeventi.R;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest extends BackendTestCase {
    private TestHubActivity hub;
    /**
     * Set by openContent and reused after the detail is closed; it stays null until a test opens
     * content, and each call replaces the previous list.
     */
    private ActivityController<ListActivity> list;

    /**
     * Runs before every test, so each test starts from a freshly started hub.
     */
    @Before
    public void startApp() {
        hub = TestHubActivity.start(AppIdentity.OUR_APP_ID);
        // commit writes the login flag synchronously, so it is stored before any screen built
        // afterwards reads the preferences.
        IdentityManager.getPrefs().edit().putBoolean("plus.hub.system/userIsLoggedInKey", true).commit();
    }

    /** Opens the list of the section, then the content at the position as its cell does. */
    private <T extends Activity> T openContent(String section, int position, Class<T> screen) {
        HPPage config = BravaBexManager.getInstance().getConfig();
        TestHubActivity.controller.pause().resume();
        // Every section whose title matches is opened, so with duplicate titles the last match is
        // the one whose list is built below; with no match nothing is opened.
        for (int i = 0; i < config.getSections().size(); i++) {
            if (config.getSection(i).getTitle().equals(section)) {
                hub.open(i);
            }
        }
        // The list screen is built from the intent the hub started, which makes it show the
        // section opened above.
        list = Robolectric.buildActivity(ListActivity.class, started(hub, ListActivity.class)).setup();
        RecyclerView rows = (RecyclerView) list.get().findViewById(ViewIds.fragment_list_recycler_view);
        // Waits until the adapter holds more than position rows, so position must be a valid
        // index; scrolling and then waiting for the holder ensures the row is laid out before it
        // is clicked.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > position);
        rows.scrollToPosition(position);
        await(() -> rows.findViewHolderForAdapterPosition(position) != null);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Pausing the list stands for leaving it for the detail, so a test can later resume the
        // same controller.
        list.pause();
        T detail = next(list.get(), screen);
        // The detail counts as loaded once its title text is non-empty, since content arrives
        // asynchronously.
        await(() -> ((TextView) detail.findViewById(R.id.detail_title)).getText().length() > 0);
        return detail;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Counts recorded requests containing the substring; for example "POST /contents/1/like"
     * matches only that like call, while "/sections/nearby" matches any method.
     */
    private long requests(String part) {
        return backend.getRequests().stream().filter(r -> r.contains(part)).count();
    }

    /** Likes and unlikes the content shown, checking its count each time. */
    private void likeAndUnlike(Activity detail, String path, int count) {
        // Each click toggles the like; with count 12 the label reads 13 and then 12 again. The
        // label is asserted right after the click, before the request is awaited, so the count
        // must change locally first. Exactly one POST and one DELETE means each click sends a
        // single request.
        detail.findViewById(R.id.detail_favourite_button).performClick();
        assertEquals(String.valueOf(count + 1), text(detail, R.id.detail_favourite_count_text));
        await(() -> requests("POST " + path) == 1);
        detail.findViewById(R.id.detail_favourite_button).performClick();
        assertEquals(String.valueOf(count), text(detail, R.id.detail_favourite_count_text));
        await(() -> requests("DELETE " + path) == 1);
    }

    @Test
    public void slimShowsTitleCoverBodyAndInfoFirst() {
        SlimLayoutDetailActivity slim = openContent("News", 0, SlimLayoutDetailActivity.class);
        // Opening the detail must fetch the content exactly once.
        assertEquals(1, requests("GET /contents/1"));
        assertEquals("Festival opens on Friday", text(slim, R.id.detail_title));
        // The info body reaches the web view through loadDataWithBaseURL, so the shadow's last
        // loaded data is inspected.
        assertTrue(shadowOf((WebView) slim.findViewById(R.id.detail_info_web_view)).getLastLoadDataWithBaseURL().data
                .contains("Gates open at 10:00"));
        await(() -> ((ImageView) slim.findViewById(R.id.detail_cover_image)).getDrawable() != null);
        ViewGroup tabs = (ViewGroup) slim.findViewById(R.id.detail_tab_container);
        // For this content the info tab comes first, and only the info container is shown while
        // the gallery stays gone.
        assertEquals(R.id.detail_info_tab, tabs.getChildAt(0).getId());
        assertEquals(View.VISIBLE, slim.findViewById(R.id.detail_info_container).getVisibility());
        assertEquals(View.GONE, slim.findViewById(R.id.detail_gallery_container).getVisibility());

        slim.findViewById(R.id.detail_share_button).performClick();
        // The share button starts a chooser; the wrapped intent's text is built as "title - second
        // line (section name)".
        assertEquals("Festival opens on Friday - Three days of music (News)",
                started(slim).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        // This content starts with 12 likes.
        likeAndUnlike(slim, "/contents/1/like", 12);

        // Liked again and left: the list shows the new count.
        slim.findViewById(R.id.detail_favourite_button).performClick();
        slim.onBackPressed();
        // Resumes the list kept by openContent; after the extra like its first cell must read 13,
        // which is 12 plus one.
        list.resume();
        RecyclerView rows = (RecyclerView) list.get().findViewById(ViewIds.fragment_list_recycler_view);
        await(() -> "13".equals(((TextView) rows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(ViewIds.list_cell_favourite_count_text)).getText().toString()));
    }

    @Test
    public void slimGalleryShowsGalleryFirstAndOpensTheGalleryDetail() {
        // Row 1 of News is a gallery content, so the gallery tab and container lead.
        SlimLayoutDetailActivity slim = openContent("News", 1, SlimLayoutDetailActivity.class);
        ViewGroup tabs = (ViewGroup) slim.findViewById(R.id.detail_tab_container);
        assertEquals(R.id.detail_gallery_tab, tabs.getChildAt(0).getId());
        assertEquals(View.VISIBLE, slim.findViewById(R.id.detail_gallery_container).getVisibility());
        RecyclerView thumbs = (RecyclerView) slim.findViewById(ViewIds.gallery_recycler_view);
        // Waits for all four thumbnails and for the holder at index 1 to be laid out before
        // clicking it.
        await(() -> thumbs.getAdapter() != null && thumbs.getAdapter().getItemCount() == 4
                && thumbs.findViewHolderForAdapterPosition(1) != null);

        thumbs.findViewHolderForAdapterPosition(1).itemView.performClick();
        GalleryDetailActivity gallery = next(slim, GalleryDetailActivity.class);
        View bar = gallery.findViewById(R.id.navigation_bar_gallery_detail);
        TextView barTitle = (TextView) bar.findViewById(R.id.navigation_section_title);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) gallery.findViewById(ViewIds.gallery_detail_viewpager);
        await(() -> pager.getAdapter() != null);
        // The gallery detail opens at the clicked thumbnail's index, 1.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        // Paging to item 2 updates the navigation bar title to that item's title.
        assertEquals("Sunset", barTitle.getText().toString());

        gallery.findViewById(ViewIds.gallery_detail_favourite_button).performClick();
        // Liking in the gallery detail posts for the currently shown item.
        await(() -> requests("POST /media/6/like") == 1);
        gallery.findViewById(ViewIds.gallery_detail_share_button).performClick();
        Intent share = started(gallery).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Sunset", share.getStringExtra(Intent.EXTRA_TEXT));
        // After the activity is recreated its container must still hold exactly one fragment, not
        // a duplicate.
        assertEquals(1, fragmentsAfterRecreation(gallery, R.id.template_gallery_detail_fragment_container));
    }

    @Test
    public void mediumAndLargeShowTheGalleryPagerWithTabs() {
        // Both screens run in one test; each pass calls openContent again, which replaces the
        // stored list controller.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(MediumLayoutDetailActivity.class, LargeLayoutDetailActivity.class)) {
            // Medium content sits at row 2 and large at row 3; their ids are position plus one, so
            // row 2 maps to /contents/3.
            int position = screen == MediumLayoutDetailActivity.class ? 2 : 3;
            Activity detail = openContent("News", position, screen);
            String id = String.valueOf(position + 1);
            assertTrue(shadowOf((WebView) detail.findViewById(R.id.detail_info_web_view)).getLastLoadDataWithBaseURL().data
                    .contains("<p>"));
            ClickableViewPager pager = (ClickableViewPager) detail.findViewById(R.id.detail_gallery_pager);
            await(() -> pager.getAdapter() != null);
            assertEquals(3, pager.getAdapter().getCount());
            assertEquals(3, ((TabLayout) detail.findViewById(R.id.detail_tab_layout)).getTabCount());
            // The medium content starts with 3 likes and the large one with 1.
            likeAndUnlike(detail, "/contents/" + id + "/like", screen == MediumLayoutDetailActivity.class ? 3 : 1);

            detail.findViewById(R.id.detail_share_button).performClick();
            // Unlike the slim layout, these screens share an attached stream inside the chooser
            // intent.
            assertNotNull(started(detail).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM));
            pager.performClick();
            started(detail, GalleryDetailActivity.class);
            // The pager was never moved, so the gallery position stored for the gallery detail is
            // 0.
            assertEquals(0, BravaBexManager.getInstance().getGalleryPosition());
        }
    }

    @Test
    public void indoorDetailBarFollowsTheBeacons() {
        BeaconManager radio = BeaconManager.getInstanceForApplication(hub);
        Identifier uuid = Identifier.parse("f7826da6-4fa2-4e98-8024-bc5b71e0893e");
        // Beacons are set before the detail opens so its first scan already sees them; a distance
        // of 2.0 must colour the bar as NEAR.
        radio.setBeaconsInRange(Collections.singletonList(new Beacon(uuid, Identifier.fromInt(1), Identifier.fromInt(1), 2.0)));
        SlimLayoutDetailActivity slim = openContent("Nearby", 0, SlimLayoutDetailActivity.class);
        View bar = slim.findViewById(R.id.detail_proximity_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        await(() -> bar.getBackground() != null && ((ColorDrawable) bar.getBackground()).getColor() == Proximity.NEAR.getColor());
        // Moving the same beacon to 0.1 must switch the bar to IMMEDIATE.
        radio.setBeaconsInRange(Collections.singletonList(new Beacon(uuid, Identifier.fromInt(1), Identifier.fromInt(1), 0.1)));
        await(() -> ((ColorDrawable) bar.getBackground()).getColor() == Proximity.IMMEDIATE.getColor());
    }

    @Test
    public void nearbyListKeepsItsContentsWhileADetailScans() {
        Identifier uuid = Identifier.parse("f7826da6-4fa2-4e98-8024-bc5b71e0893e");
        // Two beacons that differ only in the third identifier (1 and 2).
        List<Beacon> inRange = Arrays.asList(new Beacon(uuid, Identifier.fromInt(1), Identifier.fromInt(1), 2.0),
                new Beacon(uuid, Identifier.fromInt(1), Identifier.fromInt(2), 2.0));
        BeaconManager.getInstanceForApplication(hub).setBeaconsInRange(inRange);
        SlimLayoutDetailActivity slim = openContent("Nearby", 2, SlimLayoutDetailActivity.class);
        assertEquals("Sound installation", text(slim, R.id.detail_title));
        // The radio scans again while the content is open.
        BeaconManager.getInstanceForApplication(hub).setBeaconsInRange(inRange);
        slim.findViewById(R.id.detail_favourite_button).performClick();
        await(() -> requests("POST /contents/38/like") == 1);
        assertEquals(1, requests("/sections/nearby"));

        slim.onBackPressed();
        list.resume();
        RecyclerView rows = (RecyclerView) list.get().findViewById(ViewIds.fragment_list_recycler_view);
        // Back on the resumed list, cell 2 shows the new like count and the list still has three
        // rows.
        await(() -> "3".equals(((TextView) rows.findViewHolderForAdapterPosition(2).itemView
                .findViewById(ViewIds.list_cell_favourite_count_text)).getText().toString()));
        assertEquals(3, rows.getAdapter().getItemCount());
    }
}
