/*
 * Counts down the resend hint once per second on the owner's handler. With waitSeconds 60, the
 * first run shows 59 s, and the sixtieth resets the count and shows 重新获取.
 */
package app.ui;

class FreeRegCountdown implements Runnable {

    final h9_win_reg_free owner;

    FreeRegCountdown(h9_win_reg_free owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.waitFlag++;
        owner.hintText.setText("已发送.." + (owner.waitSeconds - owner.waitFlag) + " s");
        if (owner.waitFlag >= owner.waitSeconds) {
            owner.waitFlag = 0;
            owner.hintText.setText("重新获取");
        } else {
            owner.handler.postDelayed(this, 1000);
        }
    }
}
