/*
 * Shared activity base that gives every subclass image capture, app-level foreground tracking and
 * optional analytics. An image request starts in startCapture or startImageIntent and returns
 * through onActivityResult. Gallery picks are first copied by saveToGallery, then the image is
 * downscaled and re-encoded as JPEG by compressImage and handed to the onImageReady hook. A static
 * counter shared by all instances turns onStart and onStop calls into onAppForeground and
 * onAppBackground events, and onResume sends a screen view only while analyticsEnabled is true.
 */
package com.zendaren.adapters;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.analytics.Tracker;
import com.zendaren.application.TrackerId;
import com.zendaren.application.TrackingApplication;
import com.zendaren.exception.ConfigurationException;
import com.zendaren.util.BitmapUtils;
import com.zendaren.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class BaseActivity extends AppCompatActivity {

    public static final String TAG = BaseActivity.class.getSimpleName();

    // controls whether screen views are sent to analytics
    public static boolean analyticsEnabled = false;

    /**
     * Static, so it counts started activities of every subclass in the process. Android starts the
     * next activity before stopping the previous one, so switching screens moves the count 1 to 2
     * to 1 and fires neither hook.
     */
    private static int startedCount = 0;
    private Fragment fragment = null;
    /**
     * Set by startImageIntent for code 1001 and read in onActivityResult, so the camera request
     * must be launched from this same instance before its result arrives.
     */
    private Uri photoUri;
    private String cropFileName = "";
    private boolean resumed = false;

    private Tracker tracker;

    /**
     * Leaves tracker null when the application reports that it is not configured or when
     * getTracker throws; the exception is only printed.
     */
    private void initTracker() {
        TrackingApplication application = (TrackingApplication)getApplication();
        if (application.isConfigured()) {
            try {
                tracker = application.getTracker();
            } catch (ConfigurationException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Copies the picked image to gallery.jpg in a folder named after the app label on external
     * storage, replacing any earlier copy because the name never changes. Returns null when
     * FileUtils.copyFile reports failure; mkdir creates only the last folder level.
     */
    public Uri saveToGallery(Uri sourceUri){

        String applicationName = getApplicationInfo().loadLabel(getPackageManager()).toString();
        String baseDir = Environment.getExternalStorageDirectory().getPath() +"/"+ applicationName;

        File tmp = new File(baseDir);
        if (!tmp.exists()) { //Create directory if it does not exist
            tmp.mkdir();
        }

        String filePath = baseDir + "/gallery.jpg";

        File src = new File(getPathFromUri(sourceUri));
        File dest = new File(filePath);

        Uri result = null;
        if (FileUtils.copyFile(src, dest)){
            result = Uri.fromFile(dest);
        }

        return result;
    }


    /**
     * Decodes the image at a size bound to the screen, re-encodes it as JPEG at the given quality
     * (0 to 100; onActivityResult passes 40) and overwrites the same file. File and I/O errors are
     * printed and give null; any other exception reaches the caller.
     */
    public File compressImage(Uri imageUri, int quality) {

        try {

            //Determine screen size
            Point size = getScreenSize();

            int reqWidth = size.x;
            int reqHeight = size.y;

            String path = getPathFromUri(imageUri);
            Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromPath(path, reqWidth, reqHeight);

            //Compress the image to the desired quality
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteStream);

            File file = new File(getPathFromUri(imageUri));
            try (FileOutputStream out = new FileOutputStream(file)) {
                byteStream.writeTo(out);
            }
            byteStream.close();

            return file;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    protected void onImageReady(int requestCode, File image) {

    }

    public void startCapture(int requestCode, String fileExtension) {

        String applicationName = getApplicationInfo().loadLabel(getPackageManager()).toString();
        // A random UUID as the name gives each capture a new file in the app-label folder.
        String imageName = UUID.randomUUID().toString();

        startImageIntent(requestCode
                , Environment.getExternalStorageDirectory().getPath() + "/" + applicationName
                , imageName
                , fileExtension);
    }


    public void startImageIntent(int requestCode, String baseDir, String imageName, String fileExtension) {

        Intent intent = null;
        String imagePath;
        // Only 1001 and 1002 build an intent; any other code leaves intent null and nothing is
        // launched. For 1002, baseDir, imageName and fileExtension are ignored.
        switch (requestCode) {
            case 1001: // take a picture with the camera

                File tmp = new File(baseDir);
                if (!tmp.exists()) { //Create directory if it does not exist
                    tmp.mkdir();
                }

                imagePath = baseDir + "/" + imageName + "." + fileExtension;
                // Stored because EXTRA_OUTPUT makes the camera write to this URI, and
                // onActivityResult reads the photo back from this field, not from the result
                // intent.
                photoUri = Uri.fromFile(new File(imagePath));

                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

                break;
            case 1002: // choose a picture from the gallery

                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                break;
        }

        //Start image retrieval based on the selected option
        if (intent != null) {
            startActivityForResult(intent, requestCode);
        }
    }

    public String getPathFromUri(Uri uri) {
        return FileUtils.getPath(this,uri);
    }

    public void trackScreen(String screenName) {
        if (analyticsEnabled) {
            TrackingApplication application = (TrackingApplication)getApplication();
            application.sendScreenView(TrackerId.GLOBAL_TRACKER, screenName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // A result other than RESULT_OK, such as a cancelled picker, produces no onImageReady
            // call at all; only a thrown exception reports null.
            switch (requestCode) {
                case 1001:

                    if (resultCode == RESULT_OK) {
                        onImageReady(requestCode, compressImage(photoUri, 40));
                    }
                    break;
                case 1002:

                    if (resultCode == RESULT_OK) {
                        Uri imageUri = data.getData();
                        // Copying first means the re-encoded JPEG overwrites the copy in the app
                        // folder rather than the picked file.
                        onImageReady(requestCode, compressImage(saveToGallery(imageUri), 40));
                    }
                    break;
            }
        } catch (Exception e) {
            // A picture that cannot be read or written is reported as no image.
            e.printStackTrace();
            onImageReady(requestCode, null);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        resumed = false;
        super.onCreate(savedInstanceState);
        initTracker();
    }

    @Override
    protected void onDestroy() {
        resumed = false;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        resumed = true;
        super.onResume();
        // For a class inside the app package, getShortClassName keeps a leading dot, e.g.
        // ".MainActivity", so substring(1) yields "MainActivity".
        trackScreen(getComponentName().getShortClassName().substring(1));
    }

    @Override
    protected void onStart() {
        resumed = true;
        startedCount++;
        // onAppForeground runs only on the 0 to 1 transition, and before super.onStart.
        if (startedCount == 1) {
            onAppForeground();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        resumed = false;
        super.onStop();
        // The guard keeps the count from going below zero; background is reported whenever it
        // reaches 0, e.g. when the last visible activity stops.
        if (startedCount > 0) {
            startedCount--;
        }

        if (startedCount == 0) {
            onAppBackground();
        }

    }

    protected void onAppBackground() {
    }

    protected void onAppForeground() {
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        View view = getCurrentFocus();
        // Nothing is hidden when no view has focus, because the window token comes from the
        // focused view.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Fills x with the display width and y with its height; compressImage uses these as the target
     * decode size.
     */
    public Point getScreenSize() {

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();

        display.getSize(size);

        return size;
    }
}
