/*
 * Runs on the main thread to hand one decoded barcode to the scanner's handler. The handler is
 * cleared first, so later preview frames are ignored until a new handler is set.
 */
package app.scanner;

import com.google.zxing.Result;

class ResultDelivery implements Runnable {
    final ScannerView scanner;
    final Result result;

    ResultDelivery(ScannerView scanner, Result result) {
        this.scanner = scanner;

        this.result = result;
    }

    @Override
    public void run() {
        // The handler is read before the field is cleared so it can still be called below.
        final ResultHandler handler = scanner.resultHandler;
        // Deactivate scan
        scanner.resultHandler = null;
        scanner.stopCameraPreview();
        if(handler != null) {
            handler.handleResult(result);
        }
    }
}
