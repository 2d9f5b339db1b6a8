package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.TextView;

import h9s2017.g4zft.R;
import h9s2017.g4zft.adapter.h9_adp_Tab_UCgridview;
import app.callhelper.JsonUtils;
import app.callhelper.PrefsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户中心：余额、公告、功能图标（服务器 class=uca 返回）
 */
public class h9_win_Tab_UCenter_Act extends Activity {
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.win_h9_ucenter);
		context = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 加载层，UCenterLoadHandler 收到结果后关闭
		findViewById(R.id.h9_win_Frame_contentBgDlg2).setVisibility(View.VISIBLE);
		findViewById(R.id.h9_win_Frame_contentBgID2).startAnimation(
				AnimationUtils.loadAnimation(context, R.anim.h9_ledtextanim));
		// Loading runs on a new thread on every resume, so balance, notice and menu are fetched
		// again each time the screen comes back.
		new Thread(new UCenterLoadTask(this, new UCenterLoadHandler(this))).start();
	}

	/** 手机号与余额；结果不是 JSON 时为空 */
	void showBalance(String raw) {
		((TextView) findViewById(R.id.uc_balance)).setText("手机："
				+ JsonUtils.getStringOrDefault(raw, "phone", "") + "\n余额："
				+ JsonUtils.getStringOrDefault(raw, "umoney", "")
				+ PrefsStore.getString(context, "APPSP_ApSetYueDW", "元"));
	}

	/** 功能图标：menu 数组，每项 Item_Name、Item_Style、Item_Image、Item_DoURL */
	void showMenu(String raw) {
		// If raw is not JSON or an item lacks one of the four keys, parsing stops there. Items
		// already read are kept, and an empty list still gets an adapter.
		List<Map<String, String>> items = new ArrayList<>();
		try {
			JSONArray menu = new JSONObject(raw).getJSONArray("menu");
			for (int i = 0; i < menu.length(); i++) {
				JSONObject cItem = menu.getJSONObject(i);
				Map<String, String> item = new HashMap<>();
				item.put("Item_Name", cItem.getString("Item_Name"));
				item.put("Item_Style", cItem.getString("Item_Style"));
				item.put("Item_Image", cItem.getString("Item_Image"));
				item.put("Item_DoURL", cItem.getString("Item_DoURL"));
				items.add(item);
			}
		} catch (JSONException e) {
		}
		h9_adp_Tab_UCgridview adapter = new h9_adp_Tab_UCgridview(this, items);
		GridView grid = (GridView) findViewById(R.id.uc_grid);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new UCenterGridItemClickListener(this, adapter));
	}

	/** 公告，没有时隐藏 */
	void showNotice(String raw) {
		String notice = JsonUtils.getStringOrDefault(raw, "notice", "");
		TextView tv = (TextView) findViewById(R.id.uc_notice);
		tv.setText(notice);
		// GONE rather than INVISIBLE, so an empty notice takes no space.
		tv.setVisibility(notice.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
