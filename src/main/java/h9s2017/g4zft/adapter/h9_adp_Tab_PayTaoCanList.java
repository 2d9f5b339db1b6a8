/*
 * Binds recharge-package maps to rows, using TC_Name as the title, TC_Doc as the subtitle and
 * TC_PayMoney as the button text. A TC_DoType of WEB or SYSCARD replaces the amount with a
 * FontAwesome glyph string, and a TC_IsTJ of "1" shows the extra marker. A TC_Doc of FGX switches
 * the row to the row4 layout.
 */
package h9s2017.g4zft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import h9s2017.g4zft.R;
import app.callhelper.h9_application;

import java.util.List;
import java.util.Map;

/**
 * 充值中心的添加的_充值列表
 */
public class h9_adp_Tab_PayTaoCanList extends BaseAdapter {

    h9_application application;
    private Context ctx;
    private List list;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param list    List数据
     */
    public h9_adp_Tab_PayTaoCanList(Context context, List list) {
        this.ctx = context;
        this.list = list;
        // The application context must be an h9_application, which supplies the FontAwesome
        // typeface.
        application = (h9_application) ctx.getApplicationContext();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        LayoutInflater mInflater = LayoutInflater.from(ctx);
        Map ciData = (Map) list.get(position);
        // equals is called on the stored object itself, so only a String value FGX selects row4. A
        // missing TC_Doc throws NullPointerException here.
        if (ciData.get("TC_Doc").equals("FGX")) {
            view = mInflater.inflate(R.layout.h9_modle_h_cmlist_row4, null);
        } else {
            view = mInflater.inflate(R.layout.h9_modle_h_cmlist_row2, null);
        }

        // Both layouts must contain the name, subtitle, icon, badge and extra views, since each is
        // used without a null check, and R.id.icon must be a Button.
        ButtonRowHolder holder = new ButtonRowHolder();
        holder.title = (TextView) view.findViewById(R.id.name);
        holder.subtitle = (TextView) view.findViewById(R.id.subtitle);
        holder.button = (Button) view.findViewById(R.id.icon);
        holder.badge = (TextView) view.findViewById(R.id.badge);
        holder.extra = (TextView) view.findViewById(R.id.extra);
        holder.badge.setTypeface(application.getFontAwesome());

        holder.title.setText(ciData.get("TC_Name").toString());
        holder.subtitle.setText(ciData.get("TC_Doc").toString());
        holder.button.setText(ciData.get("TC_PayMoney").toString());
        // WEB and SYSCARD exclude each other, so at most one of them replaces the amount. Any
        // other TC_DoType keeps the TC_PayMoney text and the layout font.
        if (ciData.get("TC_DoType").toString().equals("WEB")) {
            holder.button.setText(ctx.getResources().getString(R.string.fa_recharge_web));
            holder.button.setTypeface(application.getFontAwesome());
        }
        if (ciData.get("TC_DoType").toString().equals("SYSCARD")) {
            holder.button.setText(ctx.getResources().getString(R.string.fa_recharge_sys));
            holder.button.setTypeface(application.getFontAwesome());
        }
        if (ciData.get("TC_IsTJ").toString().equals("1")) {
            // The extra view is never hidden here. Each call inflates a new row, so for any other
            // TC_IsTJ the extra view keeps its layout visibility.
            holder.extra.setVisibility(View.VISIBLE);
        }

        return view;
    }


}
