/*
 * Loads an image file scaled down in two passes: a bounds-only read, then a sampled decode.
 */
package com.zendaren.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapUtils {
    /**
     * Decodes the image at a power-of-two sample size that keeps it at least the requested size,
     * so a large photo is not held in memory at full size. Null when the file is no image.
     */
    public static Bitmap decodeSampledBitmapFromPath(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int sampleSize = 1;
        // Doubles while one more halving still meets both requests. For 4000x3000 at 1000x1000
        // this gives 2, since 4 would make the height 750, so 2000x1500 is decoded.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
