/*
 * Background job that waits one second, then places the call-back request for the static
 * calledNumber through ServerApi. It posts the raw reply string to the given Handler under the key
 * "GetMsg".
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.callhelper.ServerApi;

/**
 * 延迟网络请求任务
 *
 */
class DelayedNetRequestTask implements Runnable {

    private final Handler handler;
    final h9_Win_CallBack_Net net;

    DelayedNetRequestTask(h9_Win_CallBack_Net activity, Handler handler) {
        net = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            Message message = new Message();
            Bundle bundle = new Bundle();
            String result = ServerApi.callBack(net.context, "",
                    h9_Win_CallBack_Net.calledNumber, null);
            bundle.putString("GetMsg", result);
            message.setData(bundle);
            handler.sendMessage(message);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
