package com.zendaren.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void startsWithContextPrefsAndQueue() {
        GlideApplication app = (GlideApplication) RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplication.getInstance());
        assertNotNull(TrackingApplication.getAppContext());
        assertNotNull(app.prefs);
        RequestQueue queue = app.getRequestQueue();
        assertSame(queue, app.getRequestQueue());
        assertTrue(TrackingApplication.isNetworkAvailable());
    }

    @Test
    public void persistsAndRestoresActivityVisibility() throws Exception {
        GlideApplication app = (GlideApplication) RuntimeEnvironment.getApplication();
        // The map is static: activities left open by earlier tests in this process are dropped.
        TrackingApplication.activityVisibility.clear();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        String name = controller.get().getLocalClassName();
        SharedPreferences prefs = app.prefs;
        assertTrue(new JSONObject(prefs.getString("plus.hub.system/statusRegisterKey", "{}")).getBoolean(name));
        assertTrue(prefs.getBoolean("plus.hub.system/isForegroundFlag", false));

        controller.pause().stop().destroy();
        assertEquals(false, new JSONObject(prefs.getString("plus.hub.system/statusRegisterKey", "{}")).getBoolean(name));
        assertEquals(false, prefs.getBoolean("plus.hub.system/isForegroundFlag", true));

        // A new process starts with an empty map and restores it from the stored one.
        prefs.edit().putString("plus.hub.system/statusRegisterKey", "{\"other.Screen\":true}").commit();
        TrackingApplication.activityVisibility.clear();
        TrackingApplication.isForeground = false;
        app.onCreate();
        assertEquals(Boolean.TRUE, TrackingApplication.activityVisibility.get("other.Screen"));
        assertTrue(TrackingApplication.isForeground);
        assertTrue(prefs.getBoolean("plus.hub.system/isForegroundFlag", false));
    }
}
