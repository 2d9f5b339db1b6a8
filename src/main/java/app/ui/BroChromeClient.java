/*
 * Chrome client for the browser screen that copies every received page title, including titles of
 * later pages, into the WebT text view. This happens only when the screen's own title is one of
 * the placeholder values checked below; otherwise the fixed title stays.
 */
package app.ui;

import android.webkit.WebView;
import android.widget.TextView;

import h9s2017.g4zft.R;
import h9s2017.g4zft.ocx.DialogChromeClient;

/**
 * 接收网页标题：当浏览Activity的标题设置为自动、无、0或空时，显示网页标题
 */
class BroChromeClient extends DialogChromeClient {

    final h9_win_WebBro owner;

    BroChromeClient(h9_win_WebBro owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        if (owner.title.equals("自动") | owner.title.equals("无") | owner.title.equals("0") | owner.title.equals("")) {
            ((TextView) owner.findViewById(R.id.WebT)).setText(title);
        }
    }
}
