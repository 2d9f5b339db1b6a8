package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.RealTabHost;
import app.StandInTest;
import app.callhelper.PrefsStore;
import app.callhelper.ServerApi;
import app.widget.FileHelper;
import app.widget.StorageUtil;
import h9s2017.g4zft.R;
import h9s2017.g4zft.sip0000publiccs.NumberUtil;
import h9s2017.g4zft.sip0000publiccs.SipDatabaseHelper;
import h9s2017.g4zft.sip0000service.SipService;
import h9s2017.g4zft.sip0000utils.SipAccountUtils;

/** The tab host logged in (config from the stand-in, plain tab pages), with the SIP engine stand-in running. */
@Config(shadows = {RealTabHost.class, RealTabHost.Tab.class, RealTabHost.Spec.class, RealTabHost.Lam.class})
public class TabHostTest extends StandInTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<h9_win_Tab_Host> controller;
    private h9_win_Tab_Host host;

    @Before
    public void loggedInWithEngine() {
        ServerApi.fetchConfig(app);
        PrefsStore.saveString(app, "APPSP_Tab_List_Class", String.join(",", Collections.nCopies(5, "android.app.Activity")));
        PrefsStore.saveString(app, "APPSP_UserID", "13800000001");
        NumberUtil.login(app, ServerApi.serverHost, ServerApi.serverPort, "100001", "123456", 6);
        SipService engine = Robolectric.buildService(SipService.class).create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SipService.class), engine.onBind(null));
        SipService.calls.clear();
        controller = Robolectric.buildActivity(h9_win_Tab_Host.class).setup();
        host = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsItsServicesAndBindsTheEngine() {
        List<String> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
            started.add(i.getComponent() != null ? i.getComponent().getShortClassName() : i.getAction());
        assertTrue(started.containsAll(Arrays.asList(".sv.lds_service", ".sv.h9_sv_T9Service", ".sv.h9_autouinfo",
                ".sv.h9_down_bgmusic", "h9s2017.g4zft.sip0000service.SipService")));
        assertNotNull(host.sipApi);
        assertEquals("欢迎使用网络电话，新用户注册即送5元话费！", ((TextView) host.findViewById(R.id.tScrollTXT)).getText().toString());
    }

    @Test
    public void aMusicDownloadCutShortKeepsNoFile() {
        InputStream dropped = new SequenceInputStream(new ByteArrayInputStream(new byte[5000]), new InputStream() {
            public int read() throws IOException {
                throw new IOException("connection reset");
            }
        });
        String dir = StorageUtil.getDownloadDir() + "/";
        assertNull(new FileHelper().saveStream(dir, "bgmusic.mp3", dropped));
        assertFalse(new File(dir + "bgmusic.mp3").exists());// so the next start downloads it again
    }

    @Test
    public void aNewerServerVersionShowsTheUpdateDialog() {
        PrefsStore.saveString(app, "APPSP_versionCode", "2");
        Robolectric.buildActivity(h9_win_Tab_Host.class).setup();
        assertEquals("发现新版本（1.0）", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void typingSwapsTheTabBarForTheCallBar() {
        app.sendBroadcast(new Intent("h9s2017.g4zft.callsip_TabDo_Input").putExtra("sentTXT", "0"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, host.findViewById(R.id.footercButton).getVisibility());
        assertEquals(View.INVISIBLE, host.findViewById(R.id.footer_dh).getVisibility());
        host.findViewById(R.id.icon_dh).performClick();
        assertEquals("h9s2017.g4zft.callout_tabfootbtn", shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
    }

    @Test
    public void callsipWithTheAccountOnlineCallsThroughTheEngine() {
        app.sendBroadcast(new Intent("h9s2017.g4zft.callsip").putExtra("callnumber", "+86 139-0000-0009"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("1:13900000009"), SipService.calls);
    }

    @Test
    public void callsipWithTheAccountOfflineOrMissingFallsBackToCallBack() {
        app.sendBroadcast(new Intent("h9s2017.g4zft.sip0000service.ACTION_OUTGOING_UNREGISTER"));
        app.sendBroadcast(new Intent("h9s2017.g4zft.callsip").putExtra("callnumber", "13900000009"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SipService.calls.isEmpty());
        assertEquals("app.ui.h9_Win_CallBack_Net", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // with no SIP account at all, the same
        new SipDatabaseHelper(app, app.getString(R.string.server_db_name), 34).getWritableDatabase().delete("accounts", null, null);
        app.sendBroadcast(new Intent("h9s2017.g4zft.callsip").putExtra("callnumber", "13900000009"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("app.ui.h9_Win_CallBack_Net", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void callsiphomeWithTheAccountOfflineSaysSo() {
        app.sendBroadcast(new Intent("h9s2017.g4zft.sip0000service.ACTION_OUTGOING_UNREGISTER"));
        app.sendBroadcast(new Intent("h9s2017.g4zft.callsiphome").putExtra("callnumber", "13900000009"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SipService.calls.isEmpty());
        assertEquals("账户未上线，请先保持在线状态！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingTheTabHostTakesTheSipAccountOffline() {
        assertEquals("在线", SipAccountUtils.getAccountInfo(app, 1).statusText);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("离线", SipAccountUtils.getAccountInfo(app, 1).statusText);
    }

    @Test
    public void finishBroadcastClosesIt() {
        app.sendBroadcast(new Intent("h9s2017.g4zft.finish"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.isFinishing());
    }
}
