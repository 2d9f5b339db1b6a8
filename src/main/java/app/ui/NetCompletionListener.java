/*
 * Playback-completion listener tied to the net callback screen; its onCompletion takes no action
 * and touches no owner state.
 */
package app.ui;

import android.media.MediaPlayer;

class NetCompletionListener implements MediaPlayer.OnCompletionListener {

    final h9_Win_CallBack_Net owner;

    NetCompletionListener(h9_Win_CallBack_Net owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

}
