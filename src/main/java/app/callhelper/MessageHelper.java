/*
 * Shows toasts and builds dialogs through DialogBuilder.build. Each dialog gets a title, a
 * message, a main button label and callback, optional parallel arrays of extra button labels and
 * callbacks, and whether the dialog can be cancelled.
 */
package app.callhelper;

import android.content.Context;
import android.widget.Toast;

import h9s2017.g4zft.ocx.ActionCallback;
import h9s2017.g4zft.ocx.DialogBuilder;

public class MessageHelper {
	/**
	 * A null longToast throws when unboxed.
	 */
	public static void showToast(Context ctx, Boolean longToast,String message){
		if(longToast){
			Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * No extra buttons, a callback that does nothing, and no cancelling.
	 */
	public static void showInfoDialog(Context ctx, String title,String message, String mainText){
		DialogBuilder.build(ctx, title, message, mainText,
				new NoOpCallback(), null, null, false);
	}

	public static void showDialogWithButton(Context ctx, String title,String message, String mainText, String btnDoStr,Boolean cancelable){
		DialogBuilder.build(ctx, title, message, mainText,
				new RunActionCallback(ctx,btnDoStr), null, null, cancelable);
	}

	/**
	 * The main button runs btnDoStr and the extra button runs extraDoStr.
	 */
	public static void showConfirmDialog(final Context ctx, String title,String message, String mainText, String extraText,
			String btnDoStr,String extraDoStr,Boolean cancelable){// 确定或取消的提示框
		// The label and callback for the single extra button sit at index 0 of two parallel
		// one-element arrays.
		String[] extraTexts = {extraText};
		ActionCallback[] extraActions = { new RunActionCallback(ctx,extraDoStr)};
		DialogBuilder.build(ctx, title, message, mainText,
				new RunActionCallback(ctx,btnDoStr), extraTexts, extraActions, cancelable).show();
	}

	public static void showMessageDialog(Context ctx, String title,String message, String mainText){// 确定提示框
		DialogBuilder.build(ctx, title, message, mainText,
				new NoOpCallback(), null, null, false);
	}
}
