/*
 * Decodes barcodes from camera preview frames with a ZXing MultiFormatReader limited to a format
 * list: SUPPORTED_FORMATS unless setFormats supplied one. While a ResultHandler is set, each frame
 * is rotated when the display is at ROTATION_90, cropped to the framing rect and decoded. A hit is
 * posted to the main thread as a ResultDelivery, which clears the handler and stops the preview. A
 * miss re-arms a one-shot preview callback for the next frame. Scanning again therefore needs
 * setResultHandler to be called again.
 */
package app.scanner;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import scanner.barcode.camera.core.BaseScannerView;
import scanner.barcode.camera.core.DisplayUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ScannerView extends BaseScannerView {
    /**
     * Rebuilt by setupReader whenever the format list changes.
     */
    private MultiFormatReader reader;

    /**
     * The default formats, used while setFormats has not supplied a list.
     */
    public static final List<BarcodeFormat> SUPPORTED_FORMATS = new ArrayList<BarcodeFormat>();
    private List<BarcodeFormat> formats;
    /**
     * Package-private so ResultDelivery can clear it. Null means frames are ignored.
     */
    ResultHandler resultHandler;

    static {
        SUPPORTED_FORMATS.add(BarcodeFormat.UPC_A);
        SUPPORTED_FORMATS.add(BarcodeFormat.UPC_E);
        SUPPORTED_FORMATS.add(BarcodeFormat.EAN_13);
        SUPPORTED_FORMATS.add(BarcodeFormat.EAN_8);
        SUPPORTED_FORMATS.add(BarcodeFormat.RSS_14);
        SUPPORTED_FORMATS.add(BarcodeFormat.CODE_39);
        SUPPORTED_FORMATS.add(BarcodeFormat.CODE_93);
        SUPPORTED_FORMATS.add(BarcodeFormat.CODE_128);
        SUPPORTED_FORMATS.add(BarcodeFormat.ITF);
        SUPPORTED_FORMATS.add(BarcodeFormat.CODABAR);
        SUPPORTED_FORMATS.add(BarcodeFormat.QR_CODE);
        SUPPORTED_FORMATS.add(BarcodeFormat.DATA_MATRIX);
        SUPPORTED_FORMATS.add(BarcodeFormat.PDF_417);
    }

    public ScannerView(final Context context) {
        super(context);
        setupReader();
    }

    private void setupReader() {
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // This hint limits which decoders the reader tries on each frame.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, getFormats());
        reader = new MultiFormatReader();
        reader.setHints(hints);
    }

    public PlanarYUVLuminanceSource createLuminanceSource(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = null;
        // A null framing rect, or a crop the source constructor rejects, gives a null source. The
        // frame then counts as a miss.
        final Rect rect = getFramingRect(width, height);
        if (rect != null) {
            try {
                // Only the leading luminance plane is read, cropped to the rect. The last argument
                // asks for no horizontal mirroring.
                source = new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                        rect.width(), rect.height(), false);
            } catch (Exception ignored) {
            }
        }
        return source;
    }

    public Collection<BarcodeFormat> getFormats() {
        // A null list, including one passed to setFormats, falls back to the defaults.
        if(formats == null) {
            return SUPPORTED_FORMATS;
        }
        return formats;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if(resultHandler != null) {
            try {
                Camera.Size size = camera.getParameters().getPreviewSize();
                int width = size.width;
                int height = size.height;
                // Rotate the frame data by 90 degrees when the display is rotated
                if(DisplayUtils.getRotation(getContext()) == Surface.ROTATION_90) {
                    byte[] rotatedData = new byte[data.length];
                    for (int y = 0; y < height; y++) {
                        for (int x = 0; x < width; x++) {
                            // Pixel (x, y) goes to row x and column height-1-y of an image that is
                            // height wide. For example, with width 4 and height 3, pixel x=1, y=0
                            // lands at 1*3+3-0-1 = 5, which is row 1, column 2. Only the first
                            // width*height luminance bytes are written.
                            rotatedData[x * height + height - y - 1] = data[x + y * width];
                        }
                    }
                    int tmp = width; // swap width and height
                    width = height;
                    height = tmp;
                    data = rotatedData;
                }
                Result rawResult = null;
                PlanarYUVLuminanceSource source = createLuminanceSource(data, width, height);
                if (source != null) {
                    BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
                    try {
                        rawResult = reader.decodeWithState(bitmap);
                    } catch (ReaderException re) {
                        // continue
                    } catch (NullPointerException npe) {
                    } catch (ArrayIndexOutOfBoundsException aoe) {

                    } finally {
                        // decodeWithState keeps state between calls, so the reader is reset after
                        // every attempt, whether it succeeded or failed.
                        reader.reset();
                    }
                }

                if(rawResult != null) {
                    // The result is posted to the main looper, so the handler and
                    // stopCameraPreview run on the UI thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new ResultDelivery(this, rawResult));
                } else {
                    // After a miss, only one more frame is requested. After a hit, no callback is
                    // re-armed.
                    camera.setOneShotPreviewCallback(this);
                }
            } catch(RuntimeException e) {
                // A runtime error is logged. Neither a delivery nor a new preview callback follows
                // it.
                Log.e("ZXingScannerView", e.toString(), e);
            }
        }
    }

    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = formats;
        // The reader is rebuilt so the new list takes effect on the next frame.
        setupReader();
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

}
