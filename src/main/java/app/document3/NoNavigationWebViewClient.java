/*
 * WebView client that claims every URL passed to shouldOverrideUrlLoading, so the WebView does not
 * load it.
 */
package app.document3;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class NoNavigationWebViewClient extends WebViewClient {
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }
}
