/*
 * Starts the app's SIP service on a named thread, passing the component that handles outgoing
 * calls, and then runs the host's setup.
 */
package app.ui;

import android.content.ComponentName;
import android.content.Intent;

class SipServiceThread extends Thread {

    SipServiceThread(h9_win_Tab_Host host, String name) {
        super(name);
        this.host = host;
    }

    public void run() {
        // 启动SIP服务程序
        Intent intent = new Intent("h9s2017.g4zft.sip0000service.SipService");
        // Setting the package makes the action intent resolve only within this app.
        intent.setPackage(host.getPackageName());
        intent.putExtra("outgoing_activity",
                new ComponentName(h9_win_Tab_Host.appContext, h9_win_Tab_Host.appContext.getClass()));
        host.startService(intent);
        // initSetup runs on this thread, after startService has returned.
        host.initSetup();
    }

    final h9_win_Tab_Host host;
}
