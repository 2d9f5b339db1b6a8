/*
 * Each time it resumes, rebuilds a list of "more" entries from a JSON array preference and shows
 * it with MoreItemClickListener handling clicks.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import h9s2017.g4zft.R;
import h9s2017.g4zft.adapter.h9_adp_Tab_More;
import app.callhelper.PrefsStore;
import app.callhelper.h9_application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class h9_win_Tab_More extends Activity {
    Context context;
    ListView listView;
    h9_adp_Tab_More listAdapter;

    private void showList(List<Map<String, String>> contacts) {
        this.listAdapter = new h9_adp_Tab_More(this, contacts);
        this.listView.setAdapter(this.listAdapter);
        this.listView.setOnItemClickListener(new MoreItemClickListener(this));
    }

    /**
     * Each array element needs all eight keys. A missing key or a bad array raises JSONException,
     * which stops parsing but keeps the rows already built; an empty preference gives no rows. The
     * rows are stored in the application, and the list is replaced only when there is at least
     * one, so an empty result leaves the earlier adapter showing.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabmore);
        this.context = this;
        this.listView = (ListView) findViewById(R.id.listView1);
        h9_application mapp = (h9_application) getApplication();
        TextView vliconmessage = (TextView) findViewById(R.id.topbar_icon_msg);
        vliconmessage.setTypeface(mapp.getFontAwesome());
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadMoreItems();
    }
}
