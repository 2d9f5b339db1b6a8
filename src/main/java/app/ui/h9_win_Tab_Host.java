/*
 * Builds the app's main tab screen and drives its SIP account lifecycle. onCreate makes one tab
 * per entry of three comma-separated preference lists (names, icons, class names), colours the
 * default tab, shows an update prompt when a newer version code is stored, and starts services and
 * a fetch thread. onResume sends the user to login when no user ID is stored; otherwise it shows a
 * random top scrolling message and, unless the SIP setting is "false", activates accounts once and
 * starts a SIP worker thread, which onPause interrupts. The static appContext is set in onCreate
 * and read by most later methods, so they need onCreate to have run first.
 */
package app.ui;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import h9s2017.g4zft.R;
import h9s2017.g4zft.adapter.IconResolver;
import app.callhelper.ActionRouter;
import app.callhelper.CommonUtils;
import app.callhelper.MessageHelper;
import app.callhelper.PrefsStore;
import app.callhelper.ServerConfig;
import app.callhelper.h9_application;
import app.widget.ScreenMetrics;
import app.widget.h9_AutoScrollText;
import app.widget.h9_TabHost;
import h9s2017.g4zft.sip0000api.SipProfile;
import h9s2017.g4zft.sip0000api.SipServiceApi;
import h9s2017.g4zft.sip0000publiccs.SipDatabaseHelper;
import h9s2017.g4zft.sip0000utils.SipPreferences;
import h9s2017.g4zft.sv.h9_autouinfo;
import h9s2017.g4zft.sv.h9_down_bgmusic;
import h9s2017.g4zft.sv.h9_sv_T9Service;
import h9s2017.g4zft.sv.lds_service;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class h9_win_Tab_Host extends TabActivity {
    /**
     * Null until onCreate assigns this activity; the preference reads in the SIP, resume and
     * destroy paths all go through it.
     */
    static Context appContext = null;
    private BroadcastReceiver tabReceiver = new CallReceiver(this);
    int currentIndex = 0;
    h9_TabHost tabHost = null;
    private TabWidget tabWidget = null;
    TextView[] tabIconViews = null;
    TextView[] tabNameViews = null;
    /**
     * Replaced in initTabs by the stored default-tab index, so the 2 only lasts until then.
     */
    int selectedTab = 2;
    int normalTextColor = 0;
    int selectedTextColor = 0;
    int normalIconColor = 0;
    int selectedIconColor = 0;
    String sipAccountText = "";
    RelativeLayout connectPanel = null;
    RelativeLayout footerPanel = null;
    h9_AutoScrollText topScrollText = null;
    private SipPreferences sipSettings = null;
    SipServiceApi sipApi = null;
    private boolean accountQueried = false;
    private boolean sipActive = false;
    /**
     * Counts calls to resumeSip; only the first one runs activateAccounts.
     */
    private int resumeCount = 0;
    private Thread workerThread = null;
    /**
     * Handed to bindService in activateAccounts.
     */
    private ServiceConnection sipConnection = new SipServiceConnection(this);

    /**
     * Returns selectedTextColor when selected is true, otherwise normalTextColor. Any nonzero
     * index also writes a fixed value under "User_t1" into the preferences named by the tab_color
     * string; index 0 only returns the colour.
     */
    final int resolveColor(int index, boolean selected) {
        if (index != 0) {
            SharedPreferences prefs = getSharedPreferences(getResources().getString(R.string.tab_color), Context.MODE_PRIVATE);
            SharedPreferences.Editor prefEditor = prefs.edit();
            prefEditor.putString("User_t1", "移动");
            prefEditor.commit();
        }
        return selected ? this.selectedTextColor : this.normalTextColor;
    }

    /**
     * Inflates one widget_tab indicator, fills its icon and label text views, and adds a tab whose
     * content is the given activity intent.
     */
    private void addTab(String label, int index, Intent intent, String iconText, int iconColor, int labelColor) {
        View tabView = LayoutInflater.from(this.tabHost.getContext()).inflate(R.layout.widget_tab, null);
        ((TextView) tabView.findViewById(R.id.tab_icon)).setText(iconText);
        ((TextView) tabView.findViewById(R.id.tab_icon)).setTextColor(iconColor);
        ((TextView) tabView.findViewById(R.id.tab_label)).setText(label);
        ((TextView) tabView.findViewById(R.id.tab_label)).setTextColor(labelColor);
        // The tab tag is the position as text, so the third tab is tagged "2".
        TabHost.TabSpec spec = this.tabHost.newTabSpec(String.valueOf(index)).setIndicator(tabView).setContent(intent);
        this.tabHost.addTab(spec);
    }

    private void initTabs() {
        // A stored value that is not an integer makes parseInt throw here, before any tab is
        // added.
        String def_s_tab = PrefsStore.getString(this, "APPSP_Tab_DefSelectID", "0");
        this.selectedTab = Integer.parseInt(def_s_tab);
        String all_names = PrefsStore.getString(this, "APPSP_Tab_List_Name", "");
        // The three lists line up by position, so the icon and class lists need at least as many
        // entries as the name list. An empty name list still splits into one empty entry, so the
        // loop runs once. Example: names "A,B,C" with default "1" gives three tabs, and only the
        // second uses the selected colours.
        String[] tags_msg = all_names.split(",");
        String all_icos = PrefsStore.getString(this, "APPSP_Tab_List_Ico", "");
        String[] tags_ico = all_icos.split(",");
        String all_class = PrefsStore.getString(this, "APPSP_Tab_List_Class", "");
        String[] tags_class = all_class.split(",");
        for (int i = 0; i < tags_msg.length; i++) {
            int nColor = this.normalTextColor;
            int nIConColor = this.normalIconColor;
            if (i == this.selectedTab) {
                nColor = this.selectedTextColor;
                nIConColor = this.selectedIconColor;
            }
            try {
                // "[pkname]" in a stored class name is replaced by ServerConfig.packageName before
                // Class.forName. If the class or icon lookup fails, that position is skipped, so
                // later tabs sit one index lower than their list entry.
                addTab(tags_msg[i], i, new Intent(this, Class.forName(tags_class[i].replace("[pkname]", ServerConfig.packageName))), IconResolver.resolveIcon(this, tags_ico[i]), nColor, nIConColor);
            } catch (ClassNotFoundException e) {
            } catch (Resources.NotFoundException e2) {
            }
        }
        this.tabHost.setLocked(true);
        // The tab-change listener is not attached until setupTabViews, so selecting the tab here
        // does not fire it; currentIndex is set by hand instead.
        setCurrentIndex(this.selectedTab);
        this.tabHost.setCurrentTab(this.selectedTab);
        h9_application mapp = (h9_application) getApplication();
        TextView icon_play = (TextView) findViewById(R.id.play_pause);
        icon_play.setTypeface(mapp.getFontAwesome());
        TextView icon_dh = (TextView) findViewById(R.id.icon_dh);
        icon_dh.setTypeface(mapp.getFontAwesome());
    }

    private void setupTabViews() {
        // Sized from the widget's children, i.e. the tabs actually added. Icons whose list entry
        // starts with "icons_" get the icon font, all others get FontAwesome.
        int tabCount = this.tabWidget.getChildCount();
        this.tabIconViews = new TextView[tabCount];
        this.tabNameViews = new TextView[tabCount];
        String all_icos = PrefsStore.getString(this, "APPSP_Tab_List_Ico", "");
        String[] tags_ico = all_icos.split(",");
        for (int i = 0; i < this.tabIconViews.length; i++) {
            LinearLayout tabView = (LinearLayout) this.tabWidget.getChildAt(i);
            this.tabIconViews[i] = (TextView) tabView.findViewById(R.id.tab_icon);
            this.tabNameViews[i] = (TextView) tabView.findViewById(R.id.tab_label);
            h9_application mapp = (h9_application) getApplication();
            if (tags_ico[i].startsWith("icons_")) {
                this.tabIconViews[i].setTypeface(mapp.getIconFont());
            } else {
                this.tabIconViews[i].setTypeface(mapp.getFontAwesome());
            }
        }
        this.tabHost.setOnTabChangedListener(new TabChangeListener(this));
        // Only the first tab gets this extra click listener.
        getTabWidget().getChildAt(0).setOnClickListener(new HostTabClickListener(this));
    }

    /**
     * Clears the "audio" preferences, then starts the "StartSip" thread. It is kept in
     * workerThread so pauseSip can interrupt it.
     */
    private void restartSip() {
        SharedPreferences prefs = getSharedPreferences("audio", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.clear().commit();
        this.workerThread = new SipServiceThread(this, "StartSip");
        this.workerThread.start();
    }

    /**
     * The first time has_already_setup is false, this clears the app-setting preferences and
     * resets SIP defaults. The account query runs at most once per activity instance, and any
     * exception from it is ignored. It needs sipSettings and appContext to be set already.
     */
    final void initSetup() {
        boolean freshStart = !this.sipSettings.getBoolean("has_already_setup", false);
        this.sipSettings.setBoolean("has_already_setup", true);
        if (freshStart) {
            SharedPreferences prefs = appContext.getSharedPreferences(appContext.getString(R.string.key_app_setting), Context.MODE_PRIVATE);
            prefs.edit().clear().commit();
            this.sipSettings.resetAllDefaults();
        }
        this.sipSettings.setBoolean("has_already_setup", true);
        if (!this.accountQueried) {
            try {
                Cursor cursor = getContentResolver().query(SipProfile.ACCOUNT_URI, new String[]{"id"}, null, null, null);
                if (cursor != null) {
                    cursor.getCount();
                }
                cursor.close();
            } catch (Exception e) {
            }
            this.accountQueried = true;
        }
    }

    /**
     * Does nothing when the SIP setting is "false". Otherwise it marks every row in accounts
     * inactive in the version-34 database, then broadcasts a SIP restart and an
     * outgoing-unregister request that names appContext's class.
     */
    private void deactivateAccounts() {
        boolean sipOff = PrefsStore.getString(appContext, "APPSP_Setting_SiPisOn", "true").equals("false");
        if (!sipOff) {
            SipDatabaseHelper dbHelper = new SipDatabaseHelper(this, getString(R.string.server_db_name), 34);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            db.execSQL("update accounts set  active='0' ");
            db.close();
            sendBroadcast(new Intent("h9s2017.g4zft.sip0000service.ACTION_SIP_REQUEST_RESTART"));
            Intent unregisterIntent = new Intent("h9s2017.g4zft.sip0000service.ACTION_OUTGOING_UNREGISTER");
            unregisterIntent.putExtra("outgoing_activity", new ComponentName(appContext, appContext.getClass()));
            sendBroadcast(unregisterIntent);
        }
    }

    /**
     * Runs the action stored in the view's tag; setupTopScroll sets that tag to the chosen
     * message's "fdo" value, so a view with no tag fails here.
     */
    public void Do_PaoMaDeng(View v) {
        ActionRouter.runAction(appContext, v.getTag().toString());
    }

    /**
     * Runs UCenter2LoadTask on a new thread and passes it the handler that receives its results.
     */
    public void startFetchTask() {
        UCenterHandler uCenterHandler = new UCenterHandler(this);
        Thread thread = new Thread(new UCenter2LoadTask(this, uCenterHandler));
        thread.start();
    }

    public void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    public void onStatusText(String status) {
        MessageHelper.showToast(this, false, status);
    }

    /**
     * The style preference splits on "⊙" into five fields: an enabled flag, text size, background
     * colour, text colour, and speed digits. With fewer than five fields the scroll text stays
     * hidden and the box is left as it was. Only JSONException is caught, so a bad size or colour
     * throws.
     */
    public void setupTopScroll() {
        String cTop_Style = PrefsStore.getString(this, "APPSP_TopSCtxt_Style", "");
        String[] tags_Top_Style = cTop_Style.split("⊙");
        this.topScrollText = (h9_AutoScrollText) findViewById(R.id.tScrollTXT);
        this.topScrollText.setVisibility(View.GONE);
        this.topScrollText.initScroll(getWindowManager(), Color.parseColor("#ffffff"), 0.8f);
        if (tags_Top_Style.length >= 5) {
            boolean disabled = tags_Top_Style[0].equals("false");
            if (disabled) {
                findViewById(R.id.topScroll_box).setVisibility(View.GONE);
                return;
            }
            String cTop_Txt = PrefsStore.getString(this, "APPSP_TopSCtxt_List", "");
            try {
                JSONArray obj = new JSONArray(cTop_Txt);
                // Math.random() is below 1, so cRnd is always below the length. On an empty array
                // it is 0 and the else branch hides the box.
                int cRnd = (int) (Math.random() * obj.length());
                if (obj.length() > 0) {
                    JSONObject cItem = (JSONObject) obj.get(cRnd);
                    findViewById(R.id.topScroll_box).setVisibility(View.VISIBLE);
                    this.topScrollText.setText(cItem.getString("txts"));
                    this.topScrollText.setVisibility(View.VISIBLE);
                    this.topScrollText.setTextSize(Integer.parseInt(tags_Top_Style[1]));
                    this.topScrollText.setBackgroundColor(Color.parseColor(tags_Top_Style[2]));
                    this.topScrollText.setTag(cItem.getString("fdo"));
                    // The speed field holds the digits after the decimal point: "8" gives 0.8 and
                    // "25" gives 0.25.
                    this.topScrollText.initScroll(getWindowManager(), Color.parseColor(tags_Top_Style[3]), Float.parseFloat("0." + tags_Top_Style[4]));
                    this.topScrollText.startScroll();
                } else {
                    findViewById(R.id.topScroll_box).setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                findViewById(R.id.topScroll_box).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Skipped when the SIP setting is "false". Otherwise it clears the "audio" preferences,
     * creates sipSettings, allows sensor rotation unless prevent_screen_rotation is set, binds the
     * SIP service with auto-create, marks every account active, and broadcasts a SIP restart.
     */
    public void activateAccounts() {
        boolean sipOff = PrefsStore.getString(appContext, "APPSP_Setting_SiPisOn", "true").equals("false");
        if (!sipOff) {
            SharedPreferences prefs = getSharedPreferences("audio", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefEditor = prefs.edit();
            prefEditor.clear().commit();
            this.sipSettings = new SipPreferences(this);
            boolean prevent_screen_rotation = this.sipSettings.getBooleanPref("prevent_screen_rotation");
            if (!prevent_screen_rotation) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
            bindService(new Intent("h9s2017.g4zft.sip0000service.SipService").setPackage(getPackageName()), this.sipConnection, Context.BIND_AUTO_CREATE);
            SipDatabaseHelper dbHelper = new SipDatabaseHelper(this, getString(R.string.server_db_name), 34);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            db.execSQL("update accounts set  active='1' ");
            db.close();
            sendBroadcast(new Intent("h9s2017.g4zft.sip0000service.ACTION_SIP_REQUEST_RESTART"));
        }
    }

    /**
     * Clears the application's busy flag on every call. sipSettings is only created in
     * activateAccounts, so the setBoolean call below relies on the first call having run with SIP
     * on.
     */
    public void resumeSip() {
        this.resumeCount++;
        h9_application mapp = (h9_application) appContext.getApplicationContext();
        mapp.setBusy(false);
        if (this.resumeCount == 1) {
            activateAccounts();
        }
        boolean sipOff = PrefsStore.getString(appContext, "APPSP_Setting_SiPisOn", "true").equals("false");
        if (!sipOff) {
            this.sipActive = true;
            this.sipSettings.setBoolean("has_been_quit", false);
            restartSip();
        }
    }

    // The back key sends the app to the background instead of closing it.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN is handled here; repeats and other back events go to super,
        // where onKeyDown also moves the task back.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            moveTaskToBack(true);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void do_callout(View v) {
        Intent intent = new Intent();
        intent.setAction("h9s2017.g4zft.callout_tabfootbtn");
        sendBroadcast(intent);
    }

    /**
     * INVISIBLE hides footerPanel but keeps its layout space, so connectPanel and footerPanel can
     * swap without moving other views.
     */
    public void do_connrct(View v) {
        this.connectPanel.setVisibility(View.VISIBLE);
        this.footerPanel.setVisibility(View.INVISIBLE);
        Intent intent = new Intent();
        intent.setAction("h9s2017.g4zft.tab_foot_addcontect");
        sendBroadcast(intent);
    }

    /**
     * Same panel switch as do_connrct, without sending a broadcast.
     */
    public void do_footcakk_nil(View v) {
        this.connectPanel.setVisibility(View.VISIBLE);
        this.footerPanel.setVisibility(View.INVISIBLE);
    }

    /**
     * The thread is interrupted and dropped only while it is alive; a finished thread stays
     * referenced until restartSip replaces it.
     */
    public void pauseSip() {
        boolean sipOff = PrefsStore.getString(appContext, "APPSP_Setting_SiPisOn", "true").equals("false");
        if (!sipOff) {
            this.sipActive = false;
            if (this.workerThread != null && this.workerThread.isAlive()) {
                this.workerThread.interrupt();
                this.workerThread = null;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean sipOff = PrefsStore.getString(appContext, "APPSP_Setting_SiPisOn", "true").equals("false");
        if (!sipOff) {
            // Only request code 1 triggers a restart broadcast, and only when SIP is on.
            if (requestCode != 1) {
                return;
            }
            sendBroadcast(new Intent("h9s2017.g4zft.sip0000service.ACTION_SIP_REQUEST_RESTART"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout comes before any findViewById, the four colours before
        // initTabs reads them, initTabs before setupTabViews reads the widget's children, and
        // appContext before the PrefsStore reads. The update dialog appears only when the stored
        // server version code is larger than the installed one; for example, installed 12 and
        // stored 13 shows it, while the default 0 never does.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.win_tabhost);
        startService(new Intent(this, lds_service.class));
        appContext = this;
        ScreenMetrics.initScreenSize(this);
        this.topScrollText = (h9_AutoScrollText) findViewById(R.id.tScrollTXT);
        this.topScrollText.setVisibility(View.GONE);
        this.topScrollText.initScroll(getWindowManager(), Color.parseColor("#ffffff"), 0.8f);
        findViewById(R.id.topScroll_box).setVisibility(View.GONE);
        this.tabWidget = (TabWidget) findViewById(android.R.id.tabs);
        this.tabHost = (h9_TabHost) findViewById(android.R.id.tabhost);
        this.normalTextColor = getResources().getColor(R.color.tab_text_normal);
        this.selectedTextColor = getResources().getColor(R.color.tab_text_selected);
        this.normalIconColor = getResources().getColor(R.color.tab_icon_normal);
        this.selectedIconColor = getResources().getColor(R.color.tab_icon_selected);
        initTabs();
        this.connectPanel = (RelativeLayout) findViewById(R.id.footer_dh);
        this.footerPanel = (RelativeLayout) findViewById(R.id.footercButton);
        this.connectPanel.setVisibility(View.VISIBLE);
        this.footerPanel.setVisibility(View.INVISIBLE);
        setupTabViews();
        PackageInfo info = CommonUtils.getPackageInfo(appContext);
        int def_verCode = info.versionCode;
        int ser_verCode = PrefsStore.getInt(appContext, "APPSP_versionCode", 0);
        String versionName = PrefsStore.getString(appContext, "APPSP_versionName", "");
        String versionDoc = PrefsStore.getString(appContext, "APPSP_versionDoc", "");
        if (ser_verCode > def_verCode) {
            MessageHelper.showConfirmDialog(appContext, "发现新版本（" + versionName + "）", versionDoc, "现在更新", "暂不更新", "Do_Update", "", false);
        }
        startService(new Intent(this, h9_sv_T9Service.class));
        startFetchTask();
    }

    @Override
    protected void onDestroy() {
        // The receiver onStart registers on the activity is unregistered here, whether SIP is on or
        // off. Failures from either step are swallowed.
        super.onDestroy();
        // Account deactivation runs only when SIP is on.
        boolean sipOff = PrefsStore.getString(appContext, "APPSP_Setting_SiPisOn", "true").equals("false");
        if (!sipOff) {
            try {
                deactivateAccounts();
            } catch (Exception e) {
            }
        }
        try {
            unregisterReceiver(this.tabReceiver);
        } catch (Exception e2) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.topScrollText.stopScroll();
        pauseSip();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty stored user ID opens the login screen and finishes this activity before any SIP
        // work starts.
        boolean loggedOut = PrefsStore.getString(appContext, "APPSP_UserID", "").equals("");
        boolean loggedOut2 = PrefsStore.getString(appContext, "APPSP_UserID", "").equals("");
        if (loggedOut | loggedOut2) {
            startActivity(new Intent(appContext, h9_Win_login.class));
            finish();
            return;
        }
        setupTopScroll();
        startService(new Intent(this, h9_autouinfo.class));
        startService(new Intent(this, h9_down_bgmusic.class));
        // Runs after the services start, so each resume restarts the SIP worker when SIP is on.
        resumeSip();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered on every onStart, and unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("h9s2017.g4zft.callsip_TabDo_Input");
        filter.addAction("h9s2017.g4zft.callsip_TabDo_TopSCtxt");
        filter.addAction("h9s2017.g4zft.finish");
        filter.addAction("h9s2017.g4zft.callsip");
        filter.addAction("h9s2017.g4zft.callsiphome");
        registerReceiver(this.tabReceiver, filter);
    }
}
