package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CallLog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.AppStart;
import app.PhoneProviders;
import app.RealTabHost;
import app.StandInTest;
import app.callhelper.PrefsStore;
import app.callhelper.ServerApi;
import h9s2017.g4zft.R;
import h9s2017.g4zft.sip0000api.SipProfile;
import h9s2017.g4zft.sip0000publiccs.NumberUtil;
import h9s2017.g4zft.sip0000publiccs.SipDatabaseHelper;
import h9s2017.g4zft.sip0000service.SipService;
import h9s2017.g4zft.sip0000utils.SipAccountUtils;
import h9s2017.g4zft.sv.h9_sv_T9Service;

/**
 * Screen tests for the two dial pads, the call log and the SIP status line. `server` is inherited
 * from StandInTest and records what the server was asked to do.
 */
public class DialTest extends StandInTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loggedIn() {
        PrefsStore.saveString(app, "APPSP_UserID", "13800000001");
        NumberUtil.login(app, "callapi.example", 5060, "100001", "sip100001", 6);
        ServerApi.fetchConfig(app);
        PrefsStore.saveBoolean(app, "USET_ARYUE", false);
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s). The main looper runs after each sleep so
     * that results posted from background threads get delivered. The test fails if the condition
     * is still false at the end.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Each key view is found by a tag equal to its character, so "*" and "#" need tagged views
     * too. A character with no view throws NullPointerException.
     */
    static void type(Activity a, String keys) {
        for (char c : keys.toCharArray())
            a.getWindow().getDecorView().findViewWithTag(String.valueOf(c)).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the latest broadcast with this action, or null if none was sent.
     */
    private Intent lastBroadcast(String action) {
        Intent last = null;
        for (Intent i : shadowOf(app).getBroadcastIntents())
            if (action.equals(i.getAction()))
                last = i;
        return last;
    }

    /** the number the last callsip broadcast asked to call */
    private String sipCalled() {
        Intent last = lastBroadcast("h9s2017.g4zft.callsip");
        return last == null ? null : last.getStringExtra("callnumber");
    }

    /** cursors opened and not closed yet (Robolectric keeps each open cursor's close guard) */
    static long openCursors() {
        // Only close guards that mention Cursor.close are counted, so other unclosed resources
        // don't affect the result.
        return ShadowCloseGuard.getErrors().stream().filter(t -> t.getMessage().contains("Cursor.close")).count();
    }

    /** presses the view down, holds it past the long-press timeout and lets go, as a finger does */
    static void longPress(View v) {
        View list = (View) v.getParent();
        // getLeft and getTop are relative to the parent, so this is the view's centre in the
        // list's coordinates, which is where the events are sent.
        float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // One second of looper time lets the pending long-press callback fire before the up event
        // arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The up event keeps the down time t so it closes the same gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typingDigitsAndDelete() {
        h9_win_Tab_Dial dial = Robolectric.setupActivity(h9_win_Tab_Dial.class);
        type(dial, "1380");
        // A click on this button removes one digit, so "1380" becomes "138". A long click clears
        // the whole number.
        dial.findViewById(R.id.imageButton_tab_phone).performClick();
        assertEquals("138", text(dial, R.id.h9_win_tab_dial_num_dis_check));
        dial.findViewById(R.id.imageButton_tab_phone).performLongClick();
        assertEquals("", text(dial, R.id.h9_win_tab_dial_num_dis_check));

        h9_win_Tab_Dial3 dial3 = Robolectric.setupActivity(h9_win_Tab_Dial3.class);
        // Dial3 has its own delete button and digits view, and accepts "*" and "#".
        type(dial3, "139*#");
        dial3.findViewById(R.id.deleteButton).performClick();
        assertEquals("139*", text(dial3, R.id.digits));
        dial3.findViewById(R.id.deleteButton).performLongClick();
        assertEquals("", text(dial3, R.id.digits));
        assertEquals(View.VISIBLE, dial3.findViewById(R.id.top_file_image).getVisibility());// as after the last delete
        assertEquals("1", lastBroadcast("h9s2017.g4zft.callsip_TabDo_Input").getStringExtra("sentTXT"));// the host's tab bar back
    }

    @Test
    public void callingATypedNumberByCallBack() throws Exception {
        // "false" sends the call through call-back instead of SIP.
        PrefsStore.saveString(app, "USET_SipSet", "false");
        h9_win_Tab_Dial3 dial3 = Robolectric.setupActivity(h9_win_Tab_Dial3.class);
        type(dial3, "13900000009");
        dial3.findViewById(R.id.btncall).performClick();
        assertTrue(AppStart.settle(dial3) instanceof h9_Win_CallBack_Net);
        // Each callbacks() entry is {caller, callee}: the logged-in user, then the typed number.
        assertArrayEquals(new String[]{"13800000001", "13900000009"}, server.callbacks().get(0));
    }

    @Test
    @Config(shadows = {RealTabHost.class, RealTabHost.Tab.class, RealTabHost.Spec.class, RealTabHost.Lam.class})
    public void callingATypedNumberBySipWithTheAccountOnline() {
        SipService engine = Robolectric.buildService(SipService.class).create().startCommand(0, 1).get();
        // bindService from the tab host then receives this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SipService.class), engine.onBind(null));
        // calls is static, so entries from earlier tests are cleared first.
        SipService.calls.clear();
        h9_win_Tab_Host host = Robolectric.setupActivity(h9_win_Tab_Host.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The dial pad runs inside the tab host, so its activity is reached through the context of
        // a view in the current tab.
        Activity dial3 = (Activity) host.getTabHost().getCurrentView().findViewById(R.id.btncall).getContext();
        type(dial3, "13900000009");
        dial3.findViewById(R.id.btncall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("1:13900000009"), SipService.calls);
    }

    @Test
    public void balanceRefreshShowsTheServersBalanceOrTheFailure() throws Exception {
        // The card top-up gives the account the balance that the refresh later shows.
        ServerApi.payByPhoneCard("13800000001", "80000002", "33334444");
        h9_win_Tab_Dial dial = Robolectric.setupActivity(h9_win_Tab_Dial.class);
        dial.findViewById(R.id.refresh_txt).performClick();
        // This text is shown at once, before the server answers.
        assertEquals("正在刷新…", text(dial, R.id.yue));
        idleUntil(() -> text(dial, R.id.yue).equals("余额：125.5元"));
        assertEquals(null, dial.findViewById(R.id.refresh_txt).getAnimation());

        // The server has no account with this id, so the refresh fails and shows a toast instead.
        PrefsStore.saveString(app, "APPSP_UserID", "13700000000");
        h9_win_Tab_Dial3 dial3 = Robolectric.setupActivity(h9_win_Tab_Dial3.class);
        dial3.findViewById(R.id.dial_top_balancebt).performClick();
        idleUntil(() -> "余额刷新 失败，业务未开通，请先注册！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void callLogTabAndDialPadsListOneRowPerNumberAndCallIt() throws Exception {
        // Four rows for three numbers. 13900000009 appears twice, and its newest date (3000) puts
        // it first.
        for (Object[] c : new Object[][]{{"13900000009", 3000L}, {"13800000002", 2000L}, {"13900000009", 1000L},
                {"+8613700000007", 500L}}) {
            ContentValues v = new ContentValues();
            v.put("number", (String) c[0]);
            v.put("date", (Long) c[1]);
            // 2 is CallLog.Calls.OUTGOING_TYPE.
            v.put("type", 2);
            PhoneProviders.calls.insert(CallLog.Calls.CONTENT_URI, v);
        }
        Object[][] screens = {{h9_win_Tab_CallLog.class, R.id.ListV_ListView}, {h9_win_Tab_Dial.class, R.id.callLogList},
                {h9_win_Tab_Dial3.class, R.id.calllog_list}};
        for (Object[] s : screens) {
            Activity a = Robolectric.setupActivity((Class<? extends Activity>) s[0]);
            ListView list = a.findViewById((Integer) s[1]);
            idleUntil(() -> list.getAdapter() != null);
            // The duplicate number collapses into one row, so 4 inserts give 3 rows: 13900000009,
            // 13800000002, +8613700000007.
            assertEquals(3, list.getAdapter().getCount());
            assertEquals(0, openCursors());// the query's cursor is closed once its rows are read
            // Row 1 is 13800000002, the second newest number.
            list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
            assertEquals("13800000002", sipCalled());
            longPress(list.getChildAt(0));// an unknown number: opens the contact editor and calls nobody
            assertEquals(Intent.ACTION_INSERT_OR_EDIT, shadowOf(app).getNextStartedActivity().getAction());
            // Still the number from the tap, so the long press sent no call broadcast.
            assertEquals("13800000002", sipCalled());
        }
    }

    @Test
    public void callLogShowsTheHomeLocationOnlyWhileTheSwitchIsOn() throws Exception {
        ContentValues v = new ContentValues();
        v.put("number", "13800138000");
        v.put("date", 1000L);
        v.put("type", 2);
        PhoneProviders.calls.insert(CallLog.Calls.CONTENT_URI, v);
        // Each pass builds a new screen under one value of the switch.
        for (String on : new String[]{"true", "false"}) {
            PrefsStore.saveString(app, "USET_ShowGSD", on);// as the 显示归属地 switch stores it
            ListView list = Robolectric.setupActivity(h9_win_Tab_CallLog.class).findViewById(R.id.ListV_ListView);
            idleUntil(() -> list.getChildCount() == 1);
            String location = on.equals("true") ? "北京/中国移动" : "...";
            idleUntil(() -> location.equals(ContactTabTest.text(list.getChildAt(0), R.id.calllog_gsd)));
            // A location lookup that finishes late would overwrite the row by now. Checking again
            // shows the text stays put.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(location, ContactTabTest.text(list.getChildAt(0), R.id.calllog_gsd));
        }
    }

    @Test
    public void t9SearchOnDial3FindsAContactAndATapCallsIt() throws Exception {
        PhoneProviders.addContact(1, "张三", "138 0000 0002", "zhang san");
        PhoneProviders.addContact(2, "李四", "13900000009", "li si");
        // The T9 service loads the contacts that dial3.app lists. The wait below is for both of
        // them.
        Robolectric.buildService(h9_sv_T9Service.class).create().startCommand(0, 1);
        h9_win_Tab_Dial3 dial3 = Robolectric.setupActivity(h9_win_Tab_Dial3.class);
        idleUntil(() -> dial3.app.getItems().size() == 2);
        // On the T9 keys, z=9, h=4, a=2 and n=6, so "9426" matches "zhang" and only contact 1.
        type(dial3, "9426");
        ListView list = dial3.findViewById(R.id.contact_list);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The contact's spaced number "138 0000 0002" is called without its spaces.
        assertEquals("13800000002", sipCalled());
    }

    @Test
    public void dialPadsWithoutASipProfileShowItOfflineOnEachResume() {
        // Deleting every row of "accounts" leaves no SIP profile.
        new SipDatabaseHelper(app, app.getString(R.string.server_db_name), 34).getWritableDatabase().delete("accounts", null, null);
        for (Class<? extends Activity> c : Arrays.asList(h9_win_Tab_Dial.class, h9_win_Tab_Dial3.class)) {
            ActivityController<? extends Activity> dial = Robolectric.buildActivity(c).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));// the status refresh task
            dial.pause().resume();// a later resume reads the status itself
            assertEquals("离线", text(dial.get(), R.id.sip_status));
        }
    }

    @Test
    public void sipOnOffAndCallBackDirectSwitch() throws Exception {
        Robolectric.buildService(SipService.class).create().startCommand(0, 1);
        int account = (int) SipProfile.getAllProfiles(app, false, null).get(0).id;
        h9_win_Tab_Dial dial = Robolectric.setupActivity(h9_win_Tab_Dial.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("在线", text(dial, R.id.sip_status));
        // The first press asks for confirmation. Its positive button takes the account offline.
        dial.findViewById(R.id.sip_set_autologin_btn_open).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("离线,点击上线", text(dial, R.id.sip_status));
        // The account's own status changes too, not only the text on the screen.
        assertEquals("离线", SipAccountUtils.getAccountInfo(app, account).statusText);
        dial.findViewById(R.id.sip_set_autologin_btn_open).performClick();
        // 600 ms of looper time is given for the account to come back online.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("在线", text(dial, R.id.sip_status));

        dial.findViewById(R.id.h9_win_tab_dial_num_tview_HIDE).performClick();
        assertEquals("已切换为 回拨！", ShadowToast.getTextOfLatestToast());
        // While call-back is selected, the status text shows call-back after this press.
        dial.findViewById(R.id.sip_set_autologin_btn_open).performClick();
        assertEquals("回拨启用", text(dial, R.id.h9_win_tab_dial_num_yue_text_sipstatus));
        dial.findViewById(R.id.h9_win_tab_dial_num_tview_HIDE).performClick();
        assertEquals("已切换为 直拨！", ShadowToast.getTextOfLatestToast());
    }
}
