/*
 * Validates and submits SMS registration after a one-second pause, posting one reply under
 * "GetMsg" on each path unless the sleep is interrupted. The APPSP_RegNeedSMSVCODE preference,
 * default "true", decides whether the code must be checked first. The password and invite code are
 * read from the owner when the task runs.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.callhelper.JsonUtils;
import app.callhelper.PrefsStore;
import app.callhelper.ServerApi;

class SmsRegTask implements Runnable {

    final h9_win_reg_free_sms owner;

    private final String vcode;
    private final Handler handler;
    private final String phone;

    SmsRegTask(h9_win_reg_free_sms owner, String vcode, Handler handler, String phone) {
        this.owner = owner;
        this.vcode = vcode;
        this.handler = handler;
        this.phone = phone;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            String setValue = PrefsStore.getString(owner.context, "APPSP_RegNeedSMSVCODE", "true");
            // The comparison ignores case, so "TRUE" also requires a code; any other value,
            // including empty, skips the check.
            if (setValue.toLowerCase().equals("true")) {
                // 需要验证码
                if (vcode.length() < 1) {
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putString("GetMsg", "{\"retCode\":-404,\"exception\":\"请输入验证码\"}");
                    msg.setData(data);
                    handler.sendMessage(msg);
                } else {
                    String str = ServerApi.checkRegVcode(phone, vcode);
                    int i = JsonUtils.getIntOrDefault(str, "retCode", 500);
                    // Any nonzero result, including 500 when retCode cannot be read, forwards the
                    // check reply unchanged and skips registration.
                    if (i != 0) {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        data.putString("GetMsg", str);
                        msg.setData(data);
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        // Registers only after the code passed; the code goes third, the invite code
                        // last.
                        str = ServerApi.regFree(phone, owner.password, vcode, owner.inviteEdit.getText().toString().trim());
                        data.putString("GetMsg", str);
                        msg.setData(data);
                        handler.sendMessage(msg);
                    }
                }
            } else {
                // 不需要验证码
                Message msg = new Message();
                Bundle data = new Bundle();
                // Here the code field is passed through as typed, possibly empty.
                data.putString("GetMsg", ServerApi.regFree(phone, owner.password, vcode, owner.inviteEdit.getText().toString().trim()));
                msg.setData(data);
                handler.sendMessage(msg);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
