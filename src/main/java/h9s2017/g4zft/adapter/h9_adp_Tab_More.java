package h9s2017.g4zft.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import h9s2017.g4zft.R;
import app.callhelper.CommonUtils;
import app.callhelper.h9_application;
import h9s2017.g4zft.ocx.CircleView;

import java.util.List;
import java.util.Map;

/**
 * 用户自定义Tab主列表的适配
 */
@SuppressLint("DefaultLocale")
public class h9_adp_Tab_More extends BaseAdapter {
    private Context ctx;
    private List list;
    boolean LicoIsSTROKE = false;
    // 0图标填充 1图标镂空
    int ico_isKong = 0;

    /**
     * 构造适配
     *
     * @param context 上下文
     * @param list    List数据
     */
    public h9_adp_Tab_More(Context context, List list) {
        this.ctx = context;
        this.list = list;

        // Only the exact stored string "true" turns on outlined icons. A missing preference falls
        // back to "false", which gives filled icons.
        String strtxt = app.callhelper.PrefsStore.getString(context, "APPSP_List_More_Ico_IsKong", "false");

        if (strtxt.equals("true")) {
            ico_isKong = 1;
        } else {
            ico_isKong = 0;
        }

        // The application context must be an h9_application, otherwise this cast throws
        // ClassCastException.
        application = (h9_application) context.getApplicationContext();
    }

    /**
     * Source of the FontAwesome and icon typefaces and of the image-loader display options used in
     * getView.
     */
    h9_application application;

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
        // Every map must hold Dec_R, Name, NameC, RC and LC; calling toString on a missing key
        // throws NullPointerException.
        Map ciData = (Map) list.get(position);
        //The queryClassifyRow is used to decide what type of view will be displayed for the row
        String queryClassifyRow = ciData.get("Dec_R").toString();

        // Dec_R equal to FGX selects the row3 layout. Both layouts must still contain the name,
        // subtitle, icon, badge and photo views, because each of them is used below without a null
        // check.
        if (queryClassifyRow.equals("FGX")) {
            view = mInflater.inflate(R.layout.h9_modle_h_cmlist_row3, null);
        } else {
            view = mInflater.inflate(R.layout.h9_modle_h_cmlist_row, null);
        }

        // A new row is inflated on each call and convertView is ignored, so no styling from an
        // earlier row carries over and each branch only has to set what differs from the layout.
        MoreRowHolder holder = new MoreRowHolder();
        holder.title = (TextView) view.findViewById(R.id.name);
        holder.subtitle = (TextView) view.findViewById(R.id.subtitle);
        holder.icon = (CircleView) view.findViewById(R.id.icon);
        holder.badge = (TextView) view.findViewById(R.id.badge);
        holder.photo = (ImageView) view.findViewById(R.id.photo);
        holder.badge.setTypeface(application.getFontAwesome());

        holder.title.setText(ciData.get("Name").toString());

        // The display value may carry a style prefix. For example, "1|Text" gives subtitleStyle 1 and
        // subtitle "Text". Without a '|' subtitleStyle stays -1 and the subtitle keeps its layout
        // styling. A non-numeric prefix makes parseInt throw.
        String textDec = CommonUtils.getDisplayValue(ctx, queryClassifyRow);
        String[] split = textDec.split("[|]");
        int subtitleStyle = -1;
        if (split.length >= 2) {
            subtitleStyle = Integer.parseInt(split[0]);
            textDec = split[1];
        }

        // Styles 0 and 1 differ only in the background drawable; any other value leaves the
        // subtitle's background, size and color as inflated.
        if (subtitleStyle == 0) {
            Drawable bgdraw = ctx.getResources().getDrawable(R.drawable.shape_menu_bg_l);
            holder.subtitle.setBackgroundDrawable(bgdraw);
            holder.subtitle.setTextSize(14);
            holder.subtitle.setTextColor(Color.WHITE);
        } else if (subtitleStyle == 1) {
            Drawable bgdraw = ctx.getResources().getDrawable(
                    R.drawable.shape_menu_bg_l_ms);
            holder.subtitle.setBackgroundDrawable(bgdraw);
            holder.subtitle.setTextSize(14);
            holder.subtitle.setTextColor(Color.WHITE);
        }

        holder.subtitle.setText(textDec);

        //Change name color (if any)
        if (ciData.get("NameC").toString().startsWith("#")) {
            // NameC is applied only when it starts with #, such as #FF0000; any other value keeps
            // the layout color. A # value that Color.parseColor cannot read throws
            // IllegalArgumentException.
            holder.title.setTextColor(Color.parseColor(ciData.get("NameC").toString()));
        }

        //Display or hide badge
        if (ciData.get("RC").toString().equals("1")) {
            // Only an RC of exactly "1" shows the badge; every other value removes it from the
            // layout with GONE.
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            holder.badge.setVisibility(View.GONE);
        }

        // Clears any photo background, so the photo shows nothing unless an http or https icon is
        // loaded below.
        holder.photo.setBackgroundColor(0);

        //To decide how the icon of each row is formed
        if (ciData.get("LC").toString().startsWith("fa_")
                || ciData.get("LC").toString().startsWith("icons_")) {
            // An LC such as fa_home_18 splits into three parts: fa_home is resolved to the glyph
            // and 18 becomes the text size. A two-part LC such as fa_home is resolved whole and
            // keeps the layout size. With three or more parts, the third part must parse as a
            // float.
            String[] temps = ciData.get("LC").toString().split("_");
            if (temps.length > 2) {
                holder.icon.setText(IconResolver.resolveIcon(ctx, temps[0] + "_" + temps[1]));
            } else {
                holder.icon.setText(IconResolver.resolveIcon(ctx, ciData.get("LC").toString()));
            }
            // Both LCBColor and LCColor must be strings that Color.parseColor accepts, such as
            // #FFFFFF, or parseColor throws.
            holder.icon.setBackgroundColor(Color.parseColor(ciData.get("LCBColor").toString()));
            holder.icon.setTextColor(Color.parseColor(ciData.get("LCColor").toString()));
            if (ciData.get("LC").toString().startsWith("fa_")) {
                holder.icon.setTypeface(application.getFontAwesome());
            }
            if (ciData.get("LC").toString().startsWith("icons_")) {
                holder.icon.setTypeface(application.getIconFont());
            }
            if (temps.length > 2) {
                holder.icon.setTextSize(Float.parseFloat(temps[2]));
            }

            // An ico_isKong of 1 draws the outlined form of the circle and 0 the filled form; the
            // stroke width is set in both cases.
            if (ico_isKong == 0) {
                holder.icon.setStroked(false);
            } else {
                holder.icon.setStroked(true);
            }

            holder.icon.setStrokeWidth(3);

        } else if (ciData.get("LC").toString().toLowerCase().startsWith("http://")
                || ciData.get("LC").toString().toLowerCase().startsWith("https://")) {
            ImageLoader.getInstance().displayImage(CommonUtils.resolveImageUrl(ctx, ciData.get("LC").toString()),
                    holder.photo, application.getImageOptions());
        }

        return view;
    }


}
