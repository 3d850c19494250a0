/*
 * Routes every link load in the info WebView to an ACTION_VIEW intent that InfoActivity starts.
 */
package activities;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the info page in place and sends its links to the browser.
 */
class InfoWebViewClient extends WebViewClient {
    final InfoActivity activity;

    InfoWebViewClient(InfoActivity activity) {
        this.activity = activity;
    }

    /**
     * A tapped link opens in the browser, not in the info page.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        // Returning true tells the WebView the URL is handled, so the page never navigates away.
        return true;
    }
}
