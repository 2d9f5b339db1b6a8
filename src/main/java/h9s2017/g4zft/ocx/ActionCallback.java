package h9s2017.g4zft.ocx;

/**
 * 对话框按钮回调：按下按钮（对话框关闭后）时调用
 */
public interface ActionCallback {
	/**
	 * Runs after the dialog closes. Where a null callback is accepted, the button only closes the
	 * dialog.
	 */
	void onAction();
}
