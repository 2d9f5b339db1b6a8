/*
 * Shows the account screen: a title with the user ID and balance, an optional header image, a grid
 * of quick actions from cached JSON, and the "more" list. onCreate sets up the image and grid
 * once. Each onResume redraws the title, starts a background balance task, and rebuilds the list.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import h9s2017.g4zft.R;
import h9s2017.g4zft.adapter.h9_adp_Tab_More;
import h9s2017.g4zft.adapter.h9_adp_Tab_UCgridview2;
import app.callhelper.CommonUtils;
import app.callhelper.PrefsStore;
import app.callhelper.h9_application;
import h9s2017.g4zft.ocx.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class h9_win_Tab_More2 extends Activity {
    h9_adp_Tab_More listAdapter;
    ListViewForScrollView listView = null;
    Context context = null;
    GridView gridView = null;

    /**
     * The click listener also gets the adapter so it can look up the clicked item's data.
     */
    private void showGrid(List<Map<String, String>> contacts) {
        h9_adp_Tab_UCgridview2 compAdapter = new h9_adp_Tab_UCgridview2(this, contacts);
        this.gridView.setAdapter(compAdapter);
        this.gridView.setOnItemClickListener(new MoreGridItemClickListener(this, compAdapter));
    }

    private void showList(List<Map<String, String>> contacts) {
        this.listAdapter = new h9_adp_Tab_More(this, contacts);
        this.listView.setAdapter(this.listAdapter);
        this.listView.setOnItemClickListener(new MoreListItemClickListener(this));
    }

    /**
     * Parses the same eight keys as the plain more tab. A JSONException keeps the rows parsed
     * before it, and the list is updated only when the application's stored rows are non-empty.
     */
    private void loadMoreItems() {
        String cMore_list = PrefsStore.getString(this.context, "APPSP_More_List", "");
        List<Map<String, String>> contacts = new ArrayList<>();
        try {
            JSONArray obj = new JSONArray(cMore_list);
            for (int i = 0; i < obj.length(); i++) {
                JSONObject cItem = (JSONObject) obj.get(i);
                Map<String, String> contact = new HashMap<>();
                contact.put("Name", cItem.getString("Name"));
                contact.put("Dec_R", cItem.getString("Dec_R"));
                contact.put("DoStr", cItem.getString("DoStr"));
                contact.put("LC", cItem.getString("LC"));
                contact.put("LCColor", cItem.getString("LCColor"));
                contact.put("RC", cItem.getString("RC"));
                contact.put("NameC", cItem.getString("NameC"));
                contact.put("LCBColor", cItem.getString("LCBColor"));
                contacts.add(contact);
            }
        } catch (JSONException e) {
        }
        h9_application mapp = (h9_application) getApplication();
        mapp.setListItems(contacts);
        if (mapp.getListItems().size() > 0) {
            showList(mapp.getListItems());
        }
    }

    /**
     * Two lines: the stored user ID, then the stored balance text, either of which is empty when
     * not saved yet.
     */
    public void refreshBalance() {
        String userId = PrefsStore.getString(this.context, "APPSP_UserID", "");
        String cVlStr = "手机：" + userId + "\n余额：" + PrefsStore.getString(this.context, "UINF_Yue_Money_FM", "");
        TextView vlUTYH = (TextView) findViewById(R.id.topbar_title);
        vlUTYH.setText(cVlStr);
    }

    /**
     * Each element needs the four Item_ keys; parsing stops at the first bad element and keeps
     * earlier rows. The grid view is looked up on every call, and the adapter is set only when at
     * least one row was parsed.
     */
    public void loadGridItems(String cMore_list) {
        this.gridView = (GridView) findViewById(R.id.gQuickDo);
        List<Map<String, String>> contacts = new ArrayList<>();
        try {
            JSONArray obj = new JSONArray(cMore_list);
            for (int i = 0; i < obj.length(); i++) {
                JSONObject cItem = (JSONObject) obj.get(i);
                Map<String, String> contact = new HashMap<>();
                contact.put("Item_Name", cItem.getString("Item_Name"));
                contact.put("Item_Style", cItem.getString("Item_Style"));
                contact.put("Item_Image", cItem.getString("Item_Image"));
                contact.put("Item_DoURL", cItem.getString("Item_DoURL"));
                contacts.add(contact);
            }
        } catch (JSONException e) {
        }
        if (contacts.size() > 0) {
            showGrid(contacts);
        }
    }

    /**
     * Each call starts a new BalanceRefreshTask thread that reports through BalanceRefreshHandler;
     * onResume calls it every time.
     */
    public void startBackgroundLoad() {
        BalanceRefreshHandler balanceHandler = new BalanceRefreshHandler(this);
        Thread thread = new Thread(new BalanceRefreshTask(this, balanceHandler));
        thread.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabmore2);
        this.context = this;
        this.listView = (ListViewForScrollView) findViewById(R.id.listView1);
        h9_application mapp = (h9_application) getApplication();
        TextView vliconmessage = (TextView) findViewById(R.id.topbar_icon_msg);
        vliconmessage.setTypeface(mapp.getFontAwesome());
        String cT9_Bg = PrefsStore.getString(this.context, "APPSP_LoginImg", "");
        String[] tags_T9_Bg = cT9_Bg.split("⊕");
        if (tags_T9_Bg.length >= 2 && tags_T9_Bg[0].startsWith("http://")) {
            ImageLoader.getInstance().displayImage(CommonUtils.resolveImageUrl(this.context, tags_T9_Bg[0]), (ImageView) findViewById(R.id.topbar_seticon), mapp.getImageOptions());
        }
        // The cache defaults to "[]", and any value that does not start with "[" is replaced by
        // "[]", which produces no grid.
        String cMore_list = PrefsStore.getString(this.context, "APPSP_Catch_UCenter2", "[]");
        if (cMore_list.startsWith("[")) {
            loadGridItems(cMore_list);
        } else {
            loadGridItems("[]");
        }
        ScrollView scrollView = (ScrollView) findViewById(R.id.scroX);
        // Scrolls to the top after the grid content has been set.
        scrollView.smoothScrollTo(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshBalance();
        startBackgroundLoad();
        loadMoreItems();
    }
}
