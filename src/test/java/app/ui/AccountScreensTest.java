package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import app.AppStart;
import app.StandInTest;
import app.callhelper.CallDispatcher;
import app.callhelper.JsonUtils;
import app.callhelper.PrefsStore;
import app.callhelper.ServerApi;
import h9s2017.g4zft.R;
import h9s2017.g4zft.sip0000api.SipProfile;

public class AccountScreensTest extends StandInTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void config() {
        // Fetched before each screen is built, so the server's config is in place when the screen
        // reads it.
        ServerApi.fetchConfig(ctx);
    }

    @Test
    public void freeSignUpCreatesTheAccountAndOpensTheTabHost() {
        h9_win_reg_free a = Robolectric.setupActivity(h9_win_reg_free.class);
        type(a, R.id.redit_reg_free_phone, "13800000001");
        type(a, R.id.redit_reg_free_password, "pw1234");
        // Checked after a single idle, without waitForDialog. This refusal must come without
        // waiting on another thread.
        click(a.getWindow().getDecorView(), "注册");
        assertTrue(dialog().contains("已注册"));
        type(a, R.id.redit_reg_free_phone, "13911112222");
        click(a.getWindow().getDecorView(), "注册");
        // Polled, since this answer may arrive after a server round trip.
        waitForDialog("注册成功");
        clickDialog("立即体验");
        // A new account starts with 5.00 on the server.
        assertEquals("5.00", server.balance("13911112222"));
        assertOpened(a, h9_win_Tab_Host.class);
        assertEquals("13911112222", PrefsStore.getString(ctx, "APPSP_UserID", ""));
    }

    @Test
    public void smsSignUpChecksTheCode() {
        h9_win_reg_free_sms a = Robolectric.setupActivity(h9_win_reg_free_sms.class);
        type(a, R.id.redit_reg_free_phone, "13911112222");
        type(a, R.id.redit_reg_free_password, "pw1234");
        click(a.getWindow().getDecorView(), "获取验证码");
        clickDialog("短信验证码");
        waitForDialog("获取成功");
        String code = server.smsCode("13911112222");
        // Picks a code sure to differ from the one the server sent.
        type(a, R.id.redit_reg_free_vcode, code.equals("000000") ? "111111" : "000000");
        click(a.getWindow().getDecorView(), "注册");
        waitForDialog("注册失败");
        // A wrong code must create no account.
        assertNull(server.balance("13911112222"));
        type(a, R.id.redit_reg_free_vcode, code);
        click(a.getWindow().getDecorView(), "注册");
        waitForDialog("注册成功");
        clickDialog("确定");
        assertEquals("5.00", server.balance("13911112222"));
        assertOpened(a, h9_win_Tab_Host.class);
    }

    @Test
    public void cardSignUpOpensTheAccountOnceACard() {
        PrefsStore.saveString(ctx, "UINF_Yue_accountid", "100001");// 13800000001's, kept by 退出登录
        h9_win_reg_bysyscard a = Robolectric.setupActivity(h9_win_reg_bysyscard.class);
        type(a, R.id.PhoneNumber, "13911112222");
        type(a, R.id.cardnumber, "80000002");
        type(a, R.id.cardpwd, "33334444");
        click(a.getWindow().getDecorView(), "充值开户");
        // This card and password are worth 100 on the server.
        waitForDialog("您已成功充值100");
        assertEquals("100.00", server.balance("13911112222"));
        clickDialog("确定");
        assertOpened(a, h9_win_Tab_Host.class);
        Cursor sip = ctx.getContentResolver().query(SipProfile.ACCOUNT_URI, new String[]{"username"}, null, null, null);
        assertTrue(sip.moveToFirst());
        assertEquals("100003", sip.getString(0));// the SIP line is the new account (the stand-in's next id)
        sip.close();
        // Same card for another phone: a card opens only one account.
        type(a, R.id.PhoneNumber, "13911113333");
        click(a.getWindow().getDecorView(), "充值开户");
        waitForDialog("充值失败");
        assertNull(server.balance("13911113333"));
    }

    @Test
    public void findPasswordChecksThePhoneForm() {
        h9_win_pwd_find a = Robolectric.setupActivity(h9_win_pwd_find.class);
        // The cases are 10 digits, a leading 2, then a valid number. Each must raise its own
        // message.
        String[][] cases = {{"1380000000", "请输入11位手机号码"}, {"23800000001", "仅限1开头"}, {"13800000001", "操作成功"}};
        for (String[] c : cases) {
            type(a, R.id.PhoneNumber, c[0]);
            click(a.getWindow().getDecorView(), "提交");
            assertTrue(dialog().contains(c[1]));
        }
    }

    @Test
    public void changePasswordNeedsTheOldOneThenLogsOut() {
        PrefsStore.saveString(ctx, "APPSP_UserID", "13800000001");
        h9_win_User_ChangePWD a = Robolectric.setupActivity(h9_win_User_ChangePWD.class);
        // 123456 is the seeded password for 13800000001.
        type(a, R.id.oldPwdInput, "bad");
        type(a, R.id.newPwdInput, "newpw&1");
        type(a, R.id.confirmPwdInput, "newpw&1");
        click(a.getWindow().getDecorView(), "确定修改");
        waitForDialog("原密码错误");
        type(a, R.id.oldPwdInput, "123456");
        click(a.getWindow().getDecorView(), "确定修改");
        waitForDialog("修改成功");
        clickDialog("确定");
        assertOpened(a, h9_Win_login.class);
        // The new password logs in (retCode 0). A prefix of it is refused (-1). 500 only means
        // retCode was absent.
        assertEquals(0, JsonUtils.getIntOrDefault(ServerApi.login("13800000001", "newpw&1", true, false), "retCode", 500));
        assertEquals(-1, JsonUtils.getIntOrDefault(ServerApi.login("13800000001", "newpw", true, false), "retCode", 500));
    }

    @Test
    public void accountInfoShowsTheBalanceAfterRefresh() {
        PrefsStore.saveString(ctx, "APPSP_UserID", "13800000001");
        h9_win_UserInfo a = Robolectric.setupActivity(h9_win_UserInfo.class);
        ListView list = a.findViewById(R.id.listView1);
        // 25.5元 is 13800000001's seeded balance. The list fills only after the refresh returns.
        waitFor(() -> texts(list).contains("25.5元"));
    }

    @Test
    public void settingsSwitchIsStoredForTheDialScreens() {
        h9_win_Setting a = Robolectric.setupActivity(h9_win_Setting.class);
        View row = row(a, "网络直拨");
        // The setting is stored as the string "false", not as a boolean.
        row.findViewById(R.id.toggle).performClick();
        // 拨号界面的读法 (h9_win_Tab_Dial3)
        assertEquals("false", PrefsStore.getString(ctx, "USET_SipSet", "true"));
        row(a, "网络直拨").findViewById(R.id.toggle).performClick();
        assertEquals("true", PrefsStore.getString(ctx, "USET_SipSet", "true"));
    }

    @Test
    public void callConfirmSwitchAsksBeforeACall() throws Exception {
        PrefsStore.saveString(ctx, "APPSP_UserID", "13800000001");
        // With the SIP switch off, a call goes through the server callback, which the assertions
        // below inspect.
        PrefsStore.saveString(ctx, "USET_SipSet", "false");
        // One click switches confirmation on, so the next call asks first.
        row(Robolectric.setupActivity(h9_win_Setting.class), "拨号确认").findViewById(R.id.toggle).performClick();
        h9_win_Tab_Dial3 dial3 = Robolectric.setupActivity(h9_win_Tab_Dial3.class);
        DialTest.type(dial3, "13900000009");
        dial3.findViewById(R.id.btncall).performClick();
        assertTrue(dialog().contains("13900000009"));
        clickDialog("取消");
        // After cancelling, no screen opens and nothing reaches the server.
        assertEquals(dial3, AppStart.settle(dial3));
        assertTrue(server.callbacks().isEmpty());
        dial3.findViewById(R.id.btncall).performClick();
        clickDialog("确定");
        assertTrue(AppStart.settle(dial3) instanceof h9_Win_CallBack_Net);
        assertEquals("13900000009", server.callbacks().get(0)[1]);
    }

    @Test
    public void areaCodeAndAutoAnswerChoiceTakeEffect() throws Exception {
        h9_win_Setting a = Robolectric.setupActivity(h9_win_Setting.class);
        clickRow(a, "区号设置");
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.EDT_QuHao)).setText("010");
        clickDialog("确定");
        assertTrue(texts(row(a, "区号设置")).contains("010"));
        // With the last argument true, the stored area code 010 is put in front: 1234567 becomes
        // 0101234567.
        ServerApi.callBack(ctx, "13800000001", "1234567", true);
        assertEquals("0101234567", server.callbacks().get(0)[1]);
        clickRow(a, "自动接听");
        // The second choice is stored as index 1.
        clickDialog("方案二（4.0~4.2）");
        assertEquals(1, PrefsStore.getInt(ctx, "USET_AutoAnswerType", 0));
        PrefsStore.saveString(ctx, "APPSP_UserID", "13800000001");
        // settle(null) then starts whatever services and screens this call asks for.
        CallDispatcher.dialNetCall(ctx, "", "13900000009", 0, true);
        AppStart.settle(null);
        // Ringing is what the auto-answer reacts to.
        shadowOf((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING, "");
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> Intent.ACTION_MEDIA_BUTTON.equals(i.getAction())));// 方案二 answers with the headset key
    }

    @Test
    public void areaCodeSwitchOffCallsTheNumberAsTyped() {
        PrefsStore.saveString(ctx, "USET_QuHao", "0755");
        // A click here switches the area code off, so 0755 must not be added.
        row(Robolectric.setupActivity(h9_win_Setting.class), "区号设置").findViewById(R.id.toggle).performClick();
        ServerApi.callBack(ctx, "13800000001", "87654321", true);
        assertEquals("87654321", server.callbacks().get(0)[1]);
    }

    // ---- helpers
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Depth-first, first exact match. Null when absent, so click then throws.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    /**
     * Each TextView's text ends in "|". Hidden views are included, unlike in printTexts.
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    private static void click(View root, String label) {
        // Idling first finishes pending layout. Idling after runs the work the click posts.
        shadowOf(Looper.getMainLooper()).idle();
        find(root, label).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        // "" when no dialog is showing, so contains checks fail instead of throwing.
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }

    private static void clickDialog(String label) {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
    }

    private static void waitForDialog(String text) {
        waitFor(() -> dialog().contains(text));
    }

    private static void waitFor(BooleanSupplier c) {
        long end = System.currentTimeMillis() + 10000;
        while (!c.getAsBoolean()) {
            // Fails after 10 s. The main looper is idled between checks.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new RuntimeException(e); }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static View row(Activity a, String name) {
        ListView lv = a.findViewById(R.id.ListV_ListView);
        for (int i = 0; i < lv.getCount(); i++)
            if (name.equals(((java.util.Map) lv.getItemAtPosition(i)).get("List_Name"))) {
                // A ListView has children only for visible rows, so the row is scrolled into view
                // first.
                lv.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                // Child index is the position minus the first visible position.
                return lv.getChildAt(i - lv.getFirstVisiblePosition());
            }
        throw new AssertionError("no row " + name);
    }

    private static void clickRow(Activity a, String name) {
        ListView lv = a.findViewById(R.id.ListV_ListView);
        View row = row(a, name);
        int pos = lv.getPositionForView(row);
        // The row's position doubles as its id.
        lv.performItemClick(row, pos, pos);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertOpened(Activity a, Class<?> c) {
        // This consumes the next started activity, so a second call sees the one after it.
        assertEquals(c.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
