package app.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class SettingItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long idx) {
        Map<String, Object> clickItem = (Map<String, Object>) h9_win_Setting.adapter.getItem(arg2);//获取触发的元素
        String areadClickFunc = clickItem.get("List_DoClassName").toString();
        if (areadClickFunc.equals("Do_Set_QuHao"))
            h9_win_Setting.showAreaCodeDialog();
        else if (areadClickFunc.equals("Do_Change_RecvieOutCall"))
            return;
        else if (areadClickFunc.equals("Do_Change_AutoAnswer"))
            h9_win_Setting.showAutoAnswerDialog();
        else if (areadClickFunc.equals("Do_Change_UseSip"))
            h9_win_Setting.reserved();
        else if (areadClickFunc.equals("Do_Change_CallYesNo"))
            return;
        else if (areadClickFunc.equals("Do_Change_PlayWaitMusic"))
            return;
        else if (areadClickFunc.equals("Do_Change_ShowGSD"))
            return;
        else if (areadClickFunc.equals("Do_Change_AutoRefreshYue"))
            return;
    }
}
