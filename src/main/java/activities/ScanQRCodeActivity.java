/*
 * Scans a QR code through a camera view added at runtime and returns the text to the caller. The
 * camera starts in onResume and stops in onPause, and also as soon as a result arrives. A scan is
 * accepted only if it contains the prefix from the extras and, with the prefix removed, fully
 * matches the regex from the extras. An accepted scan is returned under
 * SCAN_QR_CODE_REQUEST_RESULT with RESULT_OK; any other scan shows a wrong-format dialog.
 */
package activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.zxing.Result;
import com.zendaren.adapters.ImmersiveActivity;
import com.zendaren.util.DialogHelper;
import com.zendaren.util.Logger;

import app.scanner.ResultHandler;
import app.scanner.ScannerView;

import java.util.regex.Pattern;

import plus.hub.rmmeventi.R;

public class ScanQRCodeActivity extends ImmersiveActivity implements ResultHandler {


    /**
     * Both are set by readArguments from the launch extras; handleResult uses them as the prefix
     * and the regex.
     */
    private String requiredPattern = null;
    private String requiredPrefix = null;

    private LinearLayout scannerContainer;
    private ImageView backButton;
    private ScannerView scannerView;

    final void startScanning() {
        // The handler is set before the camera starts, so decoded results reach handleResult.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    /**
     * Reads the intent extras. Missing extras leave both values null.
     */
    private void readArguments(Bundle extras) {
        if (extras != null) {
            requiredPattern = extras.getString("SCAN_QR_CODE_PATTERN_KEY", null);
            requiredPrefix = extras.getString("SCAN_QR_CODE_PATTERN_PREFIX", null);
        }

    }

    private void findViews() {
        scannerContainer = (LinearLayout) findViewById(R.id.scanner_container);
        backButton = (ImageView) findViewById(R.id.scan_qr_code_back);

        // The back button's listener is attached here, as soon as the view is found.
        backButton.setOnClickListener(new ScanBackClickListener(this));

    }

    private void showWrongFormatError() {


        DialogHelper.showDialog(this, getString(R.string.qr_code_wrong_format_title),
                getString(R.string.qr_code_wrong_format_message), true,
                new WrongFormatDialogListener(this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr_code);
        readArguments(getIntent().getExtras());
        findViews();

        // The scanner view is built in code and fills the container in both directions.
        scannerView = new ScannerView(this);
        scannerContainer.addView(scannerView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

    }

    @Override
    public void handleResult(Result result) {

        // Stopping at once means no further results arrive while this one is checked or the dialog
        // is shown. startScanning, called from onResume, starts the camera again.
        scannerView.stopCamera();

        String scanText = result.getText();

        if (scanText != null && scanText.contains(requiredPrefix)) {
            Logger.log("QR_CODE", scanText);

            // strip the expected prefix before matching the pattern
            scanText = scanText.replace(requiredPrefix, "");

            Logger.log("QR_CODE", scanText);

            // The prefix has already been removed wherever it occurs, every occurrence included.
            // Pattern.matches requires the whole remaining text to match. With prefix "X:" and
            // pattern "\d+", "X:123" becomes "123" and passes, while "X:123a" fails.
            if (Pattern.matches(requiredPattern, scanText)) {

                Intent data = new Intent();
                data.putExtra("SCAN_QR_CODE_REQUEST_RESULT", scanText);
                setResult(RESULT_OK, data);
                finish();
            } else {
                showWrongFormatError();
            }

        } else {
            showWrongFormatError();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Frees the camera whenever the screen leaves the foreground; onResume starts it again.
        scannerView.stopCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();

        startScanning();

    }
}
