/*
 * Covers first start. The launch screen hands over to the app-id screen, where an id of eleven
 * dash-separated groups is typed, pasted, taken from shortcut buttons or scanned as a QR code. A
 * valid id registers the device and starts the splash screen. The splash screen then opens the
 * main page, or shows its error and loads again when connectivity returns. Stored values are read
 * back through AppIdentity and IdentityManager to check what each step kept.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bravabex.core.AppIdentity;
import com.bravabex.core.IdentityManager;
import com.bravabex.core.hpconfig.model.TargetKind;
import com.zendaren.network.DeviceInfo;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.HttpURLConnection;
import java.net.URL;

import app.scanner.ScannerView;
import backend.BackendServer;
import backend.BackendTestCase;
import plus.hub.rmmeventi.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends BackendTestCase {
    /**
     * An id in the same dash-separated form, saved as the stored id in the shortcut test.
     */
    private static final String GRID_APP = "VENUE-GUIDE-GRID0-00000-00000-00000-00000-00000-00000-00000-0002";
    /**
     * An id the backend refuses, used to reach the failure alert.
     */
    private static final String UNKNOWN_APP = "VENUE-GUIDE-GONE0-00000-00000-00000-00000-00000-00000-00000-0009";
    /**
     * The eleven entry fields in order, one per dash-separated group; index i holds group i.
     */
    private static final int[] FIELDS = {R.id.set_app_id_one, R.id.set_app_id_two, R.id.set_app_id_three, R.id.set_app_id_four,
            R.id.set_app_id_five, R.id.set_app_id_six, R.id.set_app_id_seven, R.id.set_app_id_eight, R.id.set_app_id_nine,
            R.id.set_app_id_ten, R.id.set_app_id_eleven};

    /**
     * On first launch the launch screen finishes at once and starts the id screen, which is built
     * and returned.
     */
    private static SetAppIdActivity firstLaunch() {
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertTrue(launch.isFinishing());
        return next(launch, SetAppIdActivity.class);
    }

    private static EditText field(Activity activity, int index) {
        return (EditText) activity.findViewById(FIELDS[index]);
    }

    /**
     * Opens the manual panel and writes each dash-separated group into the field at the same
     * index; an id with more than eleven groups would run past FIELDS.
     */
    private static void type(SetAppIdActivity activity, String appId) {
        activity.findViewById(R.id.set_app_id_insert_manually).performClick();
        String[] groups = appId.split("-");
        for (int i = 0; i < groups.length; i++) {
            field(activity, i).setText(groups[i]);
        }
    }

    /**
     * Waits until the newest alert dialog has exactly this title, then returns it.
     */
    private static AlertDialog awaitDialog(String title) {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void typingAnIdMovesFocusFieldByFieldAndStartRegisters() {
        SetAppIdActivity activity = firstLaunch();
        View manual = activity.findViewById(R.id.set_app_id_manual_controls);
        // The manual fields stay hidden until "insert manually" is tapped.
        assertEquals(View.GONE, manual.getVisibility());
        activity.findViewById(R.id.set_app_id_insert_manually).performClick();
        assertEquals(View.VISIBLE, manual.getVisibility());

        field(activity, 0).requestFocus();
        // A full group moves focus to the next field, a partial group keeps it, and emptying a
        // field moves focus back to the one before.
        field(activity, 0).setText("VENUE");
        assertTrue(field(activity, 1).isFocused());
        field(activity, 1).setText("GUI");
        assertTrue(field(activity, 1).isFocused());
        field(activity, 1).setText("");
        assertTrue(field(activity, 0).isFocused());

        type(activity, AppIdentity.OUR_APP_ID);
        // Submitting registers the device with POST /device, keeps a device API key and the app
        // id, and starts the splash screen.
        activity.findViewById(R.id.set_app_id_bottom_button).performClick();
        started(activity, SplashscreenActivity.class);
        assertTrue(backend.getRequests().contains("POST /device"));
        assertNotNull(IdentityManager.getDeviceApiKey());
        assertEquals(AppIdentity.OUR_APP_ID, AppIdentity.getIdentityValue(activity, TargetKind.APP_ID));
    }

    @Test
    public void refusedAndIncompleteIdsShowTheirAlerts() {
        SetAppIdActivity activity = firstLaunch();
        type(activity, UNKNOWN_APP);
        activity.findViewById(R.id.set_app_id_bottom_button).performClick();
        // A refused id shows the failure alert, empties every field and starts nothing.
        awaitDialog(activity.getString(R.string.app_id_test_failed_title));
        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals("", field(activity, i).getText().toString());
        }
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With only the first field filled, the incomplete-id alert shows without a request, so
        // the log still holds only the refused one.
        field(activity, 0).setText("VENUE");
        activity.findViewById(R.id.set_app_id_bottom_button).performClick();
        awaitDialog(activity.getString(R.string.api_key_not_complete_title));
        assertEquals(1, backend.getRequests().size());
    }

    @Test
    public void ourAppAndTestAppStartWithoutTyping() {
        SetAppIdActivity activity = firstLaunch();
        // The "our app" button submits our id without any typing.
        activity.findViewById(R.id.set_app_id_our_app).performClick();
        started(activity, SplashscreenActivity.class);
        assertEquals(AppIdentity.OUR_APP_ID, AppIdentity.getIdentityValue(activity, TargetKind.APP_ID));

        // With an id stored, the manual panel opens filled in, and "test app" asks before using it.
        AppIdentity.saveAppId(GRID_APP);
        IdentityManager.clearDeviceApiKey();
        SetAppIdActivity again = Robolectric.buildActivity(SetAppIdActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.set_app_id_manual_controls).getVisibility());
        assertEquals("GRID0", field(again, 2).getText().toString());
        // "Test app" asks for confirmation first, and only the positive button goes on to the
        // splash screen with the stored id.
        again.findViewById(R.id.set_app_id_test_app).performClick();
        AlertDialog confirm = awaitDialog(again.getString(R.string.test_app_title));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        started(again, SplashscreenActivity.class);
        assertEquals(GRID_APP, AppIdentity.getIdentityValue(again, TargetKind.APP_ID));
    }

    @Test
    public void pastingAFullIdFillsEveryField() {
        SetAppIdActivity activity = firstLaunch();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // A clip holding a URI rather than plain text pastes nothing into the first field.
        clipboard.setPrimaryClip(ClipData.newRawUri("link", android.net.Uri.parse("https://venue.example")));
        field(activity, 0).onTextContextMenuItem(android.R.id.paste);
        assertEquals("", field(activity, 0).getText().toString());
        // A whole id pasted into the first field is split over all eleven, so joining them with
        // dashes gives it back.
        clipboard.setPrimaryClip(ClipData.newPlainText("id", GRID_APP));
        field(activity, 0).onTextContextMenuItem(android.R.id.paste);
        assertEquals(GRID_APP, String.join("-", java.util.stream.IntStream.range(0, FIELDS.length)
                .mapToObj(i -> field(activity, i).getText().toString()).toArray(String[]::new)));
    }

    /** An NV21 camera frame that shows the text as a QR code. */
    private static byte[] frame(String text, int size) throws Exception {
        // Draws the QR code at the frame's own size, one matrix cell per pixel.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        // NV21 holds size*size luminance bytes followed by half as many chroma bytes: 300 gives
        // 90000 + 45000 = 135000.
        byte[] frame = new byte[size * size * 3 / 2];
        // Chroma set to 128 carries no colour; the luminance part is overwritten below.
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Row-major luminance: a set module becomes 0, dark, and a clear one 255, light.
                frame[y * size + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }

    @Test
    public void scannedCodeIsSubmittedAndAWrongOneScansAgain() throws Exception {
        SetAppIdActivity setAppId = firstLaunch();
        setAppId.findViewById(R.id.set_app_id_scan_qr_code).performClick();
        // The id screen starts the scanner, which is built here from that intent.
        Intent scanIntent = shadowOf(setAppId).getNextStartedActivity();
        ScanQRCodeActivity scan = Robolectric.buildActivity(ScanQRCodeActivity.class, scanIntent).setup().get();
        ScannerView scanner = (ScannerView) ((ViewGroup) scan.findViewById(R.id.scanner_container)).getChildAt(0);
        // Sets the camera's preview size to 300×300, matching the frames passed below.
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(300, 300);
        camera.setParameters(parameters);

        // A code that is not an app-id link brings the wrong-format alert; dismissing it and
        // idling lets the next frame be read.
        scanner.onPreviewFrame(frame("https://venue.example", 300), camera);
        AlertDialog wrong = awaitDialog(scan.getString(R.string.qr_code_wrong_format_title));
        wrong.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        scanner.onPreviewFrame(frame("hp://" + AppIdentity.OUR_APP_ID, 300), camera);
        await(scan::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        Intent result = shadowOf(scan).getResultIntent();
        assertEquals(AppIdentity.OUR_APP_ID, result.getStringExtra("SCAN_QR_CODE_REQUEST_RESULT"));

        // Hands the scan result back to the id screen, which submits it and starts the splash
        // screen.
        shadowOf(setAppId).receiveResult(scanIntent, Activity.RESULT_OK, result);
        started(setAppId, SplashscreenActivity.class);
        assertEquals(AppIdentity.OUR_APP_ID, AppIdentity.getIdentityValue(setAppId, TargetKind.APP_ID));
    }

    @Test
    public void splashOpensTheMainPageOrShowsTheLoadError() {
        AppIdentity.saveAppId(AppIdentity.OUR_APP_ID);
        SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        // With an id stored, the splash screen starts the main page and finishes.
        next(splash, MainPageActivity.class);
        assertTrue(splash.isFinishing());

        // Replaces the stored device key with one the backend rejects, so this splash shows its
        // error and starts nothing.
        IdentityManager.getPrefs().edit().putString("plus.hub.system/deviceApiKey", "not-a-key").commit();
        SplashscreenActivity failing = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        awaitDialog(failing.getString(R.string.splash_error_title));
        assertNull(shadowOf(failing).getNextStartedActivity());
    }

    @Test
    public void splashLoadsAgainWhenTheNetworkComesBack() throws Exception {
        AppIdentity.saveAppId(AppIdentity.OUR_APP_ID);
        // A first successful run registers this device with the backend.
        next(Robolectric.buildActivity(SplashscreenActivity.class).setup().get(), MainPageActivity.class);
        // With the backend down, the next splash screen shows its load error.
        backend.stop();
        SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        awaitDialog(splash.getString(R.string.splash_error_title));

        // A new server on the same port, with an empty request log.
        backend = BackendServer.start(BackendServer.DEFAULT_PORT);
        // The backend knows the device again, as a real one would after its restart.
        HttpURLConnection device = (HttpURLConnection) new URL("http://127.0.0.1:8790/device").openConnection();
        device.setRequestMethod("POST");
        device.setDoOutput(true);
        device.setRequestProperty("App-Id", AppIdentity.OUR_APP_ID);
        // Registers the same device token the app uses, under our app id.
        device.getOutputStream().write(("{\"device_token\":\"" + DeviceInfo.getDeviceToken(splash) + "\"}").getBytes("UTF-8"));
        assertEquals(200, device.getResponseCode());
        // Broadcasts a connected Wi-Fi state, which the waiting splash screen takes as the cue to
        // load again.
        splash.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
        next(splash, MainPageActivity.class);
        // The first logged request is the test's own registration; the splash screen's reload then
        // asks for / and /page/main, in that order.
        assertEquals(java.util.Arrays.asList("POST /device", "GET /", "GET /page/main"), backend.getRequests().subList(0, 3));
    }
}
