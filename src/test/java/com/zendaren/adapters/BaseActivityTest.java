/*
 * Tests image acquisition in BaseActivity and bar hiding in ImmersiveActivity under Robolectric's
 * native graphics mode, so bitmaps are really encoded and decoded. PickingActivity records what
 * onImageReady receives. In these tests the request code chooses the source: 1001 starts the
 * camera and 1002 the gallery picker. Either way the result must arrive as a JPEG file, handed to
 * onImageReady together with that code.
 */
package com.zendaren.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseActivityTest {

    /**
     * Stores the last request code and file passed to onImageReady; a null file means the result
     * held no usable image.
     */
    public static class PickingActivity extends BaseActivity {
        int readyCode;
        File readyImage;

        @Override
        protected void onImageReady(int requestCode, File image) {
            readyCode = requestCode;
            readyImage = image;
        }
    }

    private static void writeImage(File file) throws Exception {
        // A 64x48 solid-colour PNG, so that a later JPEG can be told apart by its format and
        // checked by its width of 64.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Decodes only the bounds, to confirm the file is a JPEG that kept the 64-pixel width, meaning
     * it was recompressed without resizing.
     */
    private static void assertJpeg(File file) {
        assertTrue(file.exists());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(64, options.outWidth);
    }

    @Test
    public void cameraCaptureIsCompressedIntoItsFile() throws Exception {
        PickingActivity activity = Robolectric.buildActivity(PickingActivity.class).setup().get();
        activity.startCapture(1001, "jpg");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        assertEquals(1001, started.requestCode);
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Plays the camera by writing a PNG to the output path; the RESULT_OK below carries no
        // data, and the activity then compresses that same file to JPEG in place.
        writeImage(new File(output.getPath()));

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(1001, activity.readyCode);
        assertEquals(output.getPath(), activity.readyImage.getPath());
        assertJpeg(activity.readyImage);
    }

    @Test
    public void galleryPickIsCopiedThenCompressed() throws Exception {
        PickingActivity activity = Robolectric.buildActivity(PickingActivity.class).setup().get();
        activity.startCapture(1002, "jpg");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        assertEquals(1002, started.requestCode);

        File picked = File.createTempFile("picked", ".png");
        writeImage(picked);
        // The picked file is copied to a file named gallery.jpg, and only the copy is compressed,
        // so the picked PNG still decodes afterwards.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(1002, activity.readyCode);
        assertEquals("gallery.jpg", activity.readyImage.getName());
        assertJpeg(activity.readyImage);
        assertNotNull(BitmapFactory.decodeFile(picked.getPath()));

        // A picked file that is no image is reported as no image.
        File text = File.createTempFile("picked", ".txt");
        // The temporary text file is empty and cannot be decoded, so onImageReady receives null.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        assertNull(activity.readyImage);
    }

    @Test
    public void immersiveActivityHidesBarsAgainAfterFocusReturns() {
        ImmersiveActivity activity = Robolectric.buildActivity(ImmersiveActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        // Masking with these three flags ignores any other flags the window sets.
        int hidden = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        assertEquals(hidden, decor.getSystemUiVisibility() & hidden);

        // Clearing the flags and regaining focus schedules hiding again: after 299 ms the flags
        // are still clear, and one more millisecond, 300 ms in all, sets them again.
        decor.setSystemUiVisibility(0);
        activity.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        assertEquals(0, decor.getSystemUiVisibility() & hidden);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(hidden, decor.getSystemUiVisibility() & hidden);
    }
}
