/*
 * Stand-in for uCrop's crop screen: there is no cropping by hand; the image is cropped around its
 * centre to the aspect ratio, scaled down to fit the maximum size, written as JPEG to the
 * destination file, and the screen finishes with the destination as its result.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent options = getIntent();
        Uri source = options.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = options.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The source is read as a file path, so a content: URI decodes to null and the crop is
        // cancelled. uCrop reads content URIs too.
        Bitmap image = BitmapFactory.decodeFile(source.getPath());
        if (image == null) {
            // uCrop reports failures with UCrop.RESULT_ERROR and an error extra, not
            // RESULT_CANCELED.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        float ratioX = options.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, image.getWidth());
        float ratioY = options.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, image.getHeight());
        int width = Math.min(image.getWidth(), Math.round(image.getHeight() * ratioX / ratioY));
        int height = Math.min(image.getHeight(), Math.round(width * ratioY / ratioX));
        Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);

        float scale = Math.min(1f, Math.min(options.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, width) / (float) width,
                options.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, height) / (float) height));
        Bitmap result = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        try (FileOutputStream out = new FileOutputStream(destination.getPath())) {
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
