package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import app.StandInTest;
import app.callhelper.ActionRouter;
import app.callhelper.JsonUtils;
import app.callhelper.PrefsStore;
import app.callhelper.ServerApi;
import h9s2017.g4zft.R;

/** User centre, web tabs, in-app browser and More tabs, against the server stand-in after a login. */
public class UCenterTest extends StandInTest {
    private static final String HELP = "open_web:in⊙帮助中心⊙http://callapi.example/web/help.html";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loggedIn() {
        ServerApi.fetchConfig(app);
        PrefsStore.saveString(app, "APPSP_UserID", "13800000001");
        ServerApi.saveAccountInfo(app, JsonUtils.getStringOrDefault(
                ServerApi.login("13800000001", "123456", false, false), "moreinfo", ""));
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** taps row i of a list or grid and returns the in-app browser's action string it started */
    static String tap(Activity a, int id, int i) {
        AdapterView<?> v = a.findViewById(id);
        v.performItemClick(v.getAdapter().getView(i, null, v), i, i);
        return shadowOf(a).getNextStartedActivity().getStringExtra("OpenURLDoStr");
    }

    @Test
    public void webTabLoadsItsLinkWithTheAccountFilledIn() {
        Activity web = Robolectric.setupActivity(h9_win_Tab_UCenter_Web.class);
        WebView wv = web.findViewById(R.id.xWebView);
        assertEquals("http://callapi.example/web/uc.html?uid=13800000001&appkey=APPKEY0001", shadowOf(wv).getLastLoadedUrl());
        assertEquals("用户中心", text(web, R.id.WebT));
    }

    @Test
    public void h9doLinkRunsItsActionAndOtherLinksLoadInPlace() {
        Activity web = Robolectric.setupActivity(h9_win_Tab_UCenter_Web2.class);
        WebView wv = web.findViewById(R.id.xWebView);
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "h9do_" + HELP);
        assertEquals(HELP, shadowOf(web).getNextStartedActivity().getStringExtra("OpenURLDoStr"));
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://callapi.example/web/news.html");
        assertEquals("http://callapi.example/web/news.html", shadowOf(wv).getLastLoadedUrl());
    }

    @Test
    public void jsAlertShowsAsTheAppsDialog() {
        Activity web = Robolectric.setupActivity(h9_win_Tab_UCenter_Web.class);
        WebView wv = web.findViewById(R.id.xWebView);
        boolean[] done = {false};
        JsResult result = new JsResult(r -> done[0] = true);
        assertTrue(shadowOf(wv).getWebChromeClient().onJsAlert(wv, "http://callapi.example/", "已签到", result));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("已签到", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done[0]);
    }

    @Test
    public void inAppBrowserOpensFromAnOpenWebInActionWithItsTitle() {
        ActionRouter.runAction(app, HELP);
        Intent started = shadowOf(app).getNextStartedActivity();
        Activity bro = Robolectric.buildActivity(h9_win_WebBro.class, started).setup().get();
        assertEquals("帮助中心", text(bro, R.id.WebT));
        WebView wv = bro.findViewById(R.id.xWebView);
        assertEquals("http://callapi.example/web/help.html", shadowOf(wv).getLastLoadedUrl());
        // a link an app handles goes to that app, and the page stays
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "weixin://dl/chat"));
        assertEquals("weixin://dl/chat", shadowOf(bro).getNextStartedActivity().getDataString());
        boolean[] allowed = {true};
        shadowOf(wv).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://callapi.example",
                (origin, allow, retain) -> allowed[0] = allow);
        assertFalse(allowed[0]);
    }

    @Test
    public void inAppBrowserOpenedWithoutAnOpenWebStringShowsABlankPage() {
        h9_win_WebBro bro = Robolectric.buildActivity(h9_win_WebBro.class,
                new Intent().putExtra("OpenURLDoStr", "http://callapi.example/web/help.html")).setup().get();
        bro.Do_Web_Home(null);
        assertEquals("about:blank", shadowOf((WebView) bro.findViewById(R.id.xWebView)).getLastLoadedUrl());
    }

    @Test
    public void userCentreShowsTheServersDataAndAGridTapRunsItsAction() throws InterruptedException {
        Activity uc = Robolectric.setupActivity(h9_win_Tab_UCenter_Act.class);
        idleUntil(() -> uc.findViewById(R.id.h9_win_Frame_contentBgDlg2).getVisibility() == View.GONE);
        assertEquals("手机：13800000001\n余额：25.50元", text(uc, R.id.uc_balance));
        assertEquals("充值满100元送20元，活动火热进行中！", text(uc, R.id.uc_notice));
        assertEquals(HELP, tap(uc, R.id.uc_grid, 3));
    }

    @Test
    public void moreTabListsItsRowsAndATapRunsTheRowsAction() {
        Activity more = Robolectric.setupActivity(h9_win_Tab_More.class);
        AdapterView<?> list = more.findViewById(R.id.listView1);
        assertEquals(12, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("账户信息", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("13800000001", ((TextView) row.findViewById(R.id.subtitle)).getText().toString());
        assertEquals(HELP, tap(more, R.id.listView1, 6));
    }

    @Test
    public void more2ShowsTheBalanceAndRefreshesItFromTheServer() throws InterruptedException {
        PrefsStore.saveString(app, "APPSP_Catch_UCenter2", ServerApi.getUca2Info(app, ""));
        ServerApi.payByPhoneCard("13800000001", "80000001", "11112222");
        Activity more2 = Robolectric.setupActivity(h9_win_Tab_More2.class);
        idleUntil(() -> text(more2, R.id.topbar_title).equals("手机：13800000001\n余额：75.5元"));
        assertEquals(HELP, tap(more2, R.id.listView1, 6));
        assertEquals(HELP, tap(more2, R.id.gQuickDo, 3));
    }
}
