package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.PhoneProviders;
import app.StandInTest;
import app.callhelper.PrefsStore;
import app.callhelper.ServerApi;
import app.widget.MenuHorizontalScrollView;
import app.widget.SongInfo;
import app.widget.h9_pb_QuickAlphabeticBar;
import h9s2017.g4zft.R;
import h9s2017.g4zft.ninfo.h9_win_NumberInfo;

public class ContactTabTest extends StandInTest {

    /**
     * 13 contacts. Index i becomes contact id i + 1.
     */
    static final String[][] CONTACTS = { { "张三", "13800138000", "zhang san" }, { "李四", "13900000009", "li si" },
            { "Alice", "13012345678", "Alice" }, { "Bob", "13112345678", "Bob" }, { "陈一", "13212345678", "chen yi" },
            { "丁二", "13312345678", "ding er" }, { "方六", "13412345678", "fang liu" }, { "高七", "13512345678", "gao qi" },
            { "黄八", "13612345678", "huang ba" }, { "金九", "13712345678", "jin jiu" }, { "孔十", "13812345678", "kong shi" },
            { "王五", "13912345678", "wang wu" }, { "周全", "15012345678", "zhou quan" } };

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < CONTACTS.length; i++)
            PhoneProviders.addContact(i + 1, CONTACTS[i][0], CONTACTS[i][1], CONTACTS[i][2]);
        // Same id 1, so 张三 gains a second number rather than a second row. The list is 13 contacts
        // plus one pinned row.
        PhoneProviders.addContact(1, "张三", "010-12345678", "zhang san");
        ContentValues group = new ContentValues();
        group.put("title", "同事");
        PhoneProviders.contacts.insert(ContactsContract.Groups.CONTENT_URI, group);
        ContentValues call = new ContentValues();
        call.put("number", "13800138000");
        // Two hours ago, 75 s long, type 2 (outgoing). It shows as 1分15秒.
        call.put("date", System.currentTimeMillis() - 7200000);
        call.put("duration", 75);
        call.put("type", 2);
        call.put("name", "张三");
        PhoneProviders.calls.insert(CallLog.Calls.CONTENT_URI, call);
        // Asserted so a failed config load fails here, not in a later check.
        assertTrue(ServerApi.fetchConfig(app));
    }

    h9_win_Tab_Contact start() {
        h9_win_Tab_Contact tab = Robolectric.setupActivity(h9_win_Tab_Contact.class);
        // The adapter is set only after loading finishes, so start() waits for it.
        waitFor(() -> tab.contactAdapter != null);
        return tab;
    }

    static void waitFor(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        // Idles before each sleep. The final assert reports a timeout.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    static int rowOf(h9_win_Tab_Contact tab, String name) {
        for (int i = 0; i < tab.contactAdapter.getCount(); i++)
            if (name.equals(((SongInfo) tab.contactAdapter.getItem(i)).getName())) return i;
        return -1;
    }

    static View row(h9_win_Tab_Contact tab, String name) {
        // Each call builds a fresh row with a throwaway parent, independent of what is on screen.
        return tab.contactAdapter.getView(rowOf(tab, name), null, new ListView(tab));
    }

    static String text(View row, int id) {
        TextView v = row.findViewById(id);
        // A hidden field reads as "", the same as an empty one.
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "";
    }

    @Test
    public void listsContactsWithSectionLettersAfterThePinnedEntries() {
        h9_win_Tab_Contact tab = start();
        assertEquals(CONTACTS.length + 1, tab.contactAdapter.getCount());
        View pinned = tab.contactAdapter.getView(0, null, new ListView(tab));
        assertEquals("客服热线", text(pinned, R.id.name));
        assertEquals("4008001234", text(pinned, R.id.number));
        assertEquals("A", text(row(tab, "Alice"), R.id.contact_alpha));
        // zhang san sorts before zhou quan, so 张三 heads the Z section and shows the letter.
        assertEquals("Z", text(row(tab, "张三"), R.id.contact_alpha));
        // 周全 follows 张三 in Z, so it shows no letter.
        assertEquals("", text(row(tab, "周全"), R.id.contact_alpha));
        assertEquals("13800138000", text(row(tab, "张三"), R.id.number));
    }

    @Test
    public void pinnedEntriesWithABadColourStillShow() {
        // The two entries differ only in colour: empty, and a five-digit #e6510. Both must still
        // render.
        String entry = "{\"isShow\":\"true\",\"Title_A\":\"客服热线\",\"Title_B\":\"4008001234\",\"layid\":\"1\",\"Ico\":\"\",";
        PrefsStore.saveString(app, "APPSP_List_ContactTopList",
                "[" + entry + "\"Title_Color\":\"\"}," + entry + "\"Title_Color\":\"#e6510\"}]");
        h9_win_Tab_Contact tab = start();
        for (int i = 0; i < 2; i++)
            assertEquals("客服热线", text(tab.contactAdapter.getView(i, null, new ListView(tab)), R.id.name));
    }

    @Test
    public void searchNarrowsTheList() {
        h9_win_Tab_Contact tab = start();
        ((EditText) tab.findViewById(R.id.inputSearchPanel_Search_EditText_Search)).setText("139");
        // "139" matches 李四 13900000009 and 王五 13912345678. The pinned row is not counted while
        // searching.
        waitFor(() -> tab.contactAdapter.getCount() == 2);
        assertEquals(0, rowOf(tab, "李四"));
        assertEquals(1, rowOf(tab, "王五"));
        assertEquals(0, DialTest.openCursors());// each query's cursor is closed once its rows are copied
    }

    @Test
    public void searchWithNoMatchShowsAnEmptyList() {
        h9_win_Tab_Contact tab = start();
        EditText search = tab.findViewById(R.id.inputSearchPanel_Search_EditText_Search);
        search.setText("没有这个人");
        waitFor(() -> tab.contactAdapter.getCount() == 0);
        search.setText("");
        waitFor(() -> tab.contactAdapter.getCount() == CONTACTS.length + 1);
    }

    @Test
    public void alphabetBarJumpsToTheLetter() {
        h9_win_Tab_Contact tab = start();
        h9_pb_QuickAlphabeticBar bar = tab.findViewById(R.id.fast_scroller);
        ListView list = tab.findViewById(R.id.content);
        // The bar is split into 27 equal slots. y = slot * 8.5 touches the middle of slot 8, which
        // must mean H.
        float slot = bar.getHeight() / 27f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, slot * 8.5f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // huang ba is the only H contact, so it becomes the first visible row.
        assertEquals(rowOf(tab, "黄八"), list.getFirstVisiblePosition());
        assertEquals("H", ((TextView) tab.findViewById(R.id.pb_fast_position)).getText().toString());
    }

    @Test
    public void groupsMenuSlidesOutWithTheGroups() {
        h9_win_Tab_Contact tab = start();
        ListView menu = tab.findViewById(R.id.navigationMenu);
        // Entry 0 shows all contacts. Entry 1 is the inserted group.
        assertEquals(2, menu.getAdapter().getCount());
        assertEquals("同事", text(menu.getAdapter().getView(1, null, menu), R.id.name));
        MenuHorizontalScrollView scroll = tab.findViewById(R.id.menu_scrollView);
        assertTrue(scroll.getScrollX() > 0);
        tab.findViewById(R.id.button).performClick();
        // One second lets the smooth scroll reach 0.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(MenuHorizontalScrollView.expanded);
        assertEquals(0, scroll.getScrollX());
    }

    @Test
    public void pickingAGroupShowsItsMembers() {
        // Contacts 1 and 2 are in group 1 (同事). Contact 3 is in group 2, which has no menu entry.
        PhoneProviders.addMembership(1, 1);
        PhoneProviders.addMembership(2, 1);
        PhoneProviders.addMembership(3, 2);
        h9_win_Tab_Contact tab = start();
        ListView menu = tab.findViewById(R.id.navigationMenu);
        menu.getAdapter().getView(1, null, menu).performClick();
        // 3 rows are the pinned row plus 李四 and 张三, in pinyin order.
        waitFor(() -> tab.contactAdapter.getCount() == 3);
        assertEquals(1, rowOf(tab, "李四"));
        assertEquals(2, rowOf(tab, "张三"));
        menu.getAdapter().getView(0, null, menu).performClick();
        waitFor(() -> tab.contactAdapter.getCount() == CONTACTS.length + 1);
    }

    @Test
    public void refreshMarksTheOnlineContacts() {
        h9_win_Tab_Contact tab = start();
        assertEquals("", text(row(tab, "李四"), R.id.contact_online));
        // The view argument is unused by the refresh. The online state comes from the server.
        tab.Do_Refresh(null);
        waitFor(() -> ((SongInfo) tab.contactAdapter.getItem(rowOf(tab, "李四"))).isOnline());
        assertTrue(text(row(tab, "李四"), R.id.contact_online).startsWith("在线"));
        assertEquals("", text(row(tab, "张三"), R.id.contact_online));
    }

    h9_win_NumberInfo openNumberInfo(String name) {
        h9_win_Tab_Contact tab = start();
        ListView list = tab.findViewById(R.id.content);
        list.performItemClick(null, rowOf(tab, name), 0);
        Intent intent = shadowOf(tab).getNextStartedActivity();
        assertEquals(h9_win_NumberInfo.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(h9_win_NumberInfo.class, intent).setup().get();
    }

    static ListView page(h9_win_NumberInfo info, int i) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>". Page 0
        // lists numbers, page 1 the call history.
        return (ListView) ((ViewGroup) info.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.h9c_qbb_viewpager + ":" + i).getView()).getChildAt(0);
    }

    @Test
    public void tapOpensNumberInfoWithNumbersHistoryAndHomeLocation() {
        h9_win_NumberInfo info = openNumberInfo("张三");
        assertEquals("张三", ((TextView) info.findViewById(R.id.h9_tv_tip_caption_1)).getText().toString());
        ListView numbers = page(info, 0);
        // The home location arrives later, so the first row is polled until it shows.
        waitFor(() -> numbers.getChildCount() == 2
                && text(numbers.getChildAt(0), R.id.subtitle).equals("北京/中国移动"));
        assertEquals("13800138000", text(numbers.getChildAt(0), R.id.time));
        assertEquals("010-12345678", text(numbers.getChildAt(1), R.id.time));
        ListView history = page(info, 1);
        assertEquals(1, history.getAdapter().getCount());
        View call = history.getAdapter().getView(0, null, history);
        assertEquals("13800138000", text(call, R.id.subtitle));
        assertEquals("1分15秒", text(call, R.id.numZorView));
    }

    @Test
    public void shareOpensAnSmsToTheNumberWithOrWithoutAPhoto() {
        h9_win_NumberInfo info = openNumberInfo("李四");
        info.findViewById(R.id.h9c_fas_share).performClick();
        Intent sms = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("smsto:13900000009", sms.getDataString());
        ContentValues photo = new ContentValues();
        photo.put("photo_id", 7);
        // Giving 王五 a photo_id sends the share down its photo path. The SMS must still go to the
        // number.
        PhoneProviders.contacts.update(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, photo, "display_name = '王五'", null);
        info = openNumberInfo("王五");
        info.findViewById(R.id.h9c_fas_share).performClick();
        assertEquals("smsto:13912345678", shadowOf(info).getNextStartedActivity().getDataString());
    }
}
