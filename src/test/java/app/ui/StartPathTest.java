package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.AppStart;
import app.RealTabHost;
import app.StandInTest;
import app.callhelper.ActionRouter;
import app.callhelper.CallDispatcher;
import app.callhelper.PrefsStore;
import app.callhelper.ServerApi;
import app.callhelper.h9_application;
import h9s2017.g4zft.R;
import h9s2017.g4zft.sip0000publiccs.NumberUtil;

/**
 * Tests of the start path: login, call-back, action strings and logout.
 */
@Config(shadows = {RealTabHost.class, RealTabHost.Tab.class, RealTabHost.Spec.class, RealTabHost.Lam.class})
public class StartPathTest extends StandInTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    // Throws NullPointerException if no dialog has been shown.
    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    // Each call takes the next started activity off the queue, so consecutive calls see different
    // starts.
    private static String nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void freshStartFetchesTheConfigAndEndsOnLogin() throws Exception {
        Activity a = AppStart.settle(Robolectric.buildActivity(h9_Main.class).setup().get());
        assertTrue(a instanceof h9_Win_login);
        assertEquals("注册", ((TextView) a.findViewById(R.id.TB_btn_btn_text)).getText().toString());
        // A non-empty tab list shows that the fresh start fetched and stored the config.
        assertTrue(PrefsStore.getString(ctx, "APPSP_Tab_List_Class", "").length() > 0);
    }

    @Test
    public void savedCredentialsStartOnTheTabHost() throws Exception {
        PrefsStore.saveString(ctx, "APPSP_UserID", "13800000001");
        PrefsStore.saveString(ctx, "APPSP_UsePWD", "123456");
        // Stores the SIP account a login would have written. With the saved id and password, the
        // start skips the login screen.
        NumberUtil.login(ctx, ServerApi.serverHost, ServerApi.serverPort, "100001", "123456", 6);// as the login did
        Activity a = AppStart.settle(Robolectric.buildActivity(h9_Main.class).setup().get());
        assertTrue(a instanceof h9_win_Tab_Host);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        h9_Win_login login = Robolectric.setupActivity(h9_Win_login.class);
        type(login, R.id.EDT_Account, "13800000001");
        type(login, R.id.EDT_Password, "000000");
        login.findViewById(R.id.btnLogin).performClick();
        AppStart.settle(login);
        assertEquals("密码错误，请核对后重新登录", dialogMessage());
        // A rejected password is not saved.
        assertEquals("", PrefsStore.getString(ctx, "APPSP_UsePWD", ""));
    }

    @Test
    public void emptyAccountOrPasswordIsRefused() {
        h9_Win_login login = Robolectric.setupActivity(h9_Win_login.class);
        login.findViewById(R.id.btnLogin).performClick();
        // The trailing space is part of the message.
        assertEquals("请输入账号或手机号码！ ", dialogMessage());
        type(login, R.id.EDT_Account, "13800000001");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("请输入密码！ ", dialogMessage());
    }

    @Test
    public void eyeShowsAndHidesThePassword() {
        h9_Win_login login = Robolectric.setupActivity(h9_Win_login.class);
        EditText pwd = login.findViewById(R.id.EDT_Password);
        TextView eye = login.findViewById(R.id.TXTF_SeePwdBTN);
        eye.performClick();
        // The shown state is the visible-password variation alone, without TYPE_CLASS_TEXT. The
        // hidden state has both flags.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
        assertEquals(login.getString(R.string.fa_FontAwesome_Eye), eye.getText().toString());
        eye.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());
        assertEquals(login.getString(R.string.fa_FontAwesome_EyeSlashed), eye.getText().toString());
    }

    @Test
    public void callBackModeOpensTheCallBackScreenAndTheServerRingsBack() throws Exception {
        ServerApi.fetchConfig(ctx);
        PrefsStore.saveString(ctx, "APPSP_UserID", "13800000001");
        PrefsStore.saveString(ctx, "USET_SipSet", "false");
        // With SipSet "false" the call goes to call-back, and the server is asked to ring
        // 13800000001 for 13900000009.
        CallDispatcher.routeCall(ctx, "", "13900000009", 0, false);
        Activity a = AppStart.settle(null);
        assertTrue(a instanceof h9_Win_CallBack_Net);
        assertArrayEquals(new String[]{"13800000001", "13900000009"}, server.callbacks().get(0));
        assertEquals("呼叫成功！", ((TextView) a.findViewById(R.id.callback_status)).getText().toString());
        assertTrue(((h9_application) ctx).getAutoAnswer());
        TelephonyManager phone = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing state while auto-answer is on answers the ring back, closes the screen and
        // turns the flag off.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "");
        assertTrue(a.isFinishing());// the ring back is answered and the screen closes
        assertFalse(((h9_application) ctx).getAutoAnswer());
    }

    @Test
    public void callBackClosesWhenTheServerRefusesOrNoCallComesInAMinute() throws Exception {
        PrefsStore.saveString(ctx, "USET_SipSet", "false");
        PrefsStore.saveString(ctx, "APPSP_UserID", "13912345678");// no account: the server refuses
        // 13912345678 has no account, so the server refuses and the screen closes with a toast.
        CallDispatcher.dialNetCall(ctx, "", "13900000009", 0, true);
        Activity refused = AppStart.settle(null);
        assertTrue(refused.isFinishing());
        assertEquals("系统忙，请稍后再试", ShadowToast.getTextOfLatestToast());
        PrefsStore.saveString(ctx, "APPSP_UserID", "13800000001");
        CallDispatcher.dialNetCall(ctx, "", "13900000009", 0, true);
        Activity waiting = AppStart.settle(null);
        // One minute of looper time reaches the wait limit with no incoming call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(waiting.isFinishing());
        assertEquals("呼叫超时，请稍后再试…", ShadowToast.getTextOfLatestToast());
        // a later ring is not answered: the auto-answer flag is off and its call-state listener stopped
        assertFalse(((h9_application) ctx).getAutoAnswer());
        TelephonyManager phone = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(phone).getEventFlags());
    }

    @Test
    public void backOnTheCallBackScreenStopsTheAutoAnswer() throws Exception {
        PrefsStore.saveString(ctx, "USET_SipSet", "false");
        PrefsStore.saveString(ctx, "APPSP_UserID", "13800000001");
        CallDispatcher.dialNetCall(ctx, "", "13900000009", 0, true);
        Activity waiting = AppStart.settle(null);
        assertTrue(((h9_application) ctx).getAutoAnswer());
        // Back takes both a down and an up event.
        waiting.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waiting.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(waiting.isFinishing());
        assertFalse(((h9_application) ctx).getAutoAnswer());
        TelephonyManager phone = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(phone).getEventFlags());
    }

    @Test
    public void actionStringsOpenAScreenAWebPageRunACommandAndCall() throws Exception {
        // "[pkname]" resolves to the app's package, so this opens h9_Win_login.
        ActionRouter.runAction(ctx, "open_active:[pkname].ui.h9_Win_login");
        assertEquals(h9_Win_login.class.getName(), nextStarted());
        String url = "http://callapi.example/web/help.html";
        // open_web has three fields split by "⊙": "in", the page title and the URL.
        ActionRouter.runAction(ctx, "open_web:in⊙帮助中心⊙" + url);
        Activity web = AppStart.settle(null);
        assertEquals("帮助中心", ((TextView) web.findViewById(R.id.WebT)).getText().toString());
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.xWebView)).getLastLoadedUrl());
        // "finish" closes the activity passed in.
        ActionRouter.runAction(web, "finish");
        assertTrue(web.isFinishing());
        PrefsStore.saveString(ctx, "USET_SipSet", "false");
        // With SipSet "false", the "cb" call action opens the call-back screen for the given
        // number.
        ActionRouter.runAction(ctx, "call:cb⊙客服热线⊙4008001234");
        assertEquals(h9_Win_CallBack_Net.class.getName(), nextStarted());
        assertEquals("4008001234", h9_Win_CallBack_Net.calledNumber);
    }

    @Test
    public void logoutReturnsToLoginKeepingTheAccount() throws Exception {
        PrefsStore.saveString(ctx, "APPSP_UserID", "13800000001");
        PrefsStore.saveString(ctx, "APPSP_UsePWD", "123456");
        Activity web = Robolectric.buildActivity(h9_win_WebBro.class,
                new Intent().putExtra("OpenURLDoStr", "open_web:in⊙帮助⊙http://callapi.example/web/help.html"))
                .setup().get();
        ActionRouter.logout(web);
        assertTrue(web.isFinishing());
        // After logout the login form shows the saved account with an empty password.
        Activity login = AppStart.settle(web);
        assertTrue(login instanceof h9_Win_login);
        assertEquals("13800000001", ((EditText) login.findViewById(R.id.EDT_Account)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.EDT_Password)).getText().toString());
    }
}
