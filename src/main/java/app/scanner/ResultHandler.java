/*
 * Receives the decoded barcode once a scan succeeds.
 */
package app.scanner;

import com.google.zxing.Result;

public interface ResultHandler {
    void handleResult(Result rawResult);
}
