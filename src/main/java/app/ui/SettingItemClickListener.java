/*
 * Routes a tap on a settings row, using the row map's "List_DoClassName" value, to a static action
 * on h9_win_Setting. Area code and auto-answer open dialogs, and Do_Change_UseSip calls
 * reserved(). The other listed names do nothing, and neither does any name not listed.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class SettingItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is read through its static field, so it must be set before the first tap.
        Map<String, Object> clickItem = (Map<String, Object>) h9_win_Setting.adapter.getItem(position);//获取触发的元素
        String doClassName = clickItem.get("List_DoClassName").toString();
        if (doClassName.equals("Do_Set_QuHao"))
            h9_win_Setting.showAreaCodeDialog();
        else if (doClassName.equals("Do_Change_RecvieOutCall"))
            return;
        else if (doClassName.equals("Do_Change_AutoAnswer"))
            h9_win_Setting.showAutoAnswerDialog();
        else if (doClassName.equals("Do_Change_UseSip"))
            h9_win_Setting.reserved();
        else if (doClassName.equals("Do_Change_CallYesNo"))
            return;
        else if (doClassName.equals("Do_Change_PlayWaitMusic"))
            return;
        else if (doClassName.equals("Do_Change_ShowGSD"))
            return;
        else if (doClassName.equals("Do_Change_AutoRefreshYue"))
            return;
    }
}
