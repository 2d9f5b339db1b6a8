package app.ui;

import android.view.View;

import app.callhelper.ActionRouter;

/**
 * 拨号点击监听器
 *
 */
class DialOnClickListener implements View.OnClickListener {

    final h9_Win_CallBack_Net net;

    DialOnClickListener(h9_Win_CallBack_Net net) {
        this.net = net;
    }

    @Override
    public void onClick(View view) {
        String number = net.photoView.getTag().toString();
        ActionRouter.runAction(net.context, number);
    }
}
