/*
 * Splash timer that reposts itself each second on the splash handler and counts up the shared
 * counter. At adDuration it opens the tab host if a saved user ID and password both exist,
 * otherwise the login screen, and then finishes the splash.
 */
package app.ui;

import android.content.Intent;

import app.callhelper.PrefsStore;

class SplashCountdownTask implements Runnable {
    final h9_Win_Open splash;

    SplashCountdownTask(h9_Win_Open activity) {
        splash = activity;
    }

    @Override
    public void run() {
        splash.counter++;
        if (splash.counter >= splash.adDuration) {
            // The non-short-circuit & reads both stored values every time; if either one is empty,
            // the user is sent to login.
            if (!PrefsStore.getString(splash.context,"APPSP_UserID","").equals("")
                    & (!PrefsStore.getString(splash.context,"APPSP_UsePWD","").equals(""))){
                splash.startActivity(new Intent(splash.context,h9_win_Tab_Host.class));
                splash.finish();
            } else {
                splash.startActivity(new Intent(splash.context,h9_Win_login.class));
                splash.finish();
            }
        } else {
            splash.handler.postDelayed(this, 1000);
        }
    }
}
