/*
 * Adapts a list of maps into user-info rows, each showing a FontAwesome icon, a title, a value
 * read from preferences and an action marker. Each map must hold List_Name, ICO_FaName,
 * List_Value, List_Do and List_FColor, since a missing key throws on toString. Positions double as
 * item ids.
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
import app.callhelper.PrefsStore;
import app.callhelper.h9_application;
import h9s2017.g4zft.ocx.CircleView;

import java.util.List;
import java.util.Map;

@SuppressLint({ "DefaultLocale", "ViewHolder" })
public class h9_adp_Tab_UserInfo extends BaseAdapter {
	private Context ctx;

    private List list;
    h9_application application;
 
    public h9_adp_Tab_UserInfo(Context context,List lists) {
        this.ctx    =   context;
        this.list   =   lists;
        // The cast requires the app's Application class to be h9_application, which supplies the
        // icon font.
        this.application = (h9_application) context.getApplicationContext();
    }
 
    public int getCount() {
        return list.size();
    }
 
    public Object getItem(int position) {
        return list.get(position);
    }
 
    public long getItemId(int position) {
        return position;
    }
 
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        @SuppressWarnings("rawtypes")
		Map data= (Map)list.get(position);
        
        String title=data.get("List_Name").toString();
        String fa_name=data.get("ICO_FaName").toString();
        String spname=data.get("List_Value").toString();
        String doStr=data.get("List_Do").toString();
        String ftcolor=data.get("List_FColor").toString();
        
        
        // A fresh row is inflated on every call; convertView is replaced, not reused.
        convertView=inflater.inflate(R.layout.item_userinfo_hb_row, null);
        UserInfoHolder holder = new UserInfoHolder();     
        holder.title=(TextView)convertView.findViewById(R.id.user_info_Title);
        holder.value=(TextView)convertView.findViewById(R.id.user_info_Value);
        holder.icon=(CircleView)convertView.findViewById(R.id.user_info_Icon);
        holder.action=(TextView)convertView.findViewById(R.id.user_info_Action);

        
        holder.icon.setTypeface(application.getFontAwesome());
        holder.icon.setText(IconResolver.resolveIcon(ctx,fa_name));
        
        holder.title.setText(title);
        
        
        holder.action.setTypeface(application.getFontAwesome());
        

		// The action marker hides when List_Do is blank or "null" in any case; INVISIBLE keeps its
		// space in the layout.
		if (doStr.trim().length()<1 |doStr.toLowerCase().equals("null") |doStr.toLowerCase().equals("")) {
			holder.action.setVisibility(TextView.INVISIBLE);
		} else {
			holder.action.setVisibility(TextView.VISIBLE);
		}
        
		// The value comes from preference key UINF_ plus List_Value: List_Value Yue_Money reads
		// UINF_Yue_Money, which logout clears to "".
		holder.value.setText(PrefsStore.getString(ctx,"UINF_"+spname, ""));
		
		// Only values starting with # are applied, and Color.parseColor throws on a malformed one
		// such as "#12".
		if (ftcolor.startsWith("#")) {
			holder.title.setTextColor(Color.parseColor(ftcolor));
		}
        return convertView;
    }
}
