package app.callhelper;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.StandInTest;

public class ServerApiTest extends StandInTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void callBackIsRecordedAndHidesOwnNumberWithPrefix() {
        String ret = ServerApi.callBack(ctx, "13800000001", "13900000009", false);
        assertEquals(0, JsonUtils.getIntOrDefault(ret, "retCode", 500));
        // Index 1 of a recorded callback is the called number. With the last argument false it
        // gains a leading 7: 13900000009 becomes 713900000009.
        assertEquals("713900000009", server.callbacks().get(0)[1]);
    }

    @Test
    public void saveAccountInfoRoundsBalanceToConfiguredDecimals() {
        // The value is the number of decimals. With 1, 12.345 shows as 12.3元. With 0, 12.4 shows
        // as 12元.
        PrefsStore.saveString(ctx, "APPSP_ApSetYueXSD", "1");
        ServerApi.saveAccountInfo(ctx, "{\"umoney\":\"12.345\",\"endtime\":\"2030-1-1\"}");
        assertEquals("12.3元", PrefsStore.getString(ctx, "UINF_Yue_Money_FM", ""));
        PrefsStore.saveString(ctx, "APPSP_ApSetYueXSD", "0");
        // endtime is absent here. The balance must still be stored.
        ServerApi.saveAccountInfo(ctx, "{\"umoney\":\"12.4\"}");
        assertEquals("12元", PrefsStore.getString(ctx, "UINF_Yue_Money_FM", ""));
    }
}
