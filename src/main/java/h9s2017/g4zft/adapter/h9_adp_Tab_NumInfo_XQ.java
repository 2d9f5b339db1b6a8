/*
 * Lists phone numbers, one row per map with Number, Dec and isOL keys. Each row shows a
 * phone-square glyph, the number, an online marker when isOL is "1", and the Dec text. When the
 * USET_ShowGSD preference is on, a PhoneLocationTask is started with the Dec view; that preference
 * defaults to whether APPSP_ShowGSD is stored as "true". A tap on the row container goes to a
 * CallNumberClickListener built with this adapter, and the raw number is left on the container as
 * its tag.
 */
package h9s2017.g4zft.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import h9s2017.g4zft.R;
import app.callhelper.PrefsStore;
import app.callhelper.h9_application;

import java.util.List;
import java.util.Map;

/**
 * 电话号码详情中的号码显示
 */
@SuppressLint("ViewHolder")
public class h9_adp_Tab_NumInfo_XQ extends BaseAdapter {

    Context ctx;
    h9_application application;
    private List list;
    private LayoutInflater mInflater = null;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param list    数据List
     */
    public h9_adp_Tab_NumInfo_XQ(Context context, List list) {
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ctx = context;
        this.list = list;
        // The application context must be an h9_application; it supplies the FontAwesome and icon
        // typefaces.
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
        final ItemViewHolder holder = new ItemViewHolder();
        // Each call inflates a new row, and the holder set as tag is not read back here.
        convertView = mInflater.inflate(R.layout.h9_modle_h_numinfo_havenumxqr, null);
        holder.nameView = (TextView) convertView.findViewById(R.id.item_title);
        holder.numberView = (TextView) convertView.findViewById(R.id.number);
        holder.timeView = (TextView) convertView.findViewById(R.id.time);
        holder.typeView = (TextView) convertView.findViewById(R.id.subtitle);
        holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
        convertView.setTag(holder);

        Map ciData = (Map) list.get(position);
        holder.nameView.setText(IconResolver.resolveIcon(ctx, "fa_phone_square"));
        holder.nameView.setTypeface(application.getFontAwesome());

        // An isOL of "1" shows the online marker with an icon-font glyph and turns the number
        // blue. Any other value hides the marker and sets the number black, so both branches set
        // the color.
        if (ciData.get("isOL").toString().equals("1")) {
            holder.numberView.setVisibility(View.VISIBLE);
            holder.numberView.setText("在线 " + IconResolver.resolveIcon(ctx, "icons_dianhua3"));
            holder.numberView.setTypeface(application.getIconFont());
            holder.timeView.setTextColor(ctx.getResources().getColor(R.color.h9color_blue));
        } else {
            holder.numberView.setVisibility(View.GONE);
            holder.timeView.setTextColor(Color.BLACK);
        }

        holder.timeView.setText(ciData.get("Number").toString());
        // The tag strips spaces, dashes and +86 from the number, so "+86 10-1234 5678" becomes
        // "++tag+++1012345678". The tag is set before the lookup task below receives this view.
        holder.typeView.setTag("++tag+++" + ciData.get("Number").toString().replace(" ", "").replace("-", "").replace("+86", ""));
        holder.typeView.setText(ciData.get("Dec").toString());

        // While 显示归属地 (USET_ShowGSD) is on, a new lookup task starts for every bound row,
        // including rows that are re-bound while scrolling.
        if (PrefsStore.getBoolean(ctx, "USET_ShowGSD", PrefsStore.getString(ctx, "APPSP_ShowGSD", "false").equals("true")))
            new PhoneLocationTask().execute(new TextView[]{holder.typeView});

        // The container keeps the number unstripped, and a new listener holding this adapter is
        // created for each row.
        holder.container.setTag(ciData.get("Number").toString());
        holder.container.setOnClickListener(new CallNumberClickListener(this));

        return convertView;
    }
}
