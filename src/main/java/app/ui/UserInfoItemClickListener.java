/*
 * Runs the action string stored under "List_Do" in the tapped row's map through ActionRouter.
 * Every adapter item must be a Map holding a non-null List_Do value.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import app.callhelper.ActionRouter;

import java.util.Map;

/**
 * List 单击事件
 */
class UserInfoItemClickListener implements AdapterView.OnItemClickListener {

    final h9_win_UserInfo owner;

    UserInfoItemClickListener(h9_win_UserInfo owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> map = (Map<String, Object>) owner.adapter.getItem(position);
        ActionRouter.runAction(owner.context, map.get("List_Do").toString());
    }
}
