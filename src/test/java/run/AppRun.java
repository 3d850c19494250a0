package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import activities.LaunchActivity;
import activities.SetAppIdActivity;
import backend.BackendServer;
import plus.hub.rmmeventi.R;

/**
 * README's start command: runs the app as Android would, from its launcher activity, against the
 * backend stand-in. Each activity that the app starts is started in turn; every screen it reaches
 * is saved as a PNG in target/screens and its visible text is printed. The run ends when the app
 * waits for the user. With -DappId=<id>, the run enters that id where the app asks for one, as a
 * user pasting it would, and goes on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
    private static final String APP_ID = System.getProperty("appId");

    @Test
    public void run() throws Exception {
        BackendServer backend = BackendServer.start(BackendServer.DEFAULT_PORT);
        File screens = new File("target/screens");
        screens.mkdirs();
        try {
            Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            for (int screen = 1; activity != null; ) {
                settle(backend);
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (!activity.isFinishing() || next == null) {
                    show(activity, new File(screens, screen++ + "-" + activity.getClass().getSimpleName() + ".png"));
                }
                if (next == null && APP_ID != null && activity instanceof SetAppIdActivity) {
                    enterAppId(activity);
                    settle(backend);
                    next = shadowOf(activity).getNextStartedActivity();
                }
                activity = next == null ? null : (Activity) Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            System.out.println("The app waits for the user.");
        } finally {
            backend.stop();
        }
    }

    /** Pastes the app id into the manual fields and presses Start. */
    private static void enterAppId(Activity activity) {
        System.out.println("-> entering app id " + APP_ID);
        activity.findViewById(R.id.set_app_id_insert_manually).performClick();
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("app id", APP_ID));
        ((android.widget.EditText) activity.findViewById(R.id.set_app_id_one)).onTextContextMenuItem(android.R.id.paste);
        activity.findViewById(R.id.set_app_id_bottom_button).performClick();
    }

    /** Lets the main looper run until the backend has been quiet for half a second. */
    private static void settle(BackendServer backend) throws InterruptedException {
        int requests = -1;
        for (int quiet = 0; quiet < 10; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            quiet = backend.getRequests().size() == requests ? quiet + 1 : 0;
            requests = backend.getRequests().size();
        }
    }

    private static void show(Activity activity, File file) throws Exception {
        System.out.println("== " + activity.getClass().getName() + " -> " + file);
        View root = activity.getWindow().getDecorView();
        printText(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  [dialog]");
            printText(dialog.getWindow().getDecorView());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // Images fade in from the first drawing on: draw again once the fade is over.
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printText(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
