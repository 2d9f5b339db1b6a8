package h9s2017.g4zft.ocx;

/**
 * 开关状态改变时回调，on 为改变后的状态
 */
public interface SwitchListener {
	/**
	 * Called only from a click, never from setChecked or setUnchecked.
	 */
	void onToggle(boolean on);
}
