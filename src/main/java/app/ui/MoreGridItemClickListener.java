/*
 * Opens the action tied to a tapped grid cell on the second More screen. The adapter row at the
 * tapped position is read as a map, and its Item_DoURL value is passed to ActionRouter.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import h9s2017.g4zft.adapter.h9_adp_Tab_UCgridview2;
import app.callhelper.ActionRouter;

import java.util.Map;

class MoreGridItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    MoreGridItemClickListener(h9_win_Tab_More2 more, h9_adp_Tab_UCgridview2 gridadp) {
        this.more = more;
        this.gridAdapter = gridadp;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Map map = (Map) gridAdapter.getItem(i);
        // Each grid row must carry a non-null Item_DoURL, since toString is called on it directly.
        ActionRouter.runAction(more.context, map.get("Item_DoURL").toString());
    }

    private final h9_adp_Tab_UCgridview2 gridAdapter;
    final h9_win_Tab_More2 more;
}
