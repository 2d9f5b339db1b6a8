package app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.RealTabHost;
import app.StandInTest;
import app.callhelper.PrefsStore;
import h9s2017.g4zft.R;
import h9s2017.g4zft.sip0000api.SipProfile;

/**
 * The tab host is built in this test, so it runs with the RealTabHost shadows.
 */
@Config(shadows = {RealTabHost.class, RealTabHost.Tab.class, RealTabHost.Spec.class, RealTabHost.Lam.class})
public class LoginToTabHostTest extends StandInTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void loginWritesTheSipAccountAndEndsOnTheTabHostWithTheConfiguredTabs() throws InterruptedException {
        // Logs in through the real form and button.
        h9_Win_login login = Robolectric.setupActivity(h9_Win_login.class);
        ((EditText) login.findViewById(R.id.EDT_Account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.EDT_Password)).setText("123456");
        login.findViewById(R.id.btnLogin).performClick();
        Intent next = null;
        // Polls up to 500 times, 20 ms apart (about 10 s), for the activity the login starts. On
        // timeout next stays null and the next line throws.
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(h9_win_Tab_Host.class.getName(), next.getComponent().getClassName());
        // A login leaves exactly one SIP profile.
        assertEquals(1, SipProfile.getAllProfiles(app, true, new String[]{"id"}).size());
        // the tab pages are other screens' jobs: plain activities stand in for them
        PrefsStore.saveString(app, "APPSP_Tab_List_Class", String.join(",", Collections.nCopies(5, "android.app.Activity")));
        // The tab host is built from the intent the login started, so it gets the same extras.
        TabWidget tabs = Robolectric.buildActivity(h9_win_Tab_Host.class, next).setup().get().getTabWidget();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++)
            labels.add(((TextView) tabs.getChildAt(i).findViewById(R.id.tab_label)).getText().toString());
        // The labels follow the configured tab order.
        assertEquals(Arrays.asList("拨号", "通话记录", "联系人", "充值", "我的"), labels);
        assertEquals(app.getString(R.string.fa_phone), ((TextView) tabs.getChildAt(0).findViewById(R.id.tab_icon)).getText().toString());
    }
}
