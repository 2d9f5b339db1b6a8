/*
 * Drives page loading for the browser screen: a refresh animation spins on the logo image from
 * page start until page finish. A page whose URL ends in error_400.aspx closes the screen. Link
 * taps are intercepted: http and https URLs load in the same WebView. Other schemes go to the
 * system as an Intent carrying only the URI, with a toast naming the scheme if no app takes it.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import h9s2017.g4zft.R;
import app.callhelper.MessageHelper;

/**
 * 重写WebView加载时一些 url 转到系统相对应的控件或消息
 */
class BroWebViewClient extends WebViewClient {

    final h9_win_WebBro owner;

    BroWebViewClient(h9_win_WebBro owner) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        owner.findViewById(R.id.uinf_abt_logoimg).clearAnimation();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (url.endsWith("error_400.aspx"))
            owner.finish();
        Animation animation = AnimationUtils.loadAnimation(owner.context, R.anim.anim_refresh);
        owner.findViewById(R.id.uinf_abt_logoimg).startAnimation(animation);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled = false;
        owner.currentUrl = url;
        // The scheme is everything before the first "://". A URL without it, such as "tel:10086",
        // yields the whole URL, which then takes the non-web branch and appears in the toast.
        String proto = url.split("://")[0];
        if (proto.toLowerCase().endsWith("http") | proto.toLowerCase().endsWith("https")) {
            view.loadUrl(url);
            handled = true;
        } else {
            Uri uri = Uri.parse(url);
            try {
                // Other schemes are handed to the system; once an app takes one, the WebView leaves it.
                owner.startActivity(new Intent().setData(uri));
                handled = true;
            } catch (ActivityNotFoundException e) {
                MessageHelper.showToast(owner.context, false, "手机未安装" + proto + "客户端");
            }
        }

        return handled;
    }
}
