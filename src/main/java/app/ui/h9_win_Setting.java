/*
 * Builds the settings list from a JSON array stored under APPSP_List_Set and rebuilds it on every
 * onResume through loadSettings. Each array entry becomes a map of display fields. For recognised
 * List_DoClassName values the entry also gets the "bollean" style and a List_ValueTXT of "0" or
 * "1", read from a USET_* user preference. That preference's default comes from a matching APPSP_*
 * preference, and a List_DecTXT description is added. The context, adapter and list view are
 * static fields set in onCreate so that the static loadSettings and dialog helpers can reach them,
 * which means those helpers depend on an instance having been created first. setupList installs
 * the adapter and a SettingItemClickListener.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import h9s2017.g4zft.R;
import h9s2017.g4zft.adapter.h9_adp_Tab_Setting;
import app.callhelper.PrefsStore;
import app.callhelper.h9_application;
import h9s2017.g4zft.ocx.ActionCallback;
import h9s2017.g4zft.ocx.DialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "DefaultLocale" })
public class h9_win_Setting extends Activity{

	// Holds the most recently created settings activity. Every static method here reads
	// preferences and builds views through it.
	static Context context;
	
	static h9_adp_Tab_Setting adapter;
	static  ListView listView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_h9_win_settings);
		context = this;
		listView = (ListView) findViewById(R.id.ListV_ListView);
		
		h9_application app = (h9_application) this.getApplication();
		Typeface mTypeface;
		mTypeface = app.getFontAwesome();

		TextView txtSel  = (TextView) this.findViewById(R.id.TXTF_NavR_TXT);
		txtSel.setTypeface(mTypeface);
	 
	}
	
	
	//更新本地区号
	public static void showAreaCodeDialog() 
	{
		// The form is prefilled with the saved area code, empty if none is saved. Both buttons get
		// their own listener objects, and the confirm listener is handed the EditText itself
		// rather than a copy of its text.
		String tempLocalArea    = PrefsStore.getString(context, "USET_QuHao","") ; //本地区号
		
		LayoutInflater layoutInflater = LayoutInflater.from(context);
	    View formView = layoutInflater.inflate(R.layout.form_h9_set_area_code, null);
	    final EditText edit_txt = (EditText) formView.findViewById(R.id.EDT_QuHao);
	    edit_txt.setText(tempLocalArea);
	    
	    AlertDialog.Builder addDialog = new AlertDialog.Builder(context);
		addDialog.setTitle("本地区号");
		addDialog.setView(formView);
	    
		
		addDialog.setPositiveButton("确定",new AreaCodeConfirmListener(edit_txt));
		addDialog.setNegativeButton("取消",new AreaCodeCancelListener());
        addDialog.create().show();
	}
	
	private static void setupList(List<Map<String, Object>> listItems)
	{ 
		// A new adapter replaces the old one on each call. loadSettings calls this only when at
		// least one item was built.
		adapter = new h9_adp_Tab_Setting(context, listItems);
		listView.setAdapter(adapter); 
		
		listView.setOnItemClickListener(new SettingItemClickListener());
	}
	
	
	public void NavDo_GoBack(View v) {
		finish(); 
	}
	
	@Override
    protected void onResume() {
	    super.onResume();
	    
	    // Rebuilding on resume refreshes the toggle values after they change in dialogs or other
	    // screens.
	    loadSettings();
	    
    }

	/**
	 * 读取已有功能，动态显示在列表中
	 */
	static void loadSettings() 
	{
		String tempList_SetCell = PrefsStore.getString(context, "APPSP_List_Set","");
		List<Map<String,Object>> listItems = new ArrayList<Map<String,Object>>();
		
		//判断sip是否打开
		String tempSipIsOn  = PrefsStore.getString(context,"UINF_Yue_sipon","1");  
		// tempIsSipOn ends true unless UINF_Yue_sipon is exactly "0", and the default "1" counts
		// as on. When it is off, entries whose List_DoSPName is USET_SipSet are left out.
		boolean tempIsSipOn = tempSipIsOn.equals("0");  
		if (tempIsSipOn) //如果SIP功能未开
		tempIsSipOn = false; else tempIsSipOn = true;

		
		// Any JSONException, whether from parsing or from a missing key in getString, stops the
		// loop. Items built before the failing entry are kept and still shown.
		try {
			 JSONObject tempOcxJson ; 
			JSONArray tempJary =null;
				tempJary = new JSONArray(new StringBuilder(tempList_SetCell).toString());
			 for(int i=0; i < tempJary.length();i++)
			 {
				    tempOcxJson = (JSONObject)tempJary.get(i);
				    //不显示未开功能
				    if (tempOcxJson.getString("List_DoSPName").equals("USET_SipSet") && ! tempIsSipOn )
				    	continue;
				    
				    String  tempOCX = tempOcxJson.getString("List_DoClassName");
				    
					// Five fields are copied as strings. A missing key in any entry aborts that
					// entry and all later ones.
					Map<String,Object> listItem = new HashMap<String,Object>(); 
					listItem.put("List_Name",		tempOcxJson.getString("List_Name"));
					listItem.put("List_DoSPName",	tempOcxJson.getString("List_DoSPName"));
					listItem.put("List_ICO",		tempOcxJson.getString("List_ICO"));
					listItem.put("List_NameColor",		tempOcxJson.getString("List_NameColor"));  
					listItem.put("List_DoClassName",tempOCX); 
	  
					// With no saved area code the toggle reads "0" and the description shows a
					// hint. Otherwise USET_AddQH decides the toggle, defaulting to whether
					// APPSP_AddQH (itself defaulting to "true") equals "true", and the description
					// shows the code. For example, code "010" with neither flag stored gives "1"
					// and "010".
					if(tempOCX.equals("Do_Set_QuHao"))
					{
						listItem.put("List_ValueStyle","bollean");
						String tempAreaCode  = PrefsStore.getString(context, "USET_QuHao","");  
						if (tempAreaCode.equals("")) {
							listItem.put("List_ValueTXT", "0"); 
							listItem.put("List_DecTXT", "建议设置");
						}else{
							boolean tempDefault  = false;
							
							String tempAddQH = PrefsStore.getString(context, "APPSP_AddQH", "true");  
							if (tempAddQH.equals("true"))  tempDefault  = true;
							
							//加区号开关
							boolean tempAutoAddQuHao = PrefsStore.getBoolean(context, "USET_AddQH", tempDefault);
							if (!tempAutoAddQuHao){
								listItem.put("List_ValueTXT", "0"); 
							}else {
								listItem.put("List_ValueTXT", "1"); 
							}
							listItem.put("List_DecTXT", tempAreaCode);
						} 
					}
				    else if(tempOCX.equals("Do_Set_ShowSelfNumber"))
					{
				    	 	
						listItem.put("List_ValueStyle","bollean");

						// The show-own-number toggle defaults to on unless APPSP_CallDefIsTC is
						// "2".
						boolean tempDefault  = true;
						if (PrefsStore.getString(context, "APPSP_CallDefIsTC", "1").equals("2"))
						{
							tempDefault  = false;
						}
							
						
						boolean tempShowSelfNumber = PrefsStore.getBoolean(context, "USET_ShowSelfNumber", tempDefault);
				 				
						if (!tempShowSelfNumber)
						{
							listItem.put("List_ValueTXT", "0"); 
						}else
						{
							listItem.put("List_ValueTXT", "1"); 
						}
						listItem.put("List_DecTXT", "");
					}
				    else if(tempOCX.equals("Do_Change_RecvieOutCall"))
					{ 

						// The default is on only when APPSP_RecvieOutCall (unset means "true")
						// equals "true"; USET_RecvieOutCall overrides it.
						boolean tempDefault  = false;
							
						String tempRecvieOutCall = PrefsStore.getString(context, "APPSP_RecvieOutCall", "true");  
						if (tempRecvieOutCall.equals("true"))  tempDefault  = true;
			 
						boolean tempReceOutCall = PrefsStore.getBoolean(context, "USET_RecvieOutCall", tempDefault);
				 
						listItem.put("List_ValueStyle","bollean");  
						if (!tempReceOutCall){
							listItem.put("List_ValueTXT", "0"); 
							listItem.put("List_DecTXT", ""); 
						}else
						{
							listItem.put("List_ValueTXT", "1");
							listItem.put("List_DecTXT","");  
						} 
					}
				 
				    else if(tempOCX.equals("Do_Change_AutoAnswer"))
					{
						listItem.put("List_ValueStyle","bollean");
						String tempAAS = PrefsStore.getString(context, "APPSP_Setting_AutoAnswer","");
						String[] tempAAT = tempAAS.split("⊕");  // 0:是否启用、 1：默认、 2：选项数组
						
						boolean tempDefault  = true;
							// Only a part 0 of exactly "false" makes the default off. The chosen
							// option index comes from USET_AutoAnswerType and falls back to part
							// 1. With "true⊕1⊕A|B|C" and nothing saved, the toggle is on and the
							// label is "B".
							if (tempAAT[0].equals("false")) 
								tempDefault  = false; else tempDefault  = true;
						 
						boolean tempUseCall = PrefsStore.getBoolean(context, "USET_AutoAnswer", tempDefault);  
						 
						int tempSetChe = Integer.parseInt(tempAAT[1]);
						int tempUseChe = PrefsStore.getInt(context, "USET_AutoAnswerType", tempSetChe);
						String[] tempAAA = tempAAT[2].split("[|]");
						String tempTjd = tempAAA[tempUseChe];
						// Labels longer than 8 characters are cut to their first 6 plus "...", so
						// a 9-character label becomes 9 visible characters again. The label is
						// shown only while the toggle is on; otherwise the description shows the
						// closed text.
						if (tempTjd.length()>8) {
							String substring = tempTjd.substring(0, 6);
							tempTjd = substring + "...";
						}
						
						if (!tempUseCall){
							listItem.put("List_ValueTXT", "0"); 
							listItem.put("List_DecTXT", "已关闭");
						}else
						{
							listItem.put("List_ValueTXT", "1"); 
							listItem.put("List_DecTXT", tempTjd);
						}
					}
				    else if(tempOCX.equals("Do_Change_CallYesNo"))
					{ 

						boolean tempDefault  = false;
							
						String tempCallYN = PrefsStore.getString(context, "APPSP_CallYN", "false");  
						if (tempCallYN.equals("true"))  tempDefault  = true;
			 
						boolean tempIsCallYN = PrefsStore.getBoolean(context, "USET_CallYN", tempDefault);
				 
						listItem.put("List_ValueStyle","bollean");  
						if (!tempIsCallYN){
							listItem.put("List_ValueTXT", "0"); 
							listItem.put("List_DecTXT", ""); 
						}else
						{
							listItem.put("List_ValueTXT", "1");
							listItem.put("List_DecTXT","");  
						} 
					}
				    else if(tempOCX.equals("Do_Change_UseSip"))
					{
						listItem.put("List_ValueStyle","bollean");
						String tempAAS = PrefsStore.getString(context, "APPSP_Setting_UseSip","");
						String[] tempAAT = tempAAS.split("⊕");  // 0:是否启用、 1：默认、 2：选项数组
						
						boolean tempDefault  = true;
							// Uses the same "⊕" layout as auto answer, read from
							// APPSP_Setting_UseSip. The toggle state comes from USET_SipSet, the
							// same key the SIP filter above compares List_DoSPName against, and
							// the description stays empty either way.
							if (tempAAT[0].equals("false")) 
								tempDefault  = false; else tempDefault  = true;
						 
						boolean tempUseSip = PrefsStore.getBoolean(context, "USET_SipSet", tempDefault);  
						 
						int tempSetChe = Integer.parseInt(tempAAT[1]);
						int tempUseChe = PrefsStore.getInt(context, "USET_UseSipType", tempSetChe);
						String[] tempAAA = tempAAT[2].split("[|]");
						String tempTjd = tempAAA[tempUseChe];
						if (tempTjd.length()>8) {
							String substring = tempTjd.substring(0, 3);
							tempTjd = substring + "...";
						}
						
						if (!tempUseSip){
							listItem.put("List_ValueTXT", "0"); 
							listItem.put("List_DecTXT", ""); 
						}else
						{
							listItem.put("List_ValueTXT", "1"); 
							listItem.put("List_DecTXT", "");
						}
					}
				    else if(tempOCX.equals("Do_Change_CallYesNo"))
					{ 

						boolean tempDefault  = false;
							
						String tempCallYN = PrefsStore.getString(context, "APPSP_CallYN", "false");  
						if (tempCallYN.equals("true"))  tempDefault  = true;
			 
						boolean tempIsCallYN = PrefsStore.getBoolean(context, "USET_CallYN", tempDefault);
				 
						listItem.put("List_ValueStyle","bollean");  
						if (!tempIsCallYN){
							listItem.put("List_ValueTXT", "0"); 
							listItem.put("List_DecTXT", ""); 
						}else
						{
							listItem.put("List_ValueTXT", "1");
							listItem.put("List_DecTXT","");  
						} 
					}
				    else if(tempOCX.equals("Do_Change_PlayWaitMusic"))
					{ 

						// Waiting music defaults to on unless APPSP_PlayCM is set to something
						// other than "true".
						boolean tempDefault  = true;
							
						String tempPlayCM = PrefsStore.getString(context, "APPSP_PlayCM", "true");  
						if (tempPlayCM.equals("true"))  tempDefault  = true; else tempDefault  = false;
			 
						boolean tempIsPlayCM = PrefsStore.getBoolean(context, "USET_PlayCM", tempDefault);
				 
						listItem.put("List_ValueStyle","bollean");  
						if (!tempIsPlayCM){
							listItem.put("List_ValueTXT", "0"); 
							listItem.put("List_DecTXT", ""); 
						}else
						{
							listItem.put("List_ValueTXT", "1");
							listItem.put("List_DecTXT","");  
						} 
					}
				    else if(tempOCX.equals("Do_Change_ShowGSD"))
					{ 

						// This toggle defaults to off. When on, the description carries a note,
						// and when off it shows the closed text.
						boolean tempDefault  = false;	
						String tempShowGSD = PrefsStore.getString(context, "APPSP_ShowGSD", "false");  
						if (tempShowGSD.equals("true"))  tempDefault  = true; else tempDefault  = false;
						boolean tempIsShowGSD = PrefsStore.getBoolean(context, "USET_ShowGSD", tempDefault); 
				 
						listItem.put("List_ValueStyle","bollean");  
						if (!tempIsShowGSD){
							listItem.put("List_ValueTXT", "0"); 
							listItem.put("List_DecTXT", "已关闭"); 
						}else
						{
							listItem.put("List_ValueTXT", "1");
							listItem.put("List_DecTXT","若卡顿请关闭");  
						} 
					}
				    else if(tempOCX.equals("Do_Change_AutoRefreshYue"))
					{ 

						boolean tempDefault  = false;
							
						// An unset APPSP_ARYUE counts as "true", so auto-refresh defaults to on
						// until either key stores false.
						String tempARYUE = PrefsStore.getString(context, "APPSP_ARYUE", "true");  
						if (tempARYUE.equals("true"))  tempDefault  = true; else tempDefault  = false;
			 
						boolean tempIsARYUE = PrefsStore.getBoolean(context, "USET_ARYUE", tempDefault);
				 
						listItem.put("List_ValueStyle","bollean");  
						if (!tempIsARYUE){
							listItem.put("List_ValueTXT", "0"); 
							listItem.put("List_DecTXT", ""); 
						}else
						{
							listItem.put("List_ValueTXT", "1");
							listItem.put("List_DecTXT","");  
						} 
					}
					else {
						// Unrecognised class names get empty style, value and description strings,
						// so the map always has the same keys.
						listItem.put("List_ValueStyle",""	);
						listItem.put("List_ValueTXT",		""	); 
						listItem.put("List_DecTXT",			""	); 
					} 
						 
					listItems.add(listItem); 

			}
		} catch (JSONException e) { 
		}  
		//加载到表
		if(listItems.size() > 0)
		{ 
			// When nothing was built, the list view keeps whatever adapter it already had.
			setupList(listItems);
		} 
	}




	/**
	 * [启用/关闭]自动接听
	 */
	public static void showAutoAnswerDialog() {
		 
 
		String tempAAS = PrefsStore.getString(context, "APPSP_Setting_AutoAnswer","");
		String[] tempAAT = tempAAS.split("⊕");  // 0:是否启用、 1：默认、 2：选项数组
		// The options are split with the regex "[|]" because a bare "|" is regex alternation and
		// would split between every character. Indices 0 to 2 are read, so the option part needs
		// at least three entries.
		String[] tempAAA = tempAAT[2].split("[|]");
		
		
		ActionCallback[] mActionClicks = null;
			// The callbacks line up by position with the button labels below: option 2, option 3
			// and the back button. Option 1 goes with AutoAnswerOptionListener.
			mActionClicks = new ActionCallback[]{
	    		new AutoAnswerOnClickListener(),
	    		new AutoAnswerSecondListener(),
	    		new AutoAnswerThirdListener()
	    	};   
		
		DialogBuilder.build(
				context,
				"请选择",
				"方案1适合4.2+系统；\n方案2适合4.0~4.2系统；\n方案3适合4.0以下的系统手机。\n注意：\n您的手机可能使用下面三种方案都无法正常自动接听（例如来电即自动挂断、自动静音等异常），"
				+"则请关闭自动接听功能以免影响正常使用！",
				tempAAA[0], 
				new AutoAnswerOptionListener(),
				new String[] { tempAAA[1],tempAAA[2],"返回" },
				mActionClicks, 
	    		false
				).show();
	}
	
	
	public static void reserved()
	{  
	}
}
