package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import app.StandInTest;
import app.callhelper.JsonUtils;
import app.callhelper.PrefsStore;
import app.callhelper.ServerApi;
import h9s2017.g4zft.R;

public class AccountScreensTest extends StandInTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void config() {
        ServerApi.fetchConfig(ctx);
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void settingsSwitchIsStoredForTheDialScreens() {
        h9_win_Setting a = Robolectric.setupActivity(h9_win_Setting.class);
        View row = row(a, "网络直拨");
        row.findViewById(R.id.toggle).performClick();
        // 拨号界面的读法 (h9_win_Tab_Dial3)
        assertEquals("false", PrefsStore.getString2(ctx, "USET_SipSet", "true"));
        row(a, "网络直拨").findViewById(R.id.toggle).performClick();
        assertEquals("true", PrefsStore.getString2(ctx, "USET_SipSet", "true"));
    }

    @Test
    public void areaCodeAndAutoAnswerChoiceAreStored() {
        h9_win_Setting a = Robolectric.setupActivity(h9_win_Setting.class);
        clickRow(a, "区号设置");
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.EDT_QuHao)).setText("010");
        clickDialog("确定");
        assertTrue(texts(row(a, "区号设置")).contains("010"));
        ServerApi.callBack(ctx, "13800000001", "1234567", true);
        assertEquals("0101234567", server.callbacks().get(0)[1]);
        clickRow(a, "自动接听");
        clickDialog("方案二（4.0~4.2）");
        assertEquals(1, PrefsStore.getInt2(ctx, "USET_AutoAnswerType", 0));
    }

    // ---- helpers
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    private static void click(View root, String label) {
        shadowOf(Looper.getMainLooper()).idle();
        find(root, label).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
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
            assertTrue("timed out", System.currentTimeMillis() < end);
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new RuntimeException(e); }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static View row(Activity a, String name) {
        ListView lv = a.findViewById(R.id.ListV_ListView);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < lv.getChildCount(); i++)
            if (find(lv.getChildAt(i), name) != null) return lv.getChildAt(i);
        throw new AssertionError("no row " + name);
    }

    private static void clickRow(Activity a, String name) {
        ListView lv = a.findViewById(R.id.ListV_ListView);
        View row = row(a, name);
        int pos = lv.getPositionForView(row);
        lv.performItemClick(row, pos, pos);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertOpened(Activity a, Class<?> c) {
        assertEquals(c.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
