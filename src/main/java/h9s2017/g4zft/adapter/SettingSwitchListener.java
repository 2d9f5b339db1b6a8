/*
 * Persists a settings toggle: when the row's List_DoSPName starts with USET_, the new state is
 * saved under that key and committed; toggles for any other key are not stored.
 */
package h9s2017.g4zft.adapter;

import app.callhelper.PrefsStore;
import h9s2017.g4zft.ocx.SwitchListener;

import java.util.Map;

class SettingSwitchListener implements SwitchListener {
	h9_adp_Tab_Setting settingTab;

	private final Map item;

	SettingSwitchListener(h9_adp_Tab_Setting callThis, Map map) {
		settingTab = callThis;
		item = map;
	}

	@Override
	public void onToggle(boolean on) {
		if (item.get("List_DoSPName").toString().startsWith("USET_")) {
			// 存为文本：拨号界面以 getString 读取 USET_SipSet，getBoolean 也认 "true"/"false"
			PrefsStore.saveString(settingTab.ctx, item.get("List_DoSPName")
					.toString(), on ? "true" : "false");
			PrefsStore.commit(settingTab.ctx);
		}

	}
}
