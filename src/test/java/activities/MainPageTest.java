/*
 * Checks the main page for two app configurations: the tab bar with its overflow popover, the
 * header pager, the body tabs, a header without a pager, and the grid body. Each test starts the
 * hub for an app id so the manager holds that app's config, then builds MainPageActivity fresh.
 * sectionIndex reads that same config, so it is only meaningful after the hub has started.
 * Navigation is checked through the intent the page starts and the section index it carries.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bravabex.ViewIds;
import com.bravabex.activity.TestHubActivity;
import com.bravabex.core.AppIdentity;
import com.bravabex.core.BravaBexManager;
import com.bravabex.core.hpconfig.HPPage;
import com.bravabex.view.HPTabBar;
import com.bravabex.view.TabItemButton;
import com.zendaren.layout.ClickableViewPager;
import com.zendaren.view.PopoverView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendTestCase;
import plus.hub.rmmeventi.R;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest extends BackendTestCase {
    static final String GRID_APP = "VENUE-GUIDE-GRID0-00000-00000-00000-00000-00000-00000-00000-0002";

    private static ActivityController<MainPageActivity> mainPage(String appId) {
        TestHubActivity.start(appId);
        return Robolectric.buildActivity(MainPageActivity.class).setup();
    }

    private static int sectionIndex(String title) {
        HPPage config = BravaBexManager.getInstance().getConfig();
        for (int i = 0; i < config.getSections().size(); i++) {
            if (config.getSection(i).getTitle().equals(title)) {
                return i;
            }
        }
        // Failing with the title names the missing section in the test report.
        throw new AssertionError(title);
    }

    private static void assertOpens(MainPageActivity page, Class<?> screen, String sectionTitle) {
        Intent intent = started(page, screen.asSubclass(android.app.Activity.class));
        // The default of -1 keeps a missing extra from matching any real section index.
        assertEquals(sectionIndex(sectionTitle), intent.getIntExtra("SECTION_INDEX_BUNDLE_STRING", -1));
    }

    private static RecyclerView recycler(View root, int id) {
        RecyclerView list = (RecyclerView) root.findViewById(id);
        // Requires rows in the adapter and at least one laid-out child, so holders can be looked
        // up and clicked right after this returns.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void tabBarShowsMenuSectionsWithMoreInAPopover() {
        ActivityController<MainPageActivity> controller = mainPage(AppIdentity.OUR_APP_ID);
        MainPageActivity page = controller.get();
        HPTabBar bar = (HPTabBar) page.findViewById(R.id.mainpage_tab_bar);
        // Five children, the last of which is the More button.
        assertEquals(5, bar.getChildCount());
        assertEquals("Program", ((TabItemButton) bar.getChildAt(0)).getSection().getTitle());
        assertTrue(((TabItemButton) bar.getChildAt(4)).isMoreButton());

        bar.getChildAt(0).performClick();
        assertOpens(page, ListActivity.class, "Program");
        // Cycles the page so the next click starts from a resumed page again.
        controller.pause().resume();

        bar.getChildAt(4).performClick();
        ViewGroup root = (ViewGroup) page.findViewById(R.id.mainpage_root);
        // The popover is taken as the last child added to the root view.
        PopoverView popover = (PopoverView) root.getChildAt(root.getChildCount() - 1);
        RecyclerView rows = recycler(popover, ViewIds.popover_recyclerview);
        // The popover lists four sections, and row 1 is Info.
        assertEquals(4, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertOpens(page, InfoActivity.class, "Info");
        assertEquals(1, fragmentsAfterRecreation(page, R.id.fragment_manager_container));
    }

    @Test
    public void headerPagerShowsContentsAndArchiveAndOpensThem() {
        ActivityController<MainPageActivity> controller = mainPage(AppIdentity.OUR_APP_ID);
        MainPageActivity page = controller.get();
        ClickableViewPager pager = (ClickableViewPager) page.findViewById(R.id.mainpage_view_pager);
        View left = page.findViewById(R.id.mainpage_view_pager_arrow_left);
        View right = page.findViewById(R.id.mainpage_view_pager_arrow_right);
        await(() -> pager.getAdapter() != null);
        assertEquals(4, pager.getAdapter().getCount());
        // On the first page there is nothing to the left, so that arrow is hidden.
        assertEquals(View.INVISIBLE, left.getVisibility());

        right.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, left.getVisibility());
        pager.performClick();
        Intent detail = started(page, SlimLayoutDetailActivity.class);
        // Page 1 of the header opens the detail for /contents/2.
        assertTrue(detail.getStringExtra("RESOURCE_URL_BUNDLE_STRING").endsWith("/contents/2"));

        controller.pause().resume();
        // After the resume the pager is back on page 0.
        await(() -> pager.getAdapter() != null && pager.getCurrentItem() == 0);
        pager.setCurrentItem(3);
        // Page 3 is the last of four, so the right arrow hides; clicking it opens the Highlights
        // list.
        assertEquals(View.INVISIBLE, right.getVisibility());
        pager.performClick();
        assertOpens(page, ListActivity.class, "Highlights");
    }

    @Test
    public void bodyTabsShowListRssAndTwitterItems() {
        TestHubActivity.start(AppIdentity.OUR_APP_ID);
        // A body section of a type that has no tab page gets no tab.
        HPPage config = BravaBexManager.getInstance().getConfig();
        // The insert must happen before the page is built, because the tabs are made from the body
        // sections during setup; three tabs remain.
        config.getBodySections().add(1, config.getSection(sectionIndex("Info")));
        MainPageActivity page = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) page.findViewById(ViewIds.fragment_manager_tab_container);
        assertEquals(3, tabs.getChildCount());
        RecyclerView news = recycler(page.findViewById(R.id.fragment_manager_container), ViewIds.fragment_list_recycler_view);
        await(() -> news.getAdapter().getItemCount() == 4);

        tabs.getChildAt(1).performClick();
        // Idling the main looper lets the tab switch's pending work run before the new list is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, recycler(page.findViewById(R.id.fragment_manager_container), ViewIds.rss_recycler_view).getAdapter().getItemCount());

        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView tweets = (ListView) page.findViewById(ViewIds.twitter_list_view);
        await(() -> tweets.getAdapter() != null && tweets.getAdapter().getCount() == 4);
    }

    @Test
    public void headerWithoutAListShowsTheTitleAndAnUnknownPageStyleTakesResults() throws Exception {
        TestHubActivity.start(AppIdentity.OUR_APP_ID);
        JSONObject raw = new JSONObject(BravaBexManager.getInstance().getConfig().getRawJson());
        JSONObject data = raw.getJSONObject("data");
        // Edits the raw JSON and installs a new HPPage: the header layout becomes LIST_PAGE and
        // the first body section becomes INFO.
        data.getJSONObject("header").getJSONObject("layout").put("name", "LIST_PAGE");
        data.getJSONObject("body").getJSONArray("sections").getJSONObject(0).put("type", "INFO");
        BravaBexManager.getInstance().setConfig(new HPPage(raw));
        MainPageActivity page = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.mainpage_view_pager_frame).getVisibility());
        // Without a pager the header falls back to showing the app title.
        assertEquals(View.VISIBLE, page.findViewById(R.id.main_page_app_title_container).getVisibility());

        Intent list = new Intent(page, ListActivity.class);
        page.startActivityForResult(list, 1);
        // Delivering RESULT_OK with null data must leave the page open.
        shadowOf(page).receiveResult(list, android.app.Activity.RESULT_OK, null);
        assertFalse(page.isFinishing());
    }

    @Test
    public void gridShowsBodySectionsAndATileOpensItsSection() {
        MainPageActivity page = mainPage(GRID_APP).get();
        // The grid app hides the tab bar and shows its body as a grid of seven tiles.
        assertEquals(View.GONE, page.findViewById(R.id.mainpage_tab_bar).getVisibility());
        RecyclerView grid = recycler(page.findViewById(R.id.fragment_manager_container), ViewIds.fragment_body_grid_recyclerview);
        assertEquals(7, grid.getAdapter().getItemCount());
        // Tile 3 is the Info section.
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertOpens(page, InfoActivity.class, "Info");
    }
}
