/*
 * Drives a TestHubActivity against the local test backend. It checks how the hub maps configured
 * sections to screens, blocks a second screen until the hub is paused, toggles likes, asks for
 * login, shares content and reacts to connectivity broadcasts. Each test starts from a hub whose
 * device registration and main page load have finished, so the page from BravaBexManager is
 * already populated. Asynchronous results are observed in two ways: through the public fields the
 * test activity sets from its hooks, polled with await, and through the backend's request log,
 * whose entries read as method and path.
 */
package com.bravabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.ImageButton;

import com.bravabex.StringIds;
import com.bravabex.core.AppIdentity;
import com.bravabex.core.IdentityManager;
import com.bravabex.core.BravaBexManager;
import com.bravabex.core.hpconfig.HPConfig;
import com.bravabex.core.hpconfig.HPContent;
import com.bravabex.core.hpconfig.HPPage;
import com.bravabex.core.hpconfig.HPSection;
import com.bravabex.core.hpconfig.model.ActionType;
import com.bravabex.core.hpconfig.HPMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashMap;
import java.util.Map;

import activities.InfoActivity;
import activities.ListActivity;
import activities.LoginActivity;
import activities.RSSActivity;
import activities.RegisterActivity;
import activities.SlimLayoutDetailActivity;
import activities.TwitterActivity;
import backend.BackendTestCase;

@RunWith(RobolectricTestRunner.class)
public class HubActivityTest extends BackendTestCase {
    /**
     * Detail URL of the first content on the test backend; fetchContent loads it, and the detail
     * intent must carry it as its resource URL.
     */
    private static final String CONTENT = "http://127.0.0.1:8790/contents/1";
    private TestHubActivity hub;
    private ActivityController<TestHubActivity> controller;

    @Before
    public void startApp() {
        // start blocks until registration and the config load are done, so the config sections
        // exist before any test body runs.
        hub = TestHubActivity.start(AppIdentity.OUR_APP_ID);
        // Kept so a test can drive the lifecycle; pause followed by resume is what lets the hub
        // open another screen.
        controller = TestHubActivity.controller;
    }

    private HPContent fetchContent() {
        // Cleared first so the await below waits for this fetch's response and not for a page left
        // over from an earlier call.
        hub.detail = null;
        hub.fetch(CONTENT);
        await(() -> hub.detail != null);
        return hub.detail.getContent();
    }

    @Test
    public void configMapsScreensAndOpensEachOnceUntilPaused() throws Exception {
        HPConfig config = new HPConfig(hub);
        HPPage page = BravaBexManager.getInstance().getConfig();
        Map<ActionType, Class<?>> screens = new HashMap<>();
        // Builds an ActionType to screen class map by asking HPConfig about each configured
        // section; a later section with the same type would overwrite an earlier entry.
        for (HPSection section : page.getSections()) {
            screens.put(section.getType(), config.getSectionClass(section));
        }
        // Three list variants share one screen class. REGISTER sections open the login screen,
        // while the registration screen comes from getRegistrationClass.
        assertEquals(ListActivity.class, screens.get(ActionType.LIST));
        assertEquals(ListActivity.class, screens.get(ActionType.INDOOR_LIST));
        assertEquals(ListActivity.class, screens.get(ActionType.OUTDOOR_LIST));
        assertEquals(InfoActivity.class, screens.get(ActionType.INFO));
        assertEquals(LoginActivity.class, screens.get(ActionType.REGISTER));
        assertEquals(TwitterActivity.class, screens.get(ActionType.TWITTER));
        assertEquals(RSSActivity.class, screens.get(ActionType.RSS));
        assertEquals(RegisterActivity.class, config.getRegistrationClass());

        hub.loadList("news");
        await(() -> hub.list != null);
        HPContent content = hub.list.getContents().get(0);
        // Opens section 4, then tries section 5 and a content detail; only the first start is
        // recorded because the hub ignores further opens until it has been paused.
        hub.open(4);
        hub.open(5);
        hub.openContent(content, page.getSection(1));
        // getNextStartedActivity consumes the intent, so the assertNull that follows proves no
        // second screen was started.
        Intent section = shadowOf(hub).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), section.getComponent().getClassName());
        assertEquals(4, section.getIntExtra("SECTION_INDEX_BUNDLE_STRING", -1));
        assertNull(shadowOf(hub).getNextStartedActivity());

        // After pause and resume the same openContent call goes through and starts the detail
        // screen, carrying section index 1 and the content's resource URL.
        controller.pause().resume();
        hub.openContent(content, page.getSection(1));
        Intent detail = shadowOf(hub).getNextStartedActivity();
        assertEquals(SlimLayoutDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("SECTION_INDEX_BUNDLE_STRING", -1));
        assertEquals(CONTENT, detail.getStringExtra("RESOURCE_URL_BUNDLE_STRING"));
    }

    @Test
    public void likesAndUnlikesContentAndMediaWhenLoggedIn() {
        // Sets the logged-in flag directly in the identity preferences, so the like toggles send
        // requests instead of showing the login dialog.
        IdentityManager.getPrefs().edit().putBoolean("plus.hub.system/userIsLoggedInKey", true).commit();
        HPContent content = fetchContent();
        int contentLikes = content.getLikeCount();
        HPMedia media = content.getGallery().getMedia().get(0);
        int mediaLikes = media.getLikeCount();
        assertNull(content.getLikedAt());

        ImageButton contentButton = new ImageButton(hub);
        ImageButton mediaButton = new ImageButton(hub);
        // The button's selected state changes at once, before the backend answers; the like
        // requests are sent asynchronously.
        hub.toggleContent(contentButton, content, null);
        hub.toggleMedia(mediaButton, media, null);
        assertTrue(contentButton.isSelected());
        // Waits for the media like to reach the backend before refetching. Both counters are then
        // compared with the values read before toggling, so a content count of 3 must become 4.
        await(() -> backend.getRequests().contains("POST /media/1/like"));
        HPContent liked = fetchContent();
        assertEquals(contentLikes + 1, liked.getLikeCount());
        assertNotNull(liked.getLikedAt());
        assertEquals(mediaLikes + 1, liked.getGallery().getMedia().get(0).getLikeCount());

        // Toggling the now-liked content deselects the button and sends a DELETE; the refetched
        // count is back to its original value.
        hub.toggleContent(contentButton, liked, null);
        assertFalse(contentButton.isSelected());
        await(() -> backend.getRequests().contains("DELETE /contents/1/like"));
        assertEquals(contentLikes, fetchContent().getLikeCount());
    }

    @Test
    public void likeWhenLoggedOutAsksToLogIn() {
        // No login flag is set here, so the toggle must open a dialog titled with the
        // login_required_title string.
        HPContent content = fetchContent();
        hub.toggleContent(new ImageButton(hub), content, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(StringIds.login_required_title), shadowOf(dialog).getTitle());
        // Checked right away, so this only shows that no like request was sent before the dialog
        // appeared.
        assertFalse(backend.getRequests().contains("POST /contents/1/like"));
    }

    @Test
    public void sharesTheContentImageAndTitle() {
        HPContent content = fetchContent();
        hub.shareContent(content);
        // The chooser is not started synchronously, so the test waits with peek, which leaves the
        // intent in place for getNextStartedActivity.
        await(() -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Festival opens on Friday", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/*", send.getType());
        assertNotNull(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void connectedNetworkRefreshesTheCurrentScreen() {
        // A connected Wi-Fi network, delivered in a CONNECTIVITY_ACTION broadcast, must make the
        // hub call onRefresh, which the test activity records in refreshed.
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, connected));
        await(() -> hub.refreshed);
    }
}
