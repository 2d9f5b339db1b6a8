/*
 * Lists the packages that can be bought. Every onResume starts a fresh load: Do_PayList shows a
 * spinning loading overlay and runs TaoCanLoadTask on a new thread, and its handler passes the
 * JSON text through deliverPayList to Show_PayList. Show_PayList hides the overlay and turns the
 * JSON array into maps. It stores them as the application's shared list and, when that list is
 * non-empty, binds it to the ListView with an item click listener. The channel picker later reads
 * an entry from that same list by its TaoCanID position.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import h9s2017.g4zft.R;
import h9s2017.g4zft.adapter.h9_adp_Tab_PayTaoCanList;
import app.callhelper.ActionRouter;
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
public class h9_win_Tab_Pay_TaoCan extends Activity {

	ListView listView;
	h9_adp_Tab_PayTaoCanList adp_plist;
	Context context;

	private void Do_PayList() {
		((RelativeLayout) findViewById(R.id.id_AppbJ_RlLoading))
				.setVisibility(View.VISIBLE);
		Animation httpAnim = AnimationUtils.loadAnimation(context, R.anim.httploading);
		findViewById(R.id.id_AppbJ_Icon_Loading).startAnimation(httpAnim);
		TaoCanResultHandler handler = new TaoCanResultHandler(this);
		Thread t = new Thread(new TaoCanLoadTask(this, handler));
		t.start();
	}

	// Lets the loader's handler pass the downloaded list to this screen
	static void deliverPayList(h9_win_Tab_Pay_TaoCan activity, String json) {
		activity.Show_PayList(json);
	}

	private void Show_PayList(String payListJson) {
		findViewById(R.id.id_AppbJ_Icon_Loading).clearAnimation();
		((RelativeLayout) findViewById(R.id.id_AppbJ_RlLoading))
				.setVisibility(View.GONE);
		List<Map<String, Object>> meList = new ArrayList<Map<String, Object>>();
		// A JSONException ends the loop but keeps the maps already added: for three entries where
		// the second lacks TC_Doc, only the first is stored. Text that is not an array at all
		// yields an empty list.
		try {
			JSONArray jsonArray = new JSONArray(payListJson);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonData = (JSONObject) jsonArray.get(i);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("TC_Name", jsonData.getString("TC_Name"));
				map.put("TC_Doc", jsonData.getString("TC_Doc"));
				map.put("TC_DaoMoney", jsonData.getString("TC_DaoMoney"));
				map.put("TC_PayMoney", jsonData.getString("TC_PayMoney"));
				map.put("TC_DoType", jsonData.getString("TC_DoType"));
				map.put("TC_IsTJ", jsonData.getString("TC_IsTJ"));
				meList.add(map);
			}
		} catch (JSONException e) {
		}
		h9_application app = (h9_application) getApplication();
		// The parsed list replaces the application's list even when it is empty; an empty result
		// leaves the adapter and listener untouched.
		app.setListItems(meList);
		if (app.getListItems().size() > 0) {
			adp_plist = new h9_adp_Tab_PayTaoCanList(this, app.getListItems());
			listView.setAdapter(adp_plist);
			listView.setOnItemClickListener(new TaoCanItemClickListener(this));
		}
	}

	public void Do_Loading(View V) {
	}
	public void Do_PaySysCard_BuyCard(View view) {
		ActionRouter.runAction(context, PrefsStore.getString(context,"APPSP_Link_Chongzhi",""));
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.win_h9_paydingdan);
		context = this;
		listView = (ListView) this.findViewById(R.id.id_Lv_PayDingDan);
		h9_application app = (h9_application) getApplication();
		((TextView) this.findViewById(R.id.id_AppbJ_Icon_BuyCard))
				.setTypeface(app.getFontAwesome());
		((TextView) this.findViewById(R.id.id_AppbJ_Icon_PayTitle))
				.setTypeface(app.getFontAwesome());
		((TextView) this.findViewById(R.id.id_AppbJ_Icon_UserPhoneIco))
				.setTypeface(app.getFontAwesome());
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refreshes the list each time the screen comes back
		// to the front.
		Do_PayList();
	}
}
