/*
 * Runs the action string kept under DoStr in the tapped row of the More screen's list adapter,
 * using that screen's context.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import app.callhelper.ActionRouter;

import java.util.Map;

class MoreItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    MoreItemClickListener(h9_win_Tab_More more) {
        this.more = more;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Map map = (Map) more.listAdapter.getItem(i);
        // Each row must hold a non-null DoStr, since toString is called on it directly.
        ActionRouter.runAction(more.context, map.get("DoStr").toString());
    }

    final h9_win_Tab_More more;
}
