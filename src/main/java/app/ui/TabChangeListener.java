/*
 * Recolors the bottom tab icons and names when the tab changes: it first resets all of them, then
 * highlights the selected one.
 */
package app.ui;

import android.widget.TabHost;

// 切换标签：重设底部导航各按钮颜色并记录当前标签
class TabChangeListener implements TabHost.OnTabChangeListener {
	final h9_win_Tab_Host host;
	TabChangeListener(h9_win_Tab_Host host) { this.host = host; }

	@Override
	public void onTabChanged(String tabId) {
		int i = 0;
		while (i < this.host.tabIconViews.length) {
			// Colors come from currentIndex before setCurrentIndex updates it below.
			this.host.tabIconViews[i].setTextColor(this.host.resolveColor(this.host.currentIndex, false));
			this.host.tabNameViews[i].setTextColor(this.host.normalIconColor);
			i += 1;
		}
		// tabId must be a numeric index into both view arrays.
		i = Integer.valueOf(tabId);
		this.host.tabIconViews[i].setTextColor(this.host.resolveColor(this.host.currentIndex, true));
		this.host.tabNameViews[i].setTextColor(this.host.selectedIconColor);
		this.host.setCurrentIndex(i);
		this.host.selectedTab = i;
	}
}
