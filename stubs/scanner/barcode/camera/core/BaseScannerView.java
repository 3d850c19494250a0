/*
 * Stand-in for the camera base view of the barcode scanner library (not served here). A camera
 * is a device: startCamera opens the first camera, if the machine has one, and asks it for one
 * preview frame; each frame reaches onPreviewFrame of the subclass, which decodes it. Without a
 * camera nothing happens, and frames come only from whoever plays the camera.
 */
package scanner.barcode.camera.core;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.widget.FrameLayout;

public abstract class BaseScannerView extends FrameLayout implements Camera.PreviewCallback {
    private Camera camera;

    public BaseScannerView(Context context) {
        super(context);
    }

    public void startCamera() {
        if (camera == null && Camera.getNumberOfCameras() > 0) {
            camera = Camera.open();
            camera.setOneShotPreviewCallback(this);
            camera.startPreview();
        }
    }

    public void stopCameraPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public void stopCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * The part of a preview frame that is scanned: all of it.
     */
    protected Rect getFramingRect(int previewWidth, int previewHeight) {
        return new Rect(0, 0, previewWidth, previewHeight);
    }
}
