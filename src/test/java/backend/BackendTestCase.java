/*
 * Base for the activity tests. A backend server runs on its default port for each test and is
 * stopped after it, and Glide's process-wide state is torn down before each test. Static helpers
 * wait on the main looper, capture saved state, recreate a screen, and take the next activity a
 * screen starts. started() removes the intent it returns, so successive calls see successive
 * starts in order.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/**
 * Runs each test against a fresh backend stand-in on the port that the manifest names.
 */
public abstract class BackendTestCase {
    /**
     * Reassigned when a test restarts the server; stopBackend stops whichever instance is current.
     */
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(BackendServer.DEFAULT_PORT);
        // Glide lives as long as the process: loads that an earlier test left unfinished would
        // hold back the same loads in this one.
        java.lang.reflect.Method tearDown = com.bumptech.glide.Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void await(BooleanSupplier condition) {
        // Checks before each round, so a condition that already holds returns without idling; 1000
        // rounds of 10 ms give the limit, and the assertion checks once more.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The state that the screen saves, as Android asks for it before a rotation. */
    public static Bundle saved(Activity screen) {
        Bundle state = new Bundle();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(screen, state);
        return state;
    }

    /** Starts the screen again from its saved state, as after a rotation, and counts the fragments in the container. */
    public static long fragmentsAfterRecreation(FragmentActivity screen, int container) {
        // A new instance of the same class from the same intent, set up with the saved bundle.
        FragmentActivity again = Robolectric.buildActivity(screen.getClass(), screen.getIntent()).setup(saved(screen)).get();
        return again.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == container).count();
    }

    /** Waits for the app to start an activity, and gives its intent. */
    public static Intent started(Activity from) {
        // Peeks so that waiting takes nothing off the queue; the get then removes the intent, so
        // the next call waits for a later start.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Waits for the app to start an activity, which must be of the class given. */
    public static Intent started(Activity from, Class<? extends Activity> expected) {
        Intent intent = started(from);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits for the app to start an activity of the class given, and starts it. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, started(from, expected)).setup().get();
    }
}
