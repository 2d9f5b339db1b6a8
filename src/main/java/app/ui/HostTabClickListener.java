/*
 * Handles clicks on the host screen's first tab.
 */
package app.ui;

import android.view.View;

import app.callhelper.h9_application;

class HostTabClickListener implements android.view.View.OnClickListener {

    HostTabClickListener(h9_win_Tab_Host host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        h9_application h9application = (h9_application) host.getApplication();
        // From any other tab, a click only switches to tab 0. Repeated clicks on tab 0 flip the
        // application-wide keypad flag and recolour the tab icon.
        if (host.selectedTab != 0) {
            host.setCurrentIndex(0);
            host.tabHost.setCurrentTab(0);
        } else if (host.sipAccountText.equals("移动")) {
            host.sipAccountText = "当前";
        } else if (h9application.getKeypadShown()) {
            h9application.setKeypadShown(false);
            // Both keypad branches repaint the icon with the same resolveColor call, so the colour
            // tracks currentIndex rather than the flag value.
            host.tabIconViews[0].setTextColor(host.resolveColor(host.currentIndex, true));
        } else {
            h9application.setKeypadShown(true);
            host.tabIconViews[0].setTextColor(host.resolveColor(host.currentIndex, true));
        }
    }

    final h9_win_Tab_Host host;
}
