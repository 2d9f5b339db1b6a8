package app.callhelper;

/**
 * 启动配置
 */
public class AppConfig {
	/**
	 * The splash window opened after configuration loads. The package placeholder is replaced with
	 * ServerConfig.packageName.
	 */
	public static String activeTarget = "[pkname].ui.h9_Win_Open";//启动后打开的窗口（闪屏）
	/**
	 * The string is read once when AppConfig loads, so later changes to
	 * ServerConfig.networkErrorJson are not seen here.
	 */
	public static String onlineListFallback = ServerConfig.networkErrorJson;//在线列表请求失败时的默认回复
}
