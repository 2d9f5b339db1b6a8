/*
 * Binds call-log maps to rows showing time, number, location and duration text plus an icon for
 * the call direction. Each map must hold call_time, call_number, call_gsd, call_longtime and
 * call_type; a missing key makes toString throw. A new row is inflated for every getView call, so
 * no row state is shared between positions.
 */
package h9s2017.g4zft.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import h9s2017.g4zft.R;

import java.util.List;
import java.util.Map;

/**
 * 通话记录列表的数据适配
 */
@SuppressLint("ViewHolder")
public class h9_adp_Tab_NumInfo_Clog extends BaseAdapter {

    private Context ctx;
    private List list;
    private LayoutInflater mInflater = null;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param list    Lsit数据
     */
    public h9_adp_Tab_NumInfo_Clog(Context context, List list) {
        // The inflater is fetched once here and reused by every getView call.
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ctx = context;
        this.list = list;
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
        final ContactViewHolder holder = new ContactViewHolder();
        // convertView is overwritten with a fresh inflation, so the holder stored as tag is never
        // read back in this adapter.
        convertView = mInflater.inflate(R.layout.h9_modle_h_numinfoclogrow, null);
        holder.avatar = (ImageView) convertView.findViewById(R.id.photo);
        // The holder field names do not match the view ids: titleView is R.id.time, badgeView is
        // R.id.subtitle, subtitleView is R.id.numberView and detailView is R.id.numZorView.
        holder.titleView = (TextView) convertView.findViewById(R.id.time);
        holder.badgeView = (TextView) convertView.findViewById(R.id.subtitle);
        holder.subtitleView = (TextView) convertView.findViewById(R.id.numberView);
        holder.detailView = (TextView) convertView.findViewById(R.id.numZorView);
        convertView.setTag(holder);

        Map ciData = (Map) list.get(position);
        holder.titleView.setText(ciData.get("call_time").toString());
        holder.badgeView.setText(ciData.get("call_number").toString());
        holder.subtitleView.setText(ciData.get("call_gsd").toString());
        holder.detailView.setText(ciData.get("call_longtime").toString());

        // call_type must be an integer string or parseInt throws NumberFormatException. The values
        // 1, 2 and 3 pick the in, out and miss drawables; any other number leaves the photo
        // background as inflated.
        int calltype = Integer.parseInt(ciData.get("call_type").toString());
        switch (calltype) {
            case 1:
                holder.avatar.setBackgroundResource(R.drawable.in);
                break;
            case 2:
                holder.avatar.setBackgroundResource(R.drawable.out);
                break;
            case 3:
                holder.avatar.setBackgroundResource(R.drawable.miss);
                break;
        }

        return convertView;
    }
}
