/*
 * Background job that waits one second and logs in with the activity's account and password. On
 * success it stores the reply's moreinfo field as account info. It then fetches the configuration
 * whether login succeeded or not, and only after that posts the reply to the handler under
 * "GetMsg".
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.callhelper.JsonUtils;
import app.callhelper.ServerApi;

/**
 * 登录请求任务
 *
 */
class LoginRequestTask implements Runnable {

    private final Handler handler;
    final h9_Win_login login;

    LoginRequestTask(h9_Win_login activity, Handler handler) {
        login = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            Message message = new Message();
            Bundle bundle = new Bundle();
            String result = ServerApi.login(login.account, login.password,
                    true, false);
            bundle.putString("GetMsg", result);
            // A missing retCode reads as 500, so only an explicit 0 counts as success.
            if (JsonUtils.getIntOrDefault(result, "retCode", 500) == 0) {
                String moreInfo = JsonUtils.getStringOrDefault(result, "moreinfo", "");
                ServerApi.saveAccountInfo(login.context, moreInfo);
            }
            message.setData(bundle);
            ServerApi.fetchConfig(login.context);
            handler.sendMessage(message);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
