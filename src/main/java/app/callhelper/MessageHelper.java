package app.callhelper;

import android.content.Context;
import android.widget.Toast;

import h9s2017.g4zft.ocx.ActionCallback;
import h9s2017.g4zft.ocx.DialogBuilder;

public class MessageHelper {
	/**
	 * true shows a long toast, false a short one.
	 */
	public static void showToast(Context ctx, Boolean tInt,String message){
		if(tInt){
			Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showInfoDialog(Context ctx, String title,String message, String icon){
		DialogBuilder.build(ctx, title, message, icon,
				new NoOpCallback(), null, null, false);
	}

	public static void showDialogWithButton(Context ctx, String title,String message, String icon, String btnDoStr,Boolean Cannel){
		DialogBuilder.build(ctx, title, message, icon,
				new NetCallAction(ctx,btnDoStr), null, null, Cannel);
	}

	/**
	 * The main button runs btnDoStr and the extra button runs EtnDoStr.
	 */
	public static void showConfirmDialog(final Context ctx, String title,String message, String icon, String btnText,
			String btnDoStr,String EtnDoStr,Boolean Cannel){// 确定或取消的提示框
		String[] ts1 = {btnText};
		ActionCallback[] as1 = { new NetCallAction(ctx,EtnDoStr)};
		DialogBuilder.build(ctx, title, message, icon,
				new NetCallAction(ctx,btnDoStr), ts1, as1, Cannel).show();
	}

	public static void showMessageDialog(Context ctx, String title,String message, String icon){// 确定提示框
		DialogBuilder.build(ctx, title, message, icon,
				new NoOpCallback(), null, null, false);
	}
}
