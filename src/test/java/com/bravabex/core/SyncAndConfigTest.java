/*
 * Covers startup against the test backend: device registration and its stored key, refusal of an
 * app id, loading and storing the main page, how HPConfig resolves screen classes from manifest
 * metadata, section preloading, and a config load failure. Tests build TestHubActivity directly
 * where they watch the startup sync itself, and use TestHubActivity.start where a loaded page is a
 * precondition. Effects on the backend are checked through its request log.
 */
package com.bravabex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;

import com.bravabex.activity.TestHubActivity;
import com.bumptech.glide.Glide;
import com.bravabex.core.hpconfig.ConfigLoadCallback;
import com.bravabex.core.hpconfig.HPConfig;
import com.bravabex.core.hpconfig.HPConfigLoader;
import com.bravabex.core.hpconfig.HPPage;
import com.bravabex.core.hpconfig.HPSection;
import com.bravabex.core.hpconfig.SectionLoader;
import com.bravabex.core.hpconfig.model.PageSection;
import com.bravabex.core.hpconfig.model.TargetKind;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import backend.BackendTestCase;

@RunWith(RobolectricTestRunner.class)
public class SyncAndConfigTest extends BackendTestCase {

    @Test
    public void deviceRegistrationStoresTheKeyAndEndsTheSync() {
        AppIdentity.saveAppId(AppIdentity.OUR_APP_ID);
        TestHubActivity hub = Robolectric.buildActivity(TestHubActivity.class).setup().get();
        await(() -> hub.ready);
        // The first start registers the device with POST /device and stores the returned key.
        assertNotNull(IdentityManager.getDeviceApiKey());
        assertTrue(backend.getRequests().contains("POST /device"));

        // With the key stored, a new start finishes the sync without asking the backend again.
        hub.ready = false;
        // Starting again finishes synchronously: ready is true at once, and the log still holds
        // only the single registration request.
        BravaBexManager.getInstance().startBravaBex();
        assertTrue(hub.ready);
        assertEquals(1, backend.getRequests().size());
    }

    @Test
    public void refusedAppIdIsCleared() {
        // The backend refuses this app id: the hub receives the test_app_wrong_app_id info text,
        // the stored id is removed and onReady never fires.
        AppIdentity.saveAppId("WRONG-APPID-00000-00000-00000-00000-00000-00000-00000-00000-0000");
        TestHubActivity hub = Robolectric.buildActivity(TestHubActivity.class).setup().get();
        await(() -> !hub.infos.isEmpty());
        assertEquals(RuntimeEnvironment.getApplication().getString(com.bravabex.StringIds.test_app_wrong_app_id), hub.infos.get(0));
        assertNull(AppIdentity.getIdentityValue(hub, TargetKind.APP_ID));
        assertFalse(hub.ready);
    }

    @Test
    public void mainPageIsLoadedAfterItsIconsAndKeptForARestart() throws Exception {
        AppIdentity.saveAppId(AppIdentity.OUR_APP_ID);
        TestHubActivity hub = Robolectric.buildActivity(TestHubActivity.class).setup().get();
        await(() -> hub.ready);
        // Empties Glide's memory and disk caches so that the icons must really be fetched during
        // this load; Glide requires the disk cache to be cleared off the main thread, hence the
        // joined thread.
        Glide.get(hub).clearMemory();
        Thread cacheCleaner = new Thread(() -> Glide.get(hub).clearDiskCache());
        cacheCleaner.start();
        cacheCleaner.join();
        final List<List<String>> requestsAtSuccess = new ArrayList<>();
        // Stores the request log as returned at the moment of success, so the checks below can
        // show that the icons were requested before success was reported.
        new HPConfigLoader(new ConfigLoadCallback() {
            @Override public void onSuccess() { requestsAtSuccess.add(backend.getRequests()); }
            @Override public void onFailure() { }
        });
        await(() -> !requestsAtSuccess.isEmpty());
        HPPage page = BravaBexManager.getInstance().getConfig();
        // Expected structure of the test page: 12 sections, one in the header and eight in the
        // menu, the first body section in BODY, an auth endpoint ending in /auth, and two beacon
        // regions.
        assertEquals("TAB_PAGE", page.getLayout().getName());
        assertEquals(12, page.getSections().size());
        assertEquals(1, page.getHeaderSections().size());
        assertEquals(8, page.getMenuSections().size());
        assertEquals(PageSection.BODY, page.getBodySections().get(0).getArea());
        assertTrue(page.getWebServices().getAuth().endsWith("/auth"));
        assertEquals(2, page.getGeofencing().getBeaconRegions().size());

        // Every icon and selected icon was fetched before the load reported success.
        List<String> requests = requestsAtSuccess.get(0);
        for (HPSection section : page.getSections()) {
            assertTrue(section.getIcon(), requests.contains("GET " + section.getIcon().replaceFirst("http://[^/]+", "")));
        }
        assertTrue(requests.contains("GET /images/icon_selected.png"));

        // A new process reads the stored page back.
        HPPage restored = new BravaBexManager().getConfig();
        assertEquals(page.getSections().size(), restored.getSections().size());
        assertEquals(page.getSection(4).getTitle(), restored.getSection(4).getTitle());
    }

    @Test
    public void screensMissingFromTheManifestSectionsWithoutResourceAndNothingToPreloadAreNoFailures() throws Exception {
        TestHubActivity hub = TestHubActivity.start(AppIdentity.OUR_APP_ID);
        assertEquals("Info", BravaBexManager.getInstance().getConfig().getSection(9).getTitle());
        // Section 9 has no resource parameters, and that must not fail the load.
        assertNull(BravaBexManager.getInstance().getConfig().getSection(9).getResourceParams());

        // Editing the package metadata changes what HPConfig finds: with the rss entry removed the
        // registration class still resolves, and with no metadata at all the result is null
        // instead of an exception.
        ApplicationInfo app = shadowOf(hub.getPackageManager()).getInternalMutablePackageInfo(hub.getPackageName()).applicationInfo;
        app.metaData.remove("hub.plus/rss");
        assertEquals(activities.RegisterActivity.class, new HPConfig(hub).getRegistrationClass());
        app.metaData = null;
        assertNull(new HPConfig(hub).getRegistrationClass());

        // With every section preloaded, a new preload has nothing to wait for.
        final boolean[] done = new boolean[1];
        // Reached by reflection with access checks disabled. Because start already preloaded every
        // section, the completion callback runs inside start, so done is true without waiting.
        Method loader = SectionLoader.class.getDeclaredMethod("getInstance");
        loader.setAccessible(true);
        ((SectionLoader) loader.invoke(null)).start(() -> done[0] = true);
        assertTrue(done[0]);
    }

    @Test
    public void refusedConfigLoadReachesOnFailure() {
        TestHubActivity.start(AppIdentity.OUR_APP_ID);
        // Replacing the stored app id after startup makes the next config load fail, and that
        // failure must reach onFailure.
        AppIdentity.saveAppId("VENUE-GUIDE-GONE0-00000-00000-00000-00000-00000-00000-00000-0009");
        final boolean[] failed = new boolean[1];
        new HPConfigLoader(new ConfigLoadCallback() {
            @Override public void onSuccess() { }
            @Override public void onFailure() { failed[0] = true; }
        });
        await(() -> failed[0]);
    }
}
