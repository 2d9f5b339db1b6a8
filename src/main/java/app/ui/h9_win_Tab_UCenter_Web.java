/*
 * Shows one configurable web page in a WebView. onCreate reads a "title⊙url" string from
 * preferences under APPSP_Link_Web_UC, falling back to a built-in entry, sets the header text from
 * the part before ⊙ and passes the part after it through CommonUtils.replacePlaceholders. The
 * resulting address is kept as both homeUrl and refreshUrl. Do_Web_Home reloads homeUrl with
 * normal caching, while Do_Web_Refresh reloads refreshUrl with the cache bypassed.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import h9s2017.g4zft.R;
import app.callhelper.CommonUtils;
import app.callhelper.PrefsStore;

@SuppressLint({ "SetJavaScriptEnabled", "DefaultLocale" })
public class h9_win_Tab_UCenter_Web extends Activity {
	Context context;
	private WebView webView;
	String homeUrl = "";
	String refreshUrl = "";
	String title = "";

	public void Do_Web_Home(View view) {
		this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		this.webView.loadUrl(this.homeUrl);
	}

	public void Do_Web_Refresh(View view) {
		this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		this.webView.loadUrl(this.refreshUrl);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		context = this;
		this.homeUrl = PrefsStore.getString(context, "APPSP_Link_Web_UC","");
		// Values shorter than two characters, including the empty default, count as unset and get
		// the built-in entry.
		if (this.homeUrl.length()<2) {
			this.homeUrl = "微店⊙http://v.vdian.com/";
		}
		this.title = this.homeUrl.split("⊙")[0];
		this.homeUrl = CommonUtils.replacePlaceholders(context,this.homeUrl.split("⊙")[1]);
		
		// The title 自动 shows the placeholder "..." instead of the literal word.
		if (title.equals("自动")) {
			((TextView) findViewById(R.id.WebT)).setText("...");
		} else {
			((TextView) findViewById(R.id.WebT)).setText(title);
		}
		this.webView = ((WebView) findViewById(R.id.xWebView));
		WebSettings webSettings = this.webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);

		this.refreshUrl = this.homeUrl;

		this.webView.setWebChromeClient(new UCenterWebChromeClient(this));

		this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		this.webView.setWebViewClient(new UCenterWebViewClient(this));
		this.webView.loadUrl(this.refreshUrl);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
