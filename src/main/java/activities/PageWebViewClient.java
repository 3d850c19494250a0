/*
 * Ties the WebView's load events to WebViewActivity's overlays: the loading overlay is shown when
 * a page starts and hidden when it finishes.
 */
package activities;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the loading overlay while a page loads, and the label overlay with the error when it
 * fails.
 */
class PageWebViewClient extends WebViewClient {
    final WebViewActivity activity;

    PageWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.loadingOverlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.loadingOverlay.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The error description becomes the label text. Nothing in this client hides the label
        // overlay again.
        activity.overlayLabel.setText(description);
        activity.labelOverlay.setVisibility(View.VISIBLE);
    }
}
