/*
 * Handles a click on the ad image by passing the image's tag text to ActionRouter as the action to
 * run.
 */
package app.ui;

import android.view.View;

import app.callhelper.ActionRouter;

/**
 * 拨号点击监听器
 *
 */
class CallBackAdClickListener implements View.OnClickListener {

    final h9_Win_CallBack_Net net;

    CallBackAdClickListener(h9_Win_CallBack_Net net) {
        this.net = net;
    }

    @Override
    public void onClick(View view) {
        ActionRouter.runAction(net.context, net.adImage.getTag().toString());
    }
}
