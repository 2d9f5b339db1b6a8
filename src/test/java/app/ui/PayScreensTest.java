package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.StandInTest;
import app.callhelper.PrefsStore;
import app.callhelper.ServerApi;
import h9s2017.g4zft.R;

/**
 * Tests of the pay screens: package list, channels, payment and recharge cards.
 */
public class PayScreensTest extends StandInTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void configAndLogin() {
        // Asserted so that a failed config fetch fails here rather than in later assertions.
        assertTrue(ServerApi.fetchConfig(ctx));
        PrefsStore.saveString(ctx, "APPSP_UserID", "13800000002");
    }

    /**
     * Up to 500 tries, 20 ms apart (about 10 s). The looper idles before each sleep so work
     * already posted runs first.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns title and message joined by "/", so a dialog with only a title ends in "/". Returns
     * "" when no dialog has been shown.
     */
    static String dialogText() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? "" : shadowOf(d).getTitle() + "/" + shadowOf(d).getMessage();
    }

    private ListView packageList(h9_win_Tab_Pay_TaoCan list) throws InterruptedException {
        ListView lv = (ListView) list.findViewById(R.id.id_Lv_PayDingDan);
        waitFor(() -> lv.getAdapter() != null);
        return lv;
    }

    private h9_win_Tab_Pay_QuDao channelScreen() throws InterruptedException {
        h9_win_Tab_Pay_TaoCan list = Robolectric.setupActivity(h9_win_Tab_Pay_TaoCan.class);
        // Item 0 is picked without a row view, which opens the channel screen for the first
        // package.
        packageList(list).performItemClick(null, 0, 0);
        return Robolectric.buildActivity(h9_win_Tab_Pay_QuDao.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private h9_win_Tab_Pay_Yes payScreen(h9_win_Tab_Pay_QuDao channels) {
        channels.Do_GoPay(null);
        return Robolectric.buildActivity(h9_win_Tab_Pay_Yes.class, shadowOf(channels).getNextStartedActivity()).setup().get();
    }

    @Test
    public void packageListShowsTheServersPackages() throws InterruptedException {
        ListView lv = packageList(Robolectric.setupActivity(h9_win_Tab_Pay_TaoCan.class));
        assertEquals(4, lv.getAdapter().getCount());
        TextView name = (TextView) lv.getAdapter().getView(3, null, lv).findViewById(R.id.name);
        assertEquals("网上商城", name.getText().toString());
    }

    @Test
    public void appPackageOpensChannelsWithItsPriceAndNeedsAChoice() throws InterruptedException {
        // Cleared so that no channel is chosen in advance and Do_GoPay has to refuse.
        PrefsStore.saveString(ctx, "APPSP_PayQuDaoTJ", "");
        h9_win_Tab_Pay_QuDao channels = channelScreen();
        assertEquals("30 元", ((TextView) channels.findViewById(R.id.id_AppbJ_Tv_PStyleYueBi)).getText().toString());
        // The phone number is shown in 3-4-4 groups.
        assertEquals("138-0000-0002", ((TextView) channels.findViewById(R.id.id_AppbJ_Tv_YueBi)).getText().toString());
        channels.Do_GoPay(null);
        assertEquals("请先选择支付方式/", dialogText());
        // After the refusal no pay screen was started.
        assertEquals(null, shadowOf(channels).getNextStartedActivity());
    }

    @Test
    public void alipayEndsUnpaidAndShowsTheResult() throws InterruptedException {
        h9_win_Tab_Pay_Yes pay = payScreen(channelScreen());
        pay.Do_YesPay(null);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast text is the failure message, so a mismatch shows what was actually shown.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("支付结果：resultStatus=|4000|"));
    }

    @Test
    public void phoneCardPaymentShowsTheGatewaysAnswer() throws InterruptedException {
        h9_win_Tab_Pay_QuDao channels = channelScreen();
        channels.findViewById(R.id.id_APPbv_cmcc).performClick();
        h9_win_Tab_Pay_Yes pay = payScreen(channels);
        pay.cardNumberInput.setText("1234567890");
        pay.cardPasswordInput.setText("9876543210");
        pay.Do_YesPay(null);
        waitFor(() -> dialogText().startsWith("提示/"));
        assertEquals("提示/支付未完成：充值卡支付失败，请稍后再试", dialogText());
        // After a failed payment the card number field is emptied.
        assertEquals("", pay.cardNumberInput.getText().toString());
    }

    private void payCard(h9_win_Tab_Pay_SysCard card, String phone, String no) throws InterruptedException {
        card.ipt_phone.setText(phone);
        card.ipt_cardnumber.setText(no);
        card.ipt_cardpassword.setText("11112222");
        card.Do_YesPay(null);
        // A title starting with "充值" is a server answer, success or failure. "错误" is an input
        // refusal.
        waitFor(() -> dialogText().startsWith("充值") || dialogText().startsWith("错误"));
    }

    @Test
    public void rechargeCardAddsItsValueOnceAndRefusesBadInput() throws InterruptedException {
        // With a buy-card link stored, the buy-card button is shown.
        PrefsStore.saveString(ctx, "APPSP_Link_Web_BuyCard", "open_web:in⊙购买充值卡⊙https://shop.example/web/buycard.html");
        h9_win_Tab_Pay_SysCard card = Robolectric.setupActivity(h9_win_Tab_Pay_SysCard.class);
        assertEquals(View.VISIBLE, card.findViewById(R.id.id_BuyCard).getVisibility());
        assertEquals("13800000002", card.ipt_phone.getText().toString());
        payCard(card, "13800000002", "80000001");
        assertEquals("充值成功/您已成功充值50.0元", dialogText());
        // One 50 card gives a balance of 50.00. Using the same card again is refused, and the
        // balance stays the same.
        assertEquals("50.00", server.balance("13800000002"));
        assertTrue(server.cardUsed("80000001"));
        payCard(card, "13800000002", "80000001");
        assertEquals("充值失败/充值失败，请检查卡号密码是否正确", dialogText());
        assertEquals("50.00", server.balance("13800000002"));
        // Seven digits are refused, and a number not starting with 1 is refused too. Card 80000002
        // is never spent.
        payCard(card, "1380000", "80000002");
        assertEquals("错误/请输入11位手机号码 ", dialogText());
        payCard(card, "23800000002", "80000002");
        assertEquals("错误/手机号码仅限1开头 ", dialogText());
        assertTrue(!server.cardUsed("80000002"));
    }
}
