/*
 * Web view client for the second user-center web screen. It intercepts each link: h9do_ links go
 * to ActionRouter, while http and https links are loaded in place and saved as refreshUrl. While a
 * page loads, it plays the h9_ledtextanim animation on the indicator view.
 */
package app.ui;

import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import h9s2017.g4zft.R;
import app.callhelper.ActionRouter;

// ---------------- WebViewClient ----------------
class UCenterWebViewClient2 extends WebViewClient {

    UCenterWebViewClient2(h9_win_Tab_UCenter_Web2 web) {
        this.web = web;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.contains("h9do_")) {
            // Every h9do_ occurrence is stripped, wherever it sits. For example, h9do_open_web:x
            // becomes open_web:x.
            String actionUrl = url.replace("h9do_", "");
            ActionRouter.runAction(web.context, actionUrl);
        } else {
            // refreshUrl changes before the scheme check, so links that are not loaded still
            // update it.
            web.refreshUrl = url;
            String scheme = url.split("://")[0];
            if (scheme.toLowerCase().endsWith("http") | scheme.toLowerCase().endsWith("https")) {
                view.loadUrl(url);
            }
        }
        // Returning true keeps the WebView from navigating by itself. Pages load only through the
        // loadUrl call above.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // This stops the animation that onPageStarted began.
        web.findViewById(R.id.h9_win_Tab_UCenter_WebLEDID).clearAnimation();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Animation animation = AnimationUtils.loadAnimation(web.context, R.anim.h9_ledtextanim);
        web.findViewById(R.id.h9_win_Tab_UCenter_WebLEDID).startAnimation(animation);
    }

    final h9_win_Tab_UCenter_Web2 web;
}
