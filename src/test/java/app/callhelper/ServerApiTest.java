package app.callhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.StandInTest;

public class ServerApiTest extends StandInTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void loginChecksThePasswordAndReturnsTheAccount() {
        String ok = ServerApi.login("13800000001", "123456", false, false);
        assertEquals(0, JsonUtils.getIntOrDefault(ok, "retCode", 500));
        assertEquals("25.50", JsonUtils.getStringOrDefault(JsonUtils.getStringOrDefault(ok, "moreinfo", ""), "umoney", ""));
        String bad = ServerApi.login("13800000001", "000000", false, false);
        assertEquals(-1, JsonUtils.getIntOrDefault(bad, "retCode", 500));
    }

    @Test
    public void freeSignUpThenLogin() {
        assertEquals(0, JsonUtils.getIntOrDefault(ServerApi.regFree("13911112222", "pw1234", "", ""), "retCode", 500));
        assertEquals(-1, JsonUtils.getIntOrDefault(ServerApi.regFree("13911112222", "pw1234", "", ""), "retCode", 500));
        assertEquals(0, JsonUtils.getIntOrDefault(ServerApi.login("13911112222", "pw1234", false, false), "retCode", 500));
    }

    @Test
    public void rechargeCardCountsOnce() {
        String first = ServerApi.payByPhoneCard("13800000001", "80000001", "11112222");
        assertEquals("充值成功！", JsonUtils.getStringOrDefault(first, "exception", ""));
        assertEquals("75.50", server.balance("13800000001"));
        String second = ServerApi.payByPhoneCard("13800000001", "80000001", "11112222");
        assertEquals(-1, JsonUtils.getIntOrDefault(second, "retCode", 500));
        assertEquals("75.50", server.balance("13800000001"));
    }

    @Test
    public void changePasswordNeedsTheOldOne() {
        assertTrue(JsonUtils.getIntOrDefault(ServerApi.changePassword("13800000001", "bad", "newpw1"), "retCode", 500) != 0);
        assertEquals(0, JsonUtils.getIntOrDefault(ServerApi.changePassword("13800000001", "123456", "newpw1"), "retCode", 500));
        assertEquals(0, JsonUtils.getIntOrDefault(ServerApi.login("13800000001", "newpw1", false, false), "retCode", 500));
    }

    @Test
    public void callBackIsRecordedAndHidesOwnNumberWithPrefix() {
        String ret = ServerApi.callBack(ctx, "13800000001", "13900000009", false);
        assertEquals(0, JsonUtils.getIntOrDefault(ret, "retCode", 500));
        assertEquals("713900000009", server.callbacks().get(0)[1]);
    }

    @Test
    public void fetchConfigStoresEveryKey() {
        assertTrue(ServerApi.fetchConfig(ctx));
        assertTrue(PrefsStore.getString2(ctx, "APPSP_Tab_List_Class", "").contains("[pkname].ui."));
    }

    @Test
    public void saveAccountInfoRoundsBalanceToConfiguredDecimals() {
        PrefsStore.saveString(ctx, "APPSP_ApSetYueXSD", "1");
        ServerApi.saveAccountInfo(ctx, "{\"umoney\":\"12.345\",\"endtime\":\"2030-1-1\"}");
        assertEquals("12.3元", PrefsStore.getString2(ctx, "UINF_Yue_Money_FM", ""));
        PrefsStore.saveString(ctx, "APPSP_ApSetYueXSD", "0");
        ServerApi.saveAccountInfo(ctx, "{\"umoney\":\"12.4\"}");
        assertEquals("12元", PrefsStore.getString2(ctx, "UINF_Yue_Money_FM", ""));
    }
}
