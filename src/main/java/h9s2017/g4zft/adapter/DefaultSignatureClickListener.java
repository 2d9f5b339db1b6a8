/*
 * Click handler for one menu row. It marks that row through the menu adapter and serialises the
 * row's ListEntry to JSON with Gson. The JSON is sent in a "SET_DEFAULT_SIG" broadcast under the
 * "groupbean" extra. The adapter is then invalidated so its rows redraw.
 */
package h9s2017.g4zft.adapter;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.google.gson.Gson;

import app.widget.ListEntry;

class DefaultSignatureClickListener implements View.OnClickListener {

	private final ListEntry groupBean;

	private final int position;

	final h9_adp_ContactMenuList menuList;

	DefaultSignatureClickListener(h9_adp_ContactMenuList menuList,
			int position, ListEntry bean) {
		this.menuList = menuList;
		this.position = position;
		this.groupBean = bean;
	}

	public void onClick(View view) {
		this.menuList.changeState(this.position);
		String sig = new Gson().toJson(this.groupBean);
		Intent intent = new Intent();
		intent.setAction("SET_DEFAULT_SIG");
		intent.putExtra("groupbean", sig);
		this.menuList.context.sendBroadcast(intent);
		this.menuList.notifyDataSetInvalidated();
		// Posts a Runnable whose run does nothing onto the looper of the thread handling the
		// click.
		new Handler().post(new ClickNoOpRunnable(this));
	}
}
