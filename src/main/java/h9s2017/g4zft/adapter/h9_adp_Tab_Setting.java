/*
 * Binds settings maps to rows of three kinds: a separator when List_DoClassName is FGX, a toggle
 * row when List_ValueStyle is "bollean", and a plain settings row otherwise. Every row gets its
 * name, an IconResolver glyph in FontAwesome, and the List_DecTXT subtitle. Toggle rows take their
 * state from List_ValueTXT and get a SettingSwitchListener that holds this adapter and the row's
 * map.
 */
package h9s2017.g4zft.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import h9s2017.g4zft.R;
import app.callhelper.h9_application;
import h9s2017.g4zft.ocx.CircleView;
import h9s2017.g4zft.ocx.ToggleButton;

import java.util.List;
import java.util.Map;

/**
 * 程序设置中的数据适配类
 */
@SuppressLint({"DefaultLocale", "ViewHolder"})
public class h9_adp_Tab_Setting extends BaseAdapter {

    Context ctx;
    h9_application application;
    private List list;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param list    List数据
     */
    public h9_adp_Tab_Setting(Context context, List list) {
        this.ctx = context;
        this.list = list;
        // The application context must be an h9_application, otherwise this cast throws
        // ClassCastException.
        application = (h9_application) context.getApplicationContext();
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
        LayoutInflater mInflater = LayoutInflater.from(ctx);
        Map ciData = (Map) list.get(position);

        // All seven keys are read before inflating, so a map missing any of them throws
        // NullPointerException, even for a separator row.
        String item_name = ciData.get("List_Name").toString();
        String item_ico = ciData.get("List_ICO").toString();
        String item_nameColor = ciData.get("List_NameColor").toString();
        String item_classname = ciData.get("List_DoClassName").toString();
        String item_value_Style = ciData.get("List_ValueStyle").toString();
        String item_value_text = ciData.get("List_ValueTXT").toString();
        String item_dectxt = ciData.get("List_DecTXT").toString();

        // FGX is tested first, so a separator row never gets a toggle even when its style is
        // bollean.
        if (item_classname.equals("FGX")) {
            convertView = mInflater.inflate(R.layout.h9_modle_h_cmlist_row5, null);
        } else {
            if (item_value_Style.equals("bollean")) {
                convertView = mInflater.inflate(R.layout.h9_modle_h_cmlist_row6, null);
            } else {
                convertView = mInflater.inflate(R.layout.h9_modle_h_setlist_row, null);
            }
        }

        // All three layouts must contain the name, subtitle, icon and badge views. Only the
        // bollean layout needs the toggle, which is touched only in that branch.
        SettingToggleHolder holder = new SettingToggleHolder();
        holder.title = (TextView) convertView.findViewById(R.id.name);
        holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
        holder.icon = (CircleView) convertView.findViewById(R.id.icon);
        holder.badge = (TextView) convertView.findViewById(R.id.badge);
        holder.toggle = (ToggleButton) convertView.findViewById(R.id.toggle);

        holder.icon.setTypeface(application.getFontAwesome());
        holder.title.setText(item_name);
        holder.icon.setText(IconResolver.resolveIcon(ctx, item_ico));
        // A # color such as #333333 is applied; any other value keeps the layout color.
        if (item_nameColor.startsWith("#")) {
            holder.title.setTextColor(Color.parseColor(item_nameColor));
        }
        if (item_value_Style.equals("bollean")) {
            holder.badge.setTextSize(22);

            // A List_ValueTXT of "0" calls setChecked(false); any other value calls
            // setUnchecked(false).
            if (item_value_text.equals("0")) {
                holder.toggle.setChecked(false);
            } else {
                holder.toggle.setUnchecked(false);
            }

            holder.toggle.setTag("888");
            // The listener is attached on every bind. Because the row is freshly inflated, no
            // listener from another position remains on it.
            this.addViewListener(holder.toggle, ciData, position);
        }

        holder.badge.setTypeface(application.getFontAwesome());

        holder.subtitle.setText(item_dectxt);
        holder.subtitle.setTag("888");

        return convertView;
    }

    // Attaches a SettingSwitchListener built from this adapter and the row's map, so the listener
    // sees the same map object that is held in the list.
    private void addViewListener(ToggleButton toggle, Map ciData, int position) {
        toggle.setOnToggleListener(new SettingSwitchListener(this, ciData));
    }
}
