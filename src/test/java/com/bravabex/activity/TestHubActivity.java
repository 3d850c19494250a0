/*
 * A HubActivity subclass that lets tests start a hub synchronously and see what the hub's
 * callbacks deliver. start saves the app id, builds the activity through Robolectric and waits for
 * onReady. It then runs a config load and waits for its success, so callers always get a hub with
 * a loaded main page. The overridden hooks only store their arguments in public fields or lists
 * that tests poll. The static controller lets tests drive the lifecycle of the hub started last.
 */
package com.bravabex.activity;

import static backend.BackendTestCase.await;

import com.bravabex.core.AppIdentity;
import com.bravabex.core.BravaBexManager;
import com.bravabex.core.hpconfig.ConfigLoadCallback;
import com.bravabex.core.hpconfig.HPConfigLoader;
import com.bravabex.core.hpconfig.HPPage;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * A HubActivity that records what reaches its hooks.
 */
public class TestHubActivity extends HubActivity {
    public boolean ready;
    public boolean refreshed;
    public final List<String> infos = new ArrayList<>();
    public final List<String> errors = new ArrayList<>();
    public HPPage detail;
    public HPPage list;
    /** The controller of the hub started last. */
    public static ActivityController<TestHubActivity> controller;

    /** Starts a hub for the app, waits for the device registration, then loads the main page. */
    public static TestHubActivity start(String appId) {
        AppIdentity.saveAppId(appId);
        // setup takes the activity through create, start and resume, which begins the device sync
        // that ends in onReady.
        controller = Robolectric.buildActivity(TestHubActivity.class).setup();
        final TestHubActivity hub = controller.get();
        await(() -> hub.ready);
        final boolean[] loaded = new boolean[1];
        // The loader begins work when constructed; the instance is not kept, and only the callback
        // reports the outcome.
        new HPConfigLoader(new ConfigLoadCallback() {
            @Override
            public void onSuccess() {
                loaded[0] = true;
            }

            @Override
            public void onFailure() {
                // Throws so that a failed load surfaces as an error instead of silently leaving
                // loaded unset.
                throw new AssertionError("config load failed");
            }
        });
        await(() -> loaded[0]);
        return hub;
    }

    @Override
    public void onReady() {
        // super runs first, so the hub's own ready handling is done before the flag releases
        // waiting tests.
        super.onReady();
        ready = true;
    }

    @Override
    public void onInfo(String infoResponse) {
        infos.add(infoResponse);
    }

    @Override
    public void onError(String errorResponse) {
        errors.add(errorResponse);
    }

    @Override
    public void onRefresh() {
        // Only records the call; the hub's own refresh behaviour is not invoked.
        refreshed = true;
    }

    @Override
    public void onDetailResponse(HPPage response) {
        detail = response;
    }

    @Override
    public void onListResponse(String requestId, HPPage response) {
        list = response;
    }

    /** Loads a section's contents as a list screen asks for them. */
    public void loadList(String section) {
        // The section name doubles as the request id handed back to onListResponse; no query
        // parameters are sent.
        sendGet("http://127.0.0.1:8790/sections/" + section + "/contents", new java.util.HashMap<String, String>(), section);
    }

    public void open(int sectionIndex) {
        openSection(BravaBexManager.getInstance().getConfig().getSection(sectionIndex));
    }
}
