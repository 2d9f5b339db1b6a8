/*
 * Acts as a general in-app browser, opened with an intent extra OpenURLDoStr of the form
 * open_web:tag⊙title⊙url plus an optional fourth part. onCreate applies the icon font to the
 * toolbar glyphs, parses the extra, sets the title, shows the control bar only when asked,
 * configures the WebView and loads the page. The toolbar handlers move through history, reload the
 * start address with default caching, reload currentUrl without the cache, or hand currentUrl to
 * another app through an ACTION_VIEW intent.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import h9s2017.g4zft.R;
import app.callhelper.CommonUtils;
import app.callhelper.h9_application;

@SuppressLint({ "SetJavaScriptEnabled", "DefaultLocale" })
public class h9_win_WebBro extends Activity {
	Context context;
	private WebView webView;
	String pageSpec = "";
	String currentUrl = "";
	String title = "";

	public void Do_GoBack(View view) {
		finish();
	}

	public void Do_Web_GoGo(View view) {
		webView.goForward();
	}

	public void Do_Web_Goback(View view) {
		webView.goBack();
	}

	public void Do_Web_Home(View view) {
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);// -1
		webView.loadUrl(pageSpec);
	}

	public void Do_Web_Refresh(View view) {
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 2
		webView.loadUrl(currentUrl);
	}

	public void Do_Web_Share(View view) {
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(currentUrl));
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_bro);
		context = this;

		h9_application myApp = (h9_application) getApplication();
		((TextView) findViewById(R.id.UserHeadICO)).setTypeface(myApp.getFontAwesome());
		((TextView) findViewById(R.id.WebICONHome)).setTypeface(myApp.getFontAwesome());
		((TextView) findViewById(R.id.WebICONRefresh)).setTypeface(myApp.getFontAwesome());
		((TextView) findViewById(R.id.WebICONGoForward)).setTypeface(myApp.getFontAwesome());
		((TextView) findViewById(R.id.WebICONShare)).setTypeface(myApp.getFontAwesome());
		((TextView) findViewById(R.id.WebICONGoBack)).setTypeface(myApp.getFontAwesome());

		String message = getIntent().getStringExtra("OpenURLDoStr");
		// Any extra that doesn't start with open_web: is replaced by a built-in spec whose title
		// is 自动 and whose URL is about:blank.
		if (!message.startsWith("open_web:")) {
			message = "open_web:outuc⊙自动⊙about:blank";
		}
		pageSpec = message;
		// Parts are counted from the open_web: prefix, so index 1 is the title and index 2 the
		// URL; "open_web:a⊙T⊙U" gives title T and URL U.
		this.title = this.pageSpec.split("⊙")[1];
		this.pageSpec = CommonUtils.replacePlaceholders(context,this.pageSpec.split("⊙")[2]);
		
		findViewById(R.id.WebControlBt).setVisibility(View.GONE);
		// The control bar stays hidden unless a fourth part exists and equals 显示.
		if (message.split("⊙").length>3) {
			if (message.split("⊙")[3].equals("显示")) {
				findViewById(R.id.WebControlBt).setVisibility(View.VISIBLE);
			}
		}
		// The titles 自动, 无, 0 and the empty title all show the placeholder "...".
		if ((this.title.equals("自动")) | (this.title.equals("无")) | (this.title.equals("0")) | (this.title.equals(""))) {
			((TextView) findViewById(R.id.WebT)).setText("...");
		} else {
			((TextView) findViewById(R.id.WebT)).setText(title);
		}
		this.webView = ((WebView) findViewById(R.id.xWebView));
		WebSettings webSettings = this.webView.getSettings();

		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);

		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDatabaseEnabled(true);
		// Geolocation permission data is stored in the app-private "database" directory.
		String dbPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath(dbPath);
		webSettings.setDomStorageEnabled(true);

		this.webView.getSettings().setUseWideViewPort(true);
		this.webView.getSettings().setSupportZoom(true);
		// An initial scale of 0 leaves the starting zoom to the WebView default, which works
		// together with wide viewport and overview mode.
		this.webView.setInitialScale(0);

		this.currentUrl = this.pageSpec;

		this.webView.setWebChromeClient(new BroChromeClient(this));

		this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		this.webView.setWebViewClient(new BroWebViewClient(this));
		this.webView.loadUrl(this.currentUrl);
	}
}
