/*
 * Shows the device's phone-number rows as a contact list inside a sliding menu, whose side list
 * offers "全部" plus each named contacts group. onCreate builds the group menu synchronously,
 * creates queryHandler and then starts the first asynchronous phone query; ContactQueryHandler
 * handles the results, not this class. Picking a group arrives as a "SET_DEFAULT_SIG" broadcast,
 * which turns the group into groupWhere and groupParams and reruns queryAllContacts, so those two
 * fields are state shared by the receiver and the query. queryContacts runs a keyword search with
 * the same columns and order but ignores the group restriction, and the receiver stays registered
 * from onCreate to onDestroy.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import h9s2017.g4zft.R;
import h9s2017.g4zft.adapter.h9_adp_ContactMenuList;
import h9s2017.g4zft.adapter.h9_adp_Tab_ContactList;
import app.callhelper.PinyinConverter;
import app.callhelper.JsonUtils;
import app.callhelper.PrefsStore;
import app.callhelper.h9_application;
import app.widget.ButtonLayoutCallback;
import app.widget.ListEntry;
import app.widget.MenuHorizontalScrollView;
import app.widget.h9_pb_QuickAlphabeticBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressLint({ "HandlerLeak", "UseSparseArrays", "DefaultLocale" })
public class h9_win_Tab_Contact extends Activity {
  PinyinConverter pinyinHelper; 
  Map entries = null;
  Context context; 
  List contactItems;
  // Holds the two pages handed to menuScroll: a transparent blank page first, then the contact
  // panel.
  private View[] pages;
  AsyncQueryHandler queryHandler; 
  private LayoutInflater inflater;
  MenuHorizontalScrollView menuScroll;
  private h9_adp_ContactMenuList menuAdapter;
  private ListView menuList;
  private View contactPanel;
  private ListView contactList;
  h9_adp_Tab_ContactList contactAdapter;
  private Button button;
  private h9_pb_QuickAlphabeticBar alphaBar;
  String searchText = "";
  // The group picked in the groups menu, as a restriction of queryAllContacts; null for "全部".
  String groupWhere = null;
  // Contact ids bound one-to-one to the "?" placeholders in groupWhere; it is null exactly when
  // groupWhere is null.
  String[] groupParams = null;


  
  
  // Matches the keyword as a substring of the display name or the number. For example, "13" binds
  // "%13%" to both placeholders, so a row matches if either field contains "13". It uses the same
  // token 0 and null cookie as queryAllContacts, so the handler cannot tell a search result from a
  // full listing.
  void queryContacts(String keyword) {
    final String col[] = { ContactsContract.CommonDataKinds.Phone._ID, 
        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, 
        ContactsContract.CommonDataKinds.Phone.NUMBER,
        ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY, 
        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
        ContactsContract.CommonDataKinds.Phone.PHOTO_ID, 
        ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY
    };

    final String where = 
        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
        + " like ? or "  +
        ContactsContract.CommonDataKinds.Phone.NUMBER
        + " like ?"
        ;
    // An empty keyword binds "%%", which matches every row whose name or number is non-null.
    final String[] whereParams = { "%" + keyword + "%", "%" + keyword + "%" };
    // The LOCALIZED collation sorts by the device locale's rules rather than by raw character
    // codes.
    final String orderBy = ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY
        + " COLLATE LOCALIZED asc";

    final Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
    queryHandler.startQuery(0, null, uri, col, where, whereParams, orderBy);
    
  }

  // Builds a fresh adapter on every call, replacing the previous list contents; the alphabet bar
  // is given the list view so its letters can scroll it.
  void showContacts(List entries) {
    contactAdapter = new h9_adp_Tab_ContactList(this, entries,alphaBar);
    contactList.setAdapter(contactAdapter);
    alphaBar.initPopup(this);
    alphaBar.setListView(contactList);
    // getHeight returns the bar's laid-out height, so this value is only meaningful once the panel
    // has been measured.
    alphaBar.setBarHeight(alphaBar.getHeight());//设定快速滚动条的高度
    alphaBar.setVisibility(View.VISIBLE);  
    contactList.setOnItemClickListener(new ContactItemClickListener(this));
  }

  @SuppressLint("InlinedApi")
  final void queryAllContacts() {
    final Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
    final String col[] = { ContactsContract.CommonDataKinds.Phone._ID, 
        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, 
        ContactsContract.CommonDataKinds.Phone.NUMBER,
        ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY, 
        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
        ContactsContract.CommonDataKinds.Phone.PHOTO_ID, 
        ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY };
    // With no group picked, both are null and every phone row is returned. With a three-member
    // group, this is "contact_id in (?,?,?)" with three ids.
    final String where = groupWhere;
    final String[] whereParams = groupParams;
    final String orderBy = ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY
        + " COLLATE LOCALIZED asc";

    queryHandler.startQuery(0, null, uri, col, where, whereParams, orderBy);
  }
  
  
  
  
  
  // Spins the refresh icon, then runs OnlineListTask on a new background thread;
  // ContactSyncHandler receives what the task reports. Nothing in this class stops the animation.
  private void refreshContacts() {
    Animation rotateAnimation=AnimationUtils.loadAnimation(this, R.anim.rotate_refresh);
    View refreshIcon = findViewById( R.id.refresh_txt);
    refreshIcon.startAnimation(rotateAnimation);

    h9_application app = (h9_application)getApplication();  
    ContactSyncHandler handler =new ContactSyncHandler(this,app); 
    final OnlineListTask task = new OnlineListTask(this, handler);
    new Thread(task).start();
  }
  //刷新按钮 
          public void Do_Refresh(View view) { 
            refreshContacts(); 
          }
  
  // Runs a synchronous provider query on the calling thread, which is the UI thread when called
  // from onCreate. The first entry, index 0 "全部", is the "all contacts" choice; every other entry
  // uses the group's _ID as its index, so the receiver can map a pick back to a group.
  public List loadGroups() {
    final List groups = new ArrayList();

    ListEntry entry = new ListEntry();
    entry.setIndex(0);
    entry.setLabel("全部");
    groups.add(entry);
    // 查询所有组列表
    Uri uri = ContactsContract.Groups.CONTENT_URI;
    // A null projection asks for all columns; only TITLE and _ID are read below.
    String[] projection = null;
    Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
      String groupTitle = cursor.getString(cursor.getColumnIndex(ContactsContract.Groups.TITLE));
      // Groups with a null or empty title are left out; groups with the same title still appear as
      // separate entries.
      if (groupTitle == null || "".equals(groupTitle)) continue;
      ListEntry group = new ListEntry();
      Integer groupId = cursor.getInt(cursor.getColumnIndex(ContactsContract.Groups._ID));
      group.setIndex(groupId);
      group.setLabel(groupTitle);
      groups.add(group);
    }
    // closing cursor
    cursor.close();

    return groups;
}

  // The groups menu broadcasts the picked entry as JSON: index 0 is "全部", any other index a group's
  // _ID, whose members are the contact ids of its group-membership rows.
  private final BroadcastReceiver groupReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context c, Intent intent) {
      // The default 0 means an index absent from the extra selects all contacts.
      int groupId = JsonUtils.getIntOrDefault(intent.getStringExtra("groupbean"), "index", 0);
      // Both fields are reset first, so a previous group's restriction never carries over into an
      // "all" pick.
      groupWhere = null;
      groupParams = null;
      if (groupId != 0) {
        Cursor cursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI,
            new String[] { ContactsContract.Data.CONTACT_ID },
            ContactsContract.Data.MIMETYPE + "=? and " + GroupMembership.GROUP_ROW_ID + "=?",
            new String[] { GroupMembership.CONTENT_ITEM_TYPE, "" + groupId }, null);
        // The array is sized to the membership row count, so the number of placeholders built
        // below always equals the number of bound ids.
        groupParams = new String[cursor.getCount()];
        for (int i = 0; cursor.moveToNext(); i++) groupParams[i] = cursor.getString(0);
        cursor.close();
        groupWhere = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " in ("
            + TextUtils.join(",", Collections.nCopies(groupParams.length, "?")) + ")";
      }
      // Reruns the full query with the new restriction; the result replaces the list through the
      // query handler.
      queryAllContacts();
    }
  };

  
  

 
  

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context= this; 

    pinyinHelper = PinyinConverter.getInstance();
    inflater = LayoutInflater.from(this);
    final View root = inflater.inflate(R.layout.h9_win_tab_contact, null);
    setContentView(root);  
    

    // Writes "0" under this key every time the activity is created.
    PrefsStore.saveString(context, "APPSP_Catch_SIPTXL_Last", "0");  
    menuScroll = (MenuHorizontalScrollView) findViewById(R.id.menu_scrollView);
    // loadGroups queries the provider before the menu list view is even looked up.
    menuAdapter = new h9_adp_ContactMenuList(this, loadGroups());
    menuList = (ListView) findViewById(R.id.navigationMenu);
    menuList.setAdapter(menuAdapter); 
    contactPanel = inflater.inflate(R.layout.h9_win_tab_contact_list, null); 
    button = (Button) contactPanel.findViewById(R.id.button);
    contactList = (ListView) contactPanel.findViewById(R.id.content);
    alphaBar = (h9_pb_QuickAlphabeticBar) contactPanel.findViewById(R.id.fast_scroller);
    // Must be created before queryAllContacts below and before any group broadcast arrives, since
    // both call startQuery on it.
    queryHandler = new ContactQueryHandler(this, this.getContentResolver());

    queryAllContacts();
    // Registered in onCreate and unregistered in onDestroy, so group picks are heard for the
    // activity's whole lifetime.
    registerReceiver(groupReceiver, new IntentFilter("SET_DEFAULT_SIG"));
    
    
    

    button.setOnClickListener(new ContactAddClickListener(this));
    

 
       
      View blankPage = new View(this);
      blankPage.setBackgroundColor(Color.TRANSPARENT);
      
      pages = new View[] { 
             blankPage,contactPanel};
      
      // Page order matters: the blank page comes before the contact panel, and the same button
      // toggles the menu.
      menuScroll.addLayoutViews(pages, new ButtonLayoutCallback(button), menuList);
      
      menuScroll.setToggleButton(button);
 
      EditText txt = (EditText) contactPanel.findViewById(R.id.inputSearchPanel_Search_EditText_Search);

      // Each edit of the search box is handled by ContactSearchWatcher.
      txt.addTextChangedListener(new ContactSearchWatcher(this, txt));       

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterReceiver(groupReceiver);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

}
