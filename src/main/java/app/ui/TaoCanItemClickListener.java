/*
 * Routes a tap on a package plan row by its TC_DoType value. SYSCARD opens the system-card screen,
 * WEB opens a web action for the plan's TC_PayMoney, and APP starts h9_win_Tab_Pay_QuDao with the
 * row position. Any other type only shows a toast.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.callhelper.ActionRouter;
import app.callhelper.MessageHelper;

import java.util.Map;

// ---------------- 列表点击 ----------------
class TaoCanItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    TaoCanItemClickListener(h9_win_Tab_Pay_TaoCan can) {
        this.can = can;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Map item = (Map) can.adp_plist.getItem(i);
        // Each row must carry a non-null TC_DoType, and the match is exact and case-sensitive.
        String type = item.get("TC_DoType").toString();
        if (type.equals("SYSCARD")) {
            ActionRouter.runAction(can.context, "open_active:[pkname].ui.h9_win_Tab_Pay_SysCard");
        } else if (type.equals("WEB")) {
            // The action text joins outuc and TC_PayMoney with a doubled ⊙ separator. For example,
            // a price of 30 gives open_web:outuc⊙⊙30.
            ActionRouter.runAction(can.context, "open_web:outuc\u2299\u2299" + item.get("TC_PayMoney").toString());
        } else if (type.equals("APP")) {
            Intent intent = new Intent();
            // The extra holds the list position, not a plan field, so the target screen must read
            // the same list in the same order.
            intent.putExtra("TaoCanID", i);
            intent.setClass(can.context, h9_win_Tab_Pay_QuDao.class);
            can.context.startActivity(intent);
        } else {
            // Unknown types echo the position and plan name. For example, row 2 shows 2--按下--
            // followed by the TC_Name.
            MessageHelper.showToast(can.context, false,
                i + "--按下--" + item.get("TC_Name"));
        }
    }

    final h9_win_Tab_Pay_TaoCan can;
}
