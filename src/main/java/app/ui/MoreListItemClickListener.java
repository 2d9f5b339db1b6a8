/*
 * Runs the action string kept under DoStr in the tapped row of the second More screen's list
 * adapter.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import app.callhelper.ActionRouter;

import java.util.Map;

class MoreListItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    MoreListItemClickListener(h9_win_Tab_More2 more2) {
        more = more2;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Map map = (Map) more.listAdapter.getItem(i);
        // Each row must hold a non-null DoStr, since toString is called on it directly.
        ActionRouter.runAction(more.context, map.get("DoStr").toString());
    }

    final h9_win_Tab_More2 more;
}
