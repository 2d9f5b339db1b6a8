/*
 * Lists the user's account information and refreshes a balance in the background. onCreate binds
 * the list view, applies the icon font, labels the logout button from the APPSP_V_S_logout
 * preference and fills the list from a JSON array cached under APPSP_List_AccoutInfo. Each time
 * the activity resumes, refresh() spins the refresh button and starts a BalanceQueryTask on a new
 * thread, paired with a BalanceQueryHandler. Do_ChangeID hands off to ActionRouter.logout.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import h9s2017.g4zft.R;
import h9s2017.g4zft.adapter.h9_adp_Tab_UserInfo;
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
public class h9_win_UserInfo extends Activity {
	Context context;
	ListView accountList;
	h9_adp_Tab_UserInfo adapter;

	/**
	 * Builds a new adapter over the given rows and attaches the item click listener, so each call
	 * replaces the whole list.
	 */
	private void showAccounts(List<Map<String, Object>> accountsList) {
		this.adapter = new h9_adp_Tab_UserInfo(this, accountsList);
		this.accountList.setAdapter(this.adapter);
		this.accountList.setOnItemClickListener(new UserInfoItemClickListener(this));
	}

	final void loadAccounts() {
		String result = PrefsStore.getString(this, "APPSP_List_AccoutInfo", "");
		
		List<Map<String, Object>> accountList = new ArrayList<Map<String, Object>>();
		try {
			JSONArray parsedArray = new JSONArray(result);
			// Each element must carry all five string fields; a missing one throws JSONException,
			// which stops parsing and keeps only the rows read before it.
			if (parsedArray.length() > 0) {
				for (int i = 0; i < parsedArray.length(); i++) {
					JSONObject eachInfo = (JSONObject) parsedArray.get(i);

					Map<String, Object> itemMap = new HashMap<String, Object>();
					itemMap.put("List_Name", eachInfo.getString("List_Name"));
					itemMap.put("ICO_FaName", eachInfo.getString("ICO_FaName"));
					itemMap.put("List_Value", eachInfo.getString("List_Value"));
					itemMap.put("List_Do", eachInfo.getString("List_Do"));
					itemMap.put("List_FColor", eachInfo.getString("List_FColor"));

					accountList.add(itemMap);
				}
			}
		} catch (JSONException localJSONException) {
		}
		// An empty or unparsable cache leaves the list without an adapter instead of showing an
		// empty one.
		if (accountList.size() > 0) {
			showAccounts(accountList);
		}
	}

	public void Do_ChangeID(View view) {
		ActionRouter.logout(context);
	}

	public void Do_GoBack(View view) {
		finish();
	}

	public void Do_Refresh(View v) {
		refresh();
	}

	public void refresh() {
		Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
		View refreshButton = findViewById(R.id.userinforeferesh_bt);
		refreshButton.startAnimation(operatingAnim);

		BalanceQueryHandler handler = new BalanceQueryHandler(this);
		Thread thread = new Thread(new BalanceQueryTask(this, handler));
		thread.start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo);
		context = this;
		this.accountList = ((ListView) findViewById(R.id.listView1));

		h9_application myApp = (h9_application) getApplication();
		((TextView) findViewById(R.id.UserHeadICO)).setTypeface(myApp.getFontAwesome());
		
		((Button)findViewById(R.id.ChangeID_bt)).setText(PrefsStore.getString(context, "APPSP_V_S_logout",""));
		
		loadAccounts();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because onResume also runs right after onCreate, a balance query starts on the first
		// display as well as on every return to the screen.
		refresh();
	}
}
