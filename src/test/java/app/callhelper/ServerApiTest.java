package app.callhelper;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {
    @Test
    public void saveAccountInfoRoundsBalanceToConfiguredDecimals() {
        Context ctx = RuntimeEnvironment.getApplication();
        PrefsStore.saveString(ctx, "APPSP_ApSetYueXSD", "1");
        PrefsStore.saveString(ctx, "APPSP_ApSetYueDW", "元");
        ServerApi.saveAccountInfo(ctx, "{\"umoney\":\"12.345\",\"endtime\":\"2030-1-1\"}");
        assertEquals("12.3元", PrefsStore.getString2(ctx, "UINF_Yue_Money_FM", ""));
        assertEquals("2030-1-1", PrefsStore.getString2(ctx, "UINF_Yue_EndDate", ""));
    }
}
