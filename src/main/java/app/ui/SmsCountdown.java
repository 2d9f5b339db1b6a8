/*
 * Same one-second countdown as FreeRegCountdown, using the SMS screen's countdown field. With
 * waitSeconds 60, the first run shows 59 s, and the sixtieth resets to 0 and shows 重新获取.
 */
package app.ui;

class SmsCountdown implements Runnable {

    final h9_win_reg_free_sms owner;

    SmsCountdown(h9_win_reg_free_sms owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.countdown++;
        owner.hintText.setText("已发送.." + (owner.waitSeconds - owner.countdown) + " s");
        if (owner.countdown >= owner.waitSeconds) {
            owner.countdown = 0;
            owner.hintText.setText("重新获取");
        } else {
            owner.handler.postDelayed(this, 1000);
        }
    }
}
