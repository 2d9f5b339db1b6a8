package app.callhelper;

/**
 * 服务器配置常量
 */
public class ServerConfig {
    public static String packageName = "app";//替换类名中的[pkname]
    public static String apiKey = "APPKEY0001";
    public static String mainUrl = "http://callapi.example/appapi.php";
    /**
     * retCode -1 is nonzero, so every handler takes its failure branch and shows this exception
     * text.
     */
    public static String networkErrorJson = "{\"retCode\":-1,\"exception\":\"网络连接失败，请检查网络！\"}";
    public static String resourceUrl = "http://callapi.example/res/";
}
