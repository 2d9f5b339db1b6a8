/*
 * Drives the dial tab. A keypad appends characters to a Button used as the number display, and the
 * call log list, balance label, top advertisement and dial-board style sit around it. onResume
 * reloads the call log through CallLogQueryHandler, recomputes the keypad/top-panel state and
 * refreshes the SIP status. SIP login and logout rewrite the active flag of every row in the local
 * accounts table, then broadcast restart or unregister intents to the SIP service. sipStatus,
 * sipButton, statusChecks and manualOffline are shared between Do_Sip_ZhuangTai and
 * refreshSipStatus. Balance fetches run on a new thread that reports to BalanceHandler, and
 * statusReceiver is registered only between onStart and onStop.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import h9s2017.g4zft.R;
import h9s2017.g4zft.adapter.h9_adp_Tab_Dial_CallLog;
import h9s2017.g4zft.adapter.h9_adp_Tab_Dial_ContactList;
import app.callhelper.ActionRouter;
import app.callhelper.CallDispatcher;
import app.callhelper.CommonUtils;
import app.callhelper.MessageHelper;
import app.callhelper.PrefsStore;
import app.callhelper.h9_application;
import h9s2017.g4zft.ocx.DialogBuilder;
import h9s2017.g4zft.sip0000api.SipProfile;
import h9s2017.g4zft.sip0000publiccs.SipDatabaseHelper;
import h9s2017.g4zft.sip0000utils.SipAccountInfo;
import h9s2017.g4zft.sip0000utils.SipAccountUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "SimpleDateFormat", "HandlerLeak", "NewApi" })

public class h9_win_Tab_Dial extends Activity {

  Context context; 
  List callLogs;
  List seenNumbers;
  // A Button used as a read-only display: its text is the number being dialed.
  Button numberField;
  h9_adp_Tab_Dial_ContactList contactAdapter;
  private AsyncQueryHandler queryHandler;
  h9_adp_Tab_Dial_CallLog callLogAdapter;
  ListView callLogList;
  ListView contactList;
  private RelativeLayout keypadLayout;
  ImageView topAdView;
  private ImageButton deleteButton; 
  h9_application app;
  int refreshCount = 0;
  String balanceText = "***";
  String balanceDisplay = "***";
  ImageButton sipButton;

  // Created in onCreate with one sound loaded under key 0 in soundIds, and released in onDestroy.
  private SoundPool soundPool;
  private Map soundIds = new HashMap();
  private AudioManager audioManager = null;

  // Set to true in onCreate just before initTask is scheduled.
  boolean initialized = false;
  final Handler handler = new Handler(); 
  // DialRefreshTask, posted on handler 200 ms after onCreate.
  private final Runnable initTask = new DialRefreshTask(this); 


  void handleScroll(int firstVisibleItem) {
  }

  // Builds a new adapter and attaches fresh click, long-click and scroll listeners on every call,
  // replacing the previous ones.
  void showCallLogs(List callLogs) {
    callLogAdapter = new h9_adp_Tab_Dial_CallLog(this, callLogs);
    callLogList.setAdapter(callLogAdapter);
    callLogList.setOnItemClickListener(new CallLogItemClickListener(this));
    callLogList.setOnItemLongClickListener(new CallLogItemLongClickListener(this));
    callLogList.setOnScrollListener(new CallLogScrollListener(this));
}

  // First removes call-log rows whose number is "-1", "-2" or empty from the system call log
  // itself, so those entries disappear from the device permanently, not just from this list. It
  // then starts the asynchronous query, shows the cached balance and decides whether to fetch the
  // balance remotely.
  private void reloadCallLogs() {
    getContentResolver().delete(
        CallLog.Calls.CONTENT_URI,
        " NUMBER='-1' or " + " NUMBER='-2' or " + " NUMBER='' ", null
    );
    final Uri uri = CallLog.Calls.CONTENT_URI;
    final String projection[] = { 
        CallLog.Calls.DATE, 
        CallLog.Calls.NUMBER,
        CallLog.Calls.TYPE, 
        CallLog.Calls.CACHED_NAME, 
        CallLog.Calls._ID }; 
    // Keeps only numbers that start with a digit or a plus sign. The sort string below appends
    // "limit 200", which depends on the provider passing the ORDER BY text straight into SQL.
    final String where = 


        " NUMBER like'1%'" + " or NUMBER like'2%'" + " or NUMBER like'3%' " + " or NUMBER like'4%' "
            + " or NUMBER like'5%' " + " or NUMBER like'6%' " + " or NUMBER like'7%' "
            + " or NUMBER like'8%' " + " or NUMBER like'9%' " + " or NUMBER like'0%'  " + " or NUMBER like'+%'  "
    
    ;
    final String[] whereParams = null;
    final String orderby = " date DESC  limit 200 offset 0  ";
    queryHandler.startQuery(0, null, uri, projection, where, whereParams, orderby);
    
    
    updateBalance();


    // A remote refresh is on by default only when APPSP_ARYUE is the string "true"; a stored
    // USET_ARYUE boolean overrides that default. For example, APPSP_ARYUE "false" with USET_ARYUE
    // unset means no refresh.
    boolean shouldQueryRemote = false;
    String aryue = PrefsStore.getString(context, "APPSP_ARYUE", "true");
    if(aryue.equals("true")) {
      shouldQueryRemote = true;
    } 
    shouldQueryRemote = PrefsStore.getBoolean(context, "USET_ARYUE",shouldQueryRemote);

    if(shouldQueryRemote) {
      refreshBalance();
    }
    
  }

  
  // Only numbers of five or more characters are routed: "12345" is dialed, while "1234" does
  // nothing.
  public void Do_CallOut_phone_view(View view) {
    if(numberField.getText().toString().length()>=5){

     CallDispatcher.routeCall(context, "", numberField.getText().toString(),  0, false);
  
   }
    
    
  }
  // Each key's tag holds the character it appends. Any exception, such as a key with no tag, is
  // swallowed and leaves the number unchanged. updateDialState also runs from the text watcher, so
  // it runs twice per key press.
  public void Do_DialNum(View view) { 
    try {
      String str = numberField.getText().toString();  
      numberField.setText(str + view.getTag().toString());
      updateDialState();
    } catch (Exception e) {
    }
  } 
  // On an empty number nothing is removed, but the dial state is still refreshed.
  public void Do_DialNumDel(View view) {
    String str = numberField.getText().toString();
    if (str.length() > 0)  numberField.setText(str.substring(0, str.length() - 1));
    updateDialState(); 
    }  
  
  // The tapped view's tag holds the action string; for the top ad, loadTopAds stores it from the
  // ad's "fdo" field.
  public void Do_DialTopAD(View view) {
    ActionRouter.runAction(context, view.getTag().toString());
  }
  

  
  
  public void Do_PaoMaDeng(View view) {
    ActionRouter.runAction(context, view.getTag().toString());  
  }
  
  public void Do_Dial_TopRight_Yue_Refresh(View view) {
    refreshBalance();
  }
  
  // USET_SipSet "false" means callback mode and anything else means direct dial. The toggle flips
  // the stored value, swaps the icon to match and shows a toast naming the new mode.
  public void Do_Dial_HideKEY(View view) { 

      String  sipSet = PrefsStore.getString(context, "USET_SipSet", "true"); 
     if(sipSet.equals("false")) {
       PrefsStore.saveString(context, "USET_SipSet", "true");
       ( (ImageButton) findViewById(R.id.h9_win_tab_dial_num_tview_HIDE) ).setImageResource(
           R.drawable.h9_win_tab_dial_num_display_tview_hide_ios);

       MessageHelper.showToast(context, false, "已切换为 直拨！");
     
    } else {
      ( (ImageButton) findViewById(R.id.h9_win_tab_dial_num_tview_HIDE) ).setImageResource(
      R.drawable.h9_win_tab_dial_num_display_tview_hide_ios_sip);
      
      PrefsStore.saveString(context, "USET_SipSet", "false");
      MessageHelper.showToast(context, false,"已切换为 回拨！");
  
    }
    
    
  }

  // Chooses between four cases. In callback mode it shows the callback status. If the service
  // switch APPSP_Setting_SiPisOn is "false", it shows a maintenance dialog. If sipStatus is not
  // the unlocked-account text, it logs in and clears manualOffline. Otherwise it asks before going
  // offline. The third case relies on sipButton having already been found by refreshSipStatus.
  public void Do_Sip_ZhuangTai(View view) {
    if (PrefsStore.getString(context, "USET_SipSet", "true").equals("false")) {
      sipButton = (ImageButton) findViewById(R.id.sip_set_autologin_btn_open);
      sipButton.setImageResource(R.drawable.sip_set_autologin_btn_open);
      ((TextView) findViewById(R.id.h9_win_tab_dial_num_yue_text_sipstatus)).setText("回拨启用");
    } else if (PrefsStore.getString(context, "APPSP_Setting_SiPisOn", "true").equals("false")) {
      MessageHelper.showInfoDialog(context, "系统提示",
          "你好，由于系统维护，直拨服务暂停服务，请稍后再试…", "确定");
    } else if (!sipStatus.equals(context.getString(R.string.account_unlocked))) {
      loginSip();
      sipButton.setImageResource(R.drawable.sip_set_autologin_btn_close);
      manualOffline = false;
    } else {
      // ask before taking the direct-dial service offline
      DialogBuilder.build(context, "确认离线？", "点击确定直拨服务暂时离线", "离线",
          new DialOfflineListener(this), new String[] { "取消" }, null, false).show();
    }
  }

  
  

  // Ads are reloaded only when the keypad goes from hidden to visible, not on every call.
  public void showKeypad() {
    if (keypadLayout.getVisibility() != View.VISIBLE) {
        keypadLayout.setVisibility(View.VISIBLE);
        loadTopAds();
      }
    }
  
  public void hideKeypad() {
    if (keypadLayout.getVisibility() != View.GONE) {
      keypadLayout.setVisibility(View.GONE);
    }
  }
  
  // Broadcasts sentTXT "0" while a number is entered and "1" when it is empty, and hides the top
  // panel while typing. The empty branch re-shows the top panel but leaves topAdView as it was.
  public void updateDialState() {
    if (numberField.getText().length() > 0)
    {
      topAdView.setVisibility(View.GONE);
      
      Intent s_intent = new Intent();
      s_intent.setAction("h9s2017.g4zft.callsip_TabDo_Input");
      s_intent.putExtra("sentTXT", "0");
      sendBroadcast(s_intent);
      
      RelativeLayout topPanel =  (RelativeLayout) findViewById(R.id.h9_win_tab_dial_top_panel);
      topPanel.setVisibility(View.GONE);
      
    }
    else
    { 
      Intent s_intent = new Intent();
      s_intent.setAction("h9s2017.g4zft.callsip_TabDo_Input");
      s_intent.putExtra("sentTXT", "1");
      sendBroadcast(s_intent);
      RelativeLayout  topPanel =  (RelativeLayout) findViewById(R.id.h9_win_tab_dial_top_panel);
      topPanel.setVisibility(View.VISIBLE); 
      
       
    }

  }
  
  
 
  
  
  
  
  
  
  
  

  // Shows nothing unless APPSP_Media_DialTop_Show is true. Otherwise it parses the stored ad list
  // and picks one entry at random; bad JSON or a missing field hides the ad view.
  public void loadTopAds() {  
    boolean showTopAd = PrefsStore.getBoolean(context,"APPSP_Media_DialTop_Show",false); 
    
    if (!showTopAd) {
      topAdView.setVisibility(View.GONE); 
    } else {
      String jsonString = PrefsStore.getString(this, "APPSP_Style_DialTopAdList", "");
      JSONArray jsonArr;
      try {
        jsonArr = new JSONArray(jsonString);

        if (jsonArr.length() > 0) {
          // Scaling Math.random into the list length and truncating keeps the index in range: with
          // three ads it yields 0, 1 or 2.
          int selectedAd = (int) (Math.random() * jsonArr.length());
          JSONObject ad = (JSONObject) jsonArr.get(selectedAd);
          // The tag is what Do_DialTopAD later passes to ActionRouter.
          topAdView.setTag(ad.getString("fdo"));
          h9_application app = (h9_application) getApplication();
          ImageLoader.getInstance().displayImage(
              CommonUtils.resolveImageUrl(context, ad.getString("Furl")), topAdView, app.getImageOptions());
        } else {
          topAdView.setVisibility(View.GONE);
        }
      } catch (JSONException e) {
        topAdView.setVisibility(View.GONE);
      }  
    }

  }
  
  public void loadDialBoard() {
    String  dialBoardStyle = PrefsStore.getString(this, "APPSP_Style_DialBord", "");
    String styleParts  [] =  dialBoardStyle.split("⊙");
    if (styleParts.length >=3) {
      if (styleParts[2].startsWith("#")) {
        ImageView dialBoard = (ImageView)findViewById(R.id.h9_win_tab_dial_num_dis); 
        dialBoard.setBackgroundColor(Color.parseColor(styleParts[2]));
      } else if (styleParts[2].startsWith("http://")) {
        h9_application app = (h9_application) getApplication();
        ImageLoader.getInstance().displayImage(CommonUtils.resolveImageUrl(context, styleParts[2]),
            (ImageView)findViewById(R.id.h9_win_tab_dial_num_dis), app.getImageOptions());
      }     
    }

  }

  
  
  
  // UINF_Yue_sipon "0" hides the SIP button and status text entirely and skips all login logic.
  public void refreshSipStatus() {
    String sipOn = PrefsStore.getString(context, "UINF_Yue_sipon", "1");
    if(sipOn.equals("0")){
      sipButton=(ImageButton)findViewById(R.id.sip_set_autologin_btn_open);
      sipButton.setVisibility(View.GONE);
      TextView hidden = (TextView) findViewById(R.id.h9_win_tab_dial_num_yue_text_sipstatus);
      hidden.setVisibility(View.GONE);
      return;
    } 
    String appPref = PrefsStore.getString(context, "USET_SipSet", "true");
    // Any value other than "false", including a missing one read as "true", counts as direct dial.
    boolean isSipOn = appPref.equals("false") ? false : true;
    if (!isSipOn) {
      sipButton=(ImageButton)findViewById(R.id.sip_set_autologin_btn_open);
      sipButton.setImageResource(R.drawable.sip_set_autologin_btn_open);
      TextView  sipStatusText = (TextView) findViewById(R.id.h9_win_tab_dial_num_yue_text_sipstatus);
      sipStatusText.setText("回拨启用");
      
    } else {
      // On the first resume, the status flash starts after 100 ms. On later resumes, the first SIP
      // profile's state is checked instead, and the code logs in again unless the user took it
      // offline manually. With no profile yet, no account (id -1) is asked for: it reads offline.
      statusChecks  ++ ;
      // statusChecks only counts visits to this direct-dial branch, so "first" means the first
      // such resume, not the first resume overall.
      if(statusChecks==1){
        sipButton=(ImageButton)findViewById(R.id.sip_set_autologin_btn_open);
        sipState = true;
        delayHandler.postDelayed(flashTask, 100);
      } else {
        ArrayList profiles = SipProfile.getAllProfiles(context, false, new String[] { "id", "acc_id",
             "active", "display_name", "wizard" });

        SipAccountInfo accountInfo = SipAccountUtils.getAccountInfo(context,
            profiles.isEmpty() ? -1 : (int) ((SipProfile) profiles.get(0)).id);

        if (!context.getString(R.string.account_unlocked).equals(accountInfo.statusText) && !manualOffline) {
          loginSip();
          sipButton.setImageResource(R.drawable.sip_set_autologin_btn_close);
        }
      }
    }
    
    


  }

  
  // Clears the active flag on every account row in the SIP database (helper version 34). It then
  // broadcasts a service restart and an unregister request that names this activity as
  // outgoing_activity, and finally sets sipStatus to the offline text.
  public void logoutSip() {
      
    String active = "0";
    String dbName = getString(R.string.database_name);
    SipDatabaseHelper dbHelper = new SipDatabaseHelper(context, dbName, 34);
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    db.execSQL("update accounts set  active='" + active
        + "' ");
    db.close();
    sendBroadcast(new Intent("h9s2017.g4zft.sip0000service.ACTION_SIP_REQUEST_RESTART"));
    Intent intent = new Intent("h9s2017.g4zft.sip0000service.ACTION_OUTGOING_UNREGISTER");
    intent.putExtra("outgoing_activity", new ComponentName(context, context.getClass()));
    sendBroadcast(intent);  

    sipStatus = "离线";
  }
  
  // Runs flashTask; refreshSipStatus schedules it 100 ms after the first direct-dial check.
  final Handler delayHandler = new Handler();
  boolean sipState = false;
  String sipStatus = "";
  // While true, refreshSipStatus will not log back in automatically; Do_Sip_ZhuangTai resets it
  // when the user logs in by hand.
  boolean manualOffline = false;
  int tick = 0;
  private int statusChecks = 0;
  
  
  // Always logs out first, so the service is restarted from an inactive state before the accounts
  // are switched back on. It also wipes the "audio" preferences and marks every account row
  // active, then requests a restart. sipStatus holds the logging-in text until something else
  // updates it.
  public void loginSip() {
    logoutSip();
    
    sipStatus = "登录中...";
    SharedPreferences audioPrefs = getSharedPreferences("audio", Context.MODE_PRIVATE);
    audioPrefs.edit().clear().commit(); 
    String active = "1";
    String dbName = getString(R.string.database_name);
    SipDatabaseHelper dbHelper = new SipDatabaseHelper(this, dbName, 34);
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    db.execSQL("update accounts set  active='" + active
        + "' ");
    db.close();
    sendBroadcast(new Intent("h9s2017.g4zft.sip0000service.ACTION_SIP_REQUEST_RESTART"));

  }
  
  
  
  
  
  
  final Runnable flashTask = new SipStatusUpdater(this);
  
  
  // Shows the cached, formatted balance from preferences; if nothing is stored, only the label is
  // shown.
  public void updateBalance() { 
      String ye_txt = "余额："+ PrefsStore.getString(context, "UINF_Yue_Money_FM", "");  
      ((TextView)findViewById(R.id.yue)).setText(ye_txt);
    
 
  }
  
  // Works as a toggle. If the label already reads the refreshing text, it stops the spinning icon
  // and restores the cached balance without starting another fetch. Otherwise it shows the
  // refreshing text, spins the icon and starts BalanceTask on a new thread that reports to
  // BalanceHandler.
  public void refreshBalance() {
    TextView bText = (TextView) findViewById(R.id.yue); 
    if(bText.getText().equals("正在刷新…")) {
      View refreshIcon = findViewById( R.id.refresh_txt);
      refreshIcon.clearAnimation();
      updateBalance();
    } else {

      String ye2_txt = "正在刷新…";
      
      ((TextView)findViewById(R.id.yue)).setText(ye2_txt);
      Animation rotateAnimation=AnimationUtils.loadAnimation(this,R.anim.rotate_refresh);
      View refreshIcon = findViewById( R.id.refresh_txt);
      refreshIcon.startAnimation(rotateAnimation);
    
      BalanceHandler handler =new BalanceHandler(this);
      final BalanceTask task = new BalanceTask(this, handler);
      new Thread(task).start();
    }    

    
  }
   
  // DialActionReceiver; it hears the two tab-foot actions registered in onStart.
  private BroadcastReceiver statusReceiver =  new DialActionReceiver(this);  

  @Override
  public void onCreate(final Bundle instance) {
    super.onCreate(instance);
    setContentView(R.layout.h9_win_tab_dial);
    
    context= this;
    app = (h9_application) getApplication();
    contactList = (ListView) findViewById(R.id.contactList);
    keypadLayout = (RelativeLayout) findViewById(R.id.h9_win_tab_dial_num_lview_show);
    callLogList = (ListView) findViewById(R.id.callLogList);
    // Created here so it exists before onResume calls reloadCallLogs.
    queryHandler = new CallLogQueryHandler(h9_win_Tab_Dial.this, this.getContentResolver());
    topAdView = (ImageView) findViewById(R.id.h9_win_tab_dial_top_ad);
     
    initialized = true;
    handler.postDelayed(initTask, 200);

    audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
    // Allows up to 11 simultaneous streams on the system stream; the single sound is stored under
    // key 0.
    soundPool = new SoundPool(11, AudioManager.STREAM_SYSTEM, 5);
    soundIds.put(0, soundPool.load(this, R.raw.deng, 0));

    numberField = (Button) findViewById(R.id.h9_win_tab_dial_num_dis_check);
    
    topAdView.setVisibility(View.GONE);  
    // Every change to the number, whether from a key, a delete or a clear, re-runs
    // updateDialState.
    numberField.addTextChangedListener(new TextWatcher() {
      public void afterTextChanged(Editable s) {

      }

      public void beforeTextChanged(CharSequence cs, int start, int count, int after) {

      }

      public void onTextChanged(CharSequence cs, int start, int before, int count) {
        updateDialState();
      }
    });

    deleteButton = (ImageButton) findViewById(R.id.imageButton_tab_phone);
    // A second watcher on the same field; DialSearchWatcher receives each change too.
    numberField.addTextChangedListener(new DialSearchWatcher(this));
    // A long press on the delete key is handled by ClearDialLongClickListener.
    deleteButton.setOnLongClickListener(new ClearDialLongClickListener(this));

    loadTopAds();
    loadDialBoard();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every return to the tab: reload the call log and balance, sync the keypad state with
    // the current number, then update the SIP status.
    reloadCallLogs();
    updateDialState();
    refreshSipStatus();
  }

  @Override
  protected void onStart() {
    super.onStart();
    IntentFilter f = new IntentFilter();

    f.addAction("h9s2017.g4zft.callout_tabfootbtn");  
    f.addAction("h9s2017.g4zft.tab_foot_addcontect");

    // Registered in onStart and unregistered in onStop, so tab-foot broadcasts are only handled
    // while the activity is visible.
    registerReceiver(statusReceiver, f);

  }

  @Override
  protected void onStop() {
    super.onStop();
    unregisterReceiver(statusReceiver);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the sounds loaded in onCreate; the pool cannot be used after this.
    soundPool.release();
  }
 
}
