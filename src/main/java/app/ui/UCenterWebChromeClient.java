/*
 * Chrome client for the user-center web screen. It lets the page's own title fill the header when
 * the screen has no fixed title.
 */
package app.ui;

import android.webkit.WebView;
import android.widget.TextView;

import h9s2017.g4zft.R;
import h9s2017.g4zft.ocx.DialogChromeClient;

class UCenterWebChromeClient extends DialogChromeClient {

    UCenterWebChromeClient(h9_win_Tab_UCenter_Web web) {
        this.web = web;
    }

    @Override
    public void onProgressChanged(WebView webview, int newProgress) {
        super.onProgressChanged(webview, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A screen title of 自动, 无, 0 or empty counts as no fixed title. Any other value stays, and
        // the page title is not shown.
        if (web.title.equals("自动") | web.title.equals("无")
            | web.title.equals("0") | web.title.equals("")) {
            TextView titleText = (TextView) web.findViewById(R.id.WebT);
            titleText.setText(title);
        }
    }

    final h9_win_Tab_UCenter_Web web;
}
