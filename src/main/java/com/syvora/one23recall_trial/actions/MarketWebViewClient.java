/*
 * WebViewClient that hands market links to the system instead of loading them in the WebView, and
 * leaves every other URL to the default handling.
 */
package com.syvora.one23recall_trial.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** {@link WebViewClient} capable to show Google Market. */
public final class MarketWebViewClient extends WebViewClient {
    private Context context;

    public MarketWebViewClient(Context context) {
        super();
        this.context = context;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result;
        // A URL with "market" anywhere in it goes to an ACTION_VIEW intent, and returning true
        // tells the WebView not to load it itself.
        if (url.contains("market")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            this.context.startActivity(intent);
            result = true;
        } else {
            result = super.shouldOverrideUrlLoading(view, url);
        }
        return result;
    }
}
