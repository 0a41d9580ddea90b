/*
 * WebViewClient that ties a progress bar and a button to page loading. When a page starts, the bar
 * is shown and the button is disabled; when the page finishes, the bar is hidden and the button is
 * enabled again.
 */
package com.obnetro.shwestream.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

/**
 * Terms page client: the progress bar shows and the button is disabled while a page loads.
 */
public class CustomWeb extends WebViewClient {
    private final ProgressBar bar;
    private final Button button;

    public CustomWeb(ProgressBar bar, Button button) {
        this.bar = bar;
        this.button = button;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Either view may be null, and each one is updated only when it is present.
        if (bar != null) bar.setVisibility(View.VISIBLE);
        if (button != null) button.setEnabled(false);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (bar != null) bar.setVisibility(View.GONE);
        if (button != null) button.setEnabled(true);
    }
}
