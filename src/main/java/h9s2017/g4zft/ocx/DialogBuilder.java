package h9s2017.g4zft.ocx;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 提示框：标题、内容、主按钮和若干附加按钮；每个按钮先关闭对话框再执行其回调（回调为空时只关闭）。
 * 建好即显示。
 */
public class DialogBuilder {
	public static AlertDialog build(Context ctx, String title, String message, String mainText,
			ActionCallback mainAction, String[] extraTexts, ActionCallback[] extraActions, Boolean cancelable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		// cancelable is unboxed here, so null throws NullPointerException.
		builder.setTitle(title).setMessage(message).setCancelable(cancelable);
		// Built-in buttons get a null dialog, because AlertDialog dismisses itself when they are
		// pressed.
		builder.setPositiveButton(mainText, new ButtonListener(null, mainAction));
		LinearLayout more = new LinearLayout(ctx);
		more.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; extraTexts != null && i < extraTexts.length; i++) {
			// A missing or short extraActions array gives null actions, and those buttons only
			// close.
			ActionCallback action = extraActions != null && i < extraActions.length ? extraActions[i] : null;
			// The first extra text becomes the negative button and the second the neutral button.
			// The third onward go in a vertical row under the message.
			if (i == 0) {
				builder.setNegativeButton(extraTexts[i], new ButtonListener(null, action));
			} else if (i == 1) {
				builder.setNeutralButton(extraTexts[i], new ButtonListener(null, action));
			} else {// 超过三个按钮时其余按钮放在内容下方
				Button button = new Button(ctx);
				button.setText(extraTexts[i]);
				more.addView(button);
			}
		}
		if (more.getChildCount() > 0) {
			builder.setView(more);
		}
		AlertDialog dialog = builder.create();
		// Attached after create() because these listeners need the dialog to dismiss it.
		for (int i = 0; i < more.getChildCount(); i++) {
			// Stacked button i uses extraActions[i + 2], since indexes 0 and 1 went to the
			// negative and neutral buttons.
			more.getChildAt(i).setOnClickListener(new ButtonListener(dialog, extraActions != null
					&& i + 2 < extraActions.length ? extraActions[i + 2] : null));
		}
		dialog.show();
		return dialog;
	}

	static class ButtonListener implements DialogInterface.OnClickListener, View.OnClickListener {
		private final AlertDialog dialog;
		private final ActionCallback action;

		ButtonListener(AlertDialog dialog, ActionCallback action) {
			this.dialog = dialog;
			this.action = action;
		}

		public void onClick(DialogInterface d, int which) {
			if (action != null) {
				action.onAction();
			}
		}

		public void onClick(View v) {
			// Dismisses first and then runs the action, the same order as the built-in buttons.
			dialog.dismiss();
			onClick(dialog, 0);
		}
	}
}
