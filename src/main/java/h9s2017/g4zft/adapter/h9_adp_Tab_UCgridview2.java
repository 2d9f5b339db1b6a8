/*
 * Fills grid cells of the otheraapitemr2 layout from maps, each giving Item_Name, Item_Image and
 * Item_Style. Item_Style is split on a separator character: field 0 may color the title, field 2
 * colors the icon text, field 3 picks the style, and field 4 may set the text size. Styles 0, 1
 * and 3 draw Item_Image as a glyph on a red, blue or empty background. Style 2 loads it as an
 * image into the photo view. The typeface is chosen at the end from the unresolved Item_Image.
 */
package h9s2017.g4zft.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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

import java.util.List;
import java.util.Map;

/**
 * 个人中心的已占号码列表的数据适配
 */
@SuppressLint("ViewHolder")
public class h9_adp_Tab_UCgridview2 extends BaseAdapter {

    private Context ctx;
    h9_application application;
    private List list;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param list    数据list
     */
    public h9_adp_Tab_UCgridview2(Context context, List list) {
        this.ctx = context;
        this.list = list;

        // The application context must be an h9_application, the source of both typefaces and the
        // image-loader options.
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

        // Every call inflates a fresh cell, so settings skipped by a branch fall back to the
        // layout's own values.
        convertView = mInflater.inflate(R.layout.h9_modle_h_uc_otheraapitemr2, null);

        GridItemHolder2 holder = new GridItemHolder2();
        holder.subtitle = (TextView) convertView.findViewById(R.id.item_icon);
        holder.title = (TextView) convertView.findViewById(R.id.item_title);
        holder.icon = (ImageView) convertView.findViewById(R.id.photo);

        // A map lacking Item_Name, Item_Image or Item_Style throws NullPointerException on
        // toString.
        String item_name = ciData.get("Item_Name").toString();
        String item_ico = ciData.get("Item_Image").toString();
        String item_cj = ciData.get("Item_Style").toString();

        String[] stday = item_cj.split("\u2299");

        holder.title.setText(item_name);
        // Only fa_ and icons_ names are turned into glyph text; anything else, such as an image
        // URL, is kept for style 2.
        if (item_ico.startsWith("fa_") || item_ico.startsWith("icons_")) {
            item_ico = IconResolver.resolveIcon(ctx, item_ico);
        }

        // At least four fields are needed before any styling is applied. For instance, #000000, x,
        // #FF0000, 0 gives a black title and red glyph text on the red background, at the layout
        // size.
        if (stday.length > 3) {
            if (stday[0].startsWith("#")) {
                holder.title.setTextColor(Color.parseColor(stday[0]));
            }

            //0-红色背景 1-蓝色背景 2-图片 3-无背景
            if (stday[3].equals("0")) {
                holder.icon.setBackgroundColor(Color.TRANSPARENT);
                holder.subtitle.setBackgroundResource(R.drawable.shape_otherapi_redbg_l);
                holder.subtitle.setText(item_ico);
                // A missing field 4 or a non-numeric size throws, and the exception is caught so
                // the inflated text size remains.
                try {
                    holder.subtitle.setTextSize(Float.parseFloat(stday[4]));
                } catch (Exception err) {

                }

                // Field 2 is parsed without a catch, so it must be a color string that
                // Color.parseColor accepts.
                holder.subtitle.setTextColor(Color.parseColor(stday[2]));
            } else if (stday[3].equals("1")) {
                holder.icon.setBackgroundColor(Color.TRANSPARENT);
                holder.subtitle.setBackgroundResource(R.drawable.shape_otherapi_bluebg_l);
                holder.subtitle.setText(item_ico);
                try {
                    holder.subtitle.setTextSize(Float.parseFloat(stday[4]));
                } catch (Exception err) {

                }
                holder.subtitle.setTextColor(Color.parseColor(stday[2]));
            } else if (stday[3].equals("3")) {
                holder.icon.setBackgroundColor(Color.TRANSPARENT);
                // Passing 0 clears the background drawable, so style 3 shows the glyph on no
                // background.
                holder.subtitle.setBackgroundResource(0);
                holder.subtitle.setText(item_ico);
                try {
                    holder.subtitle.setTextSize(Float.parseFloat(stday[4]));
                } catch (Exception err) {

                }
                holder.subtitle.setTextColor(Color.parseColor(stday[2]));
            } else if (stday[3].equals("2")) {
                // Style 2 blanks the text view so only the image loaded into the photo view is
                // seen; the URL goes through CommonUtils.resolveImageUrl.
                holder.subtitle.setText("");
                holder.subtitle.setBackgroundColor(Color.TRANSPARENT);
                ImageLoader.getInstance().displayImage(CommonUtils.resolveImageUrl(ctx, item_ico),
                        holder.icon, application.getImageOptions());
            } else {
                // Unknown style codes get only the red background; the subtitle keeps its layout
                // text.
                holder.icon.setBackgroundColor(Color.TRANSPARENT);
                holder.subtitle.setBackgroundResource(R.drawable.shape_otherapi_redbg_l);
            }
        }

        // The raw Item_Image is checked because item_ico may already be resolved. Anything not
        // starting with icons_ ends up with FontAwesome.
        if (ciData.get("Item_Image").toString().startsWith("fa_")) {
            holder.subtitle.setTypeface(application.getFontAwesome());
        } else if (ciData.get("Item_Image").toString().startsWith("icons_")) {
            holder.subtitle.setTypeface(application.getIconFont());
        } else {
            holder.subtitle.setTypeface(application.getFontAwesome());
        }

        return convertView;
    }
}
