/*
 * Stand-in for the scanner library's DisplayUtils: the rotation of the default display.
 */
package scanner.barcode.camera.core;

import android.content.Context;
import android.view.WindowManager;

public class DisplayUtils {
    public static int getRotation(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
    }
}
