/*
 * Builds request URLs for the calling service's HTTP API and normalizes the replies into JSON
 * strings that callers read by "retCode" and "exception". The static serverType selects one of
 * three URL styles. The V40 and V24 branches return the server's reply as it is. The Astgo branch
 * parses XML or shop JSON and builds the JSON itself. Account and agent ids are read from
 * PrefsStore, and saveAccountInfo writes them back, so a login reply is normally saved before the
 * config or package queries run. fetchConfig copies each server config key into preferences under
 * an "APPSP_" prefix, and other methods here read those values.
 */
package app.callhelper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;

import com.baidu.android.pushservice.PushManager;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.Iterator;

import kz.baidu.push.PushTagUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless helper whose methods block on network fetches through CommonUtils.fetchUrl, so callers
 * are expected to run them off the UI thread.
 */
public class ServerApi {
    /**
     * Every branching method compares this with equals against "V40", "V24" and "Astgo"; any other
     * value makes those methods return ServerConfig.networkErrorJson without sending a request.
     */
    public static String serverType = "Astgo";//服务器类型：V24、V40、Astgo
    /**
     * The V40 base ends in "dotype=", so each V40 method appends the action name and then
     * parameters that begin with "&".
     */
    public static String apiUrlV40 = "http://callapi.example:8080/api_main/api.jsp?dotype=";
    public static String apiUrlV24 = "http://8.8.8.8/chs/images/h9api/";
    public static String apiUrlAstgo = "http://callapi.example:1733/api/";
    public static String serverHost = "callapi.example";
    public static int serverPort = 5060;
    /**
     * Column projection for a contacts query: display name, number, photo id and contact id, in
     * that order.
     */
    private static final String[] contactColumns = {
            Phone.DISPLAY_NAME,
            Phone.NUMBER,
            Photo.PHOTO_ID,
            Phone.CONTACT_ID
    };

    /**
     * 取服务器ConfigVcode
     */
    public static String getConfigVcode(Context context){
        // The agent and account ids are URL-encoded, but AppKey goes in as it is. An empty stored
        // id still yields the parameter, with an empty value.
        String sUrl = MessageFormat.format(ServerConfig.mainUrl + "?"
                + "AppKey={0}&AgentTag={1}&accountid={2}&class=getconfigvcode", ServerConfig.apiKey, URLEncoder.encode(
                PrefsStore.getString(context, "UINF_Yue_agentid", "")), URLEncoder.encode(PrefsStore.getString(context, "UINF_Yue_accountid", "")));

        // On a network failure fetchUrl returns the given fallback JSON, and its lack of
        // ConfigVcode leads to the catch below.
        String strResult = CommonUtils.fetchUrl(sUrl, ServerConfig.networkErrorJson);
        String resultConfigVcode = "";
        // Any reply without a "ConfigVcode" string, including the fallback error JSON, ends in the
        // catch. That makes a failed fetch look the same as an unchanged version.
        try {
            JSONObject jAccount = new JSONObject(strResult);
            resultConfigVcode = jAccount.getString("ConfigVcode");
        } catch (JSONException ex) {//取不到关键值则沿用本地版本号
            // Defaults to "0", which is also the default checkConfigVersion uses for the local
            // value.
            resultConfigVcode = PrefsStore.getString(context, "APPSP_ConfigVcode", "0");
        }

        return resultConfigVcode;
    }

    /**
     * 取用户套餐列表
     */
    public static String getTaocanList(Context context, String sType) {
        // The sType argument is not put into the URL; the list depends only on the stored agent
        // and account.
        String sUrl = MessageFormat.format(ServerConfig.mainUrl + "?" +
                        "AppKey={0}&AgentTag={1}&class=taocanlist&accountid={2}", ServerConfig.apiKey,
                URLEncoder.encode(PrefsStore.getString(context, "UINF_Yue_agentid", "")),
                URLEncoder.encode(PrefsStore.getString(context, "UINF_Yue_accountid", "")));
        return CommonUtils.fetchUrl(sUrl, ServerConfig.networkErrorJson);
    }

    /**
     * 发送回拨
     */
    public static String callBack(Context context, String sProxy, String sCallee, Boolean bShowSelfNumber) {
        // sProxy must not be null, because length() is called on it.
        if (sProxy.length() < 1) //如无sProxy参数，使用账户
            sProxy = PrefsStore.getString(context, "APPSP_UserID", "");
        // Only 7- or 8-digit callees get the stored area code in front; longer numbers are left as
        // they are. The USET_AddQH user setting wins, and the server config APPSP_AddQH ("true"
        // unless set) is only its default. For example, "5551234" with area code "010" becomes
        // "0105551234".
        if ((sCallee.length() == 7 | sCallee.length() == 8)
                && PrefsStore.getBoolean(context, "USET_AddQH", PrefsStore.getString(context, "APPSP_AddQH", "true").equals("true"))) {
            String sQuhao = PrefsStore.getString(context, "USET_QuHao", "");
            sCallee = sQuhao + sCallee;//自动加区号
        }
        // Walkthrough: APPSP_CallDefIsTC "2" with no stored USET_ShowSelfNumber gives a default of
        // false, so iCallType is 0. Any other config value defaults to true, so it is 1. An
        // explicit non-null bShowSelfNumber skips all of this.
        int iCallType;//先按配置取1套餐2非套餐，最终为1显示本机号0不显示
        if (bShowSelfNumber == null) {
            //从配置表取
            String sCallDefIsTC = PrefsStore.getString(context, "APPSP_CallDefIsTC", "1");
            System.out.println("系统参数" + sCallDefIsTC);
            // Any value other than "2", missing included, counts as 1.
            iCallType = sCallDefIsTC.equals("2") ? 2 : 1;
            Boolean bShowSelfNumberDef = true;
            if (iCallType == 1)//如使用套餐，则默认显示本机号
                bShowSelfNumberDef = PrefsStore.getBoolean(context, "USET_ShowSelfNumber", true);
            else
                bShowSelfNumberDef = PrefsStore.getBoolean(context, "USET_ShowSelfNumber", false);
            // From here on iCallType holds only 1 or 0; the 2 from the config step never reaches a
            // request.
            if (bShowSelfNumberDef)
                iCallType = 1;
            else
                iCallType = 0;
        } else if (bShowSelfNumber)
            iCallType = 1;
        else
            iCallType = 0;
        System.out.println("呼叫参数" + iCallType);

        // Stays as the network error JSON when serverType matches none of the branches.
        String apiResultStr = ServerConfig.networkErrorJson;
        String sUrl;
        if (serverType.equals("V40")) {
            sUrl = ServerApi.apiUrlV40 + "callback&calla=" + "{0}&callb={1}&tc={2}";
            sUrl = MessageFormat.format(sUrl, sProxy, sCallee, iCallType);
            apiResultStr = CommonUtils.fetchUrl(sUrl, ServerConfig.networkErrorJson);
        } else if (serverType.equals("V24")) {
            sUrl = ServerApi.apiUrlV24 + "pro_callback" + ".jsp"
                    + "?" + "calla=" + "{0}&callb={1}&tc={2}";
            sUrl = MessageFormat.format(sUrl, sProxy, sCallee, iCallType);
            apiResultStr = CommonUtils.fetchUrl(sUrl, ServerConfig.networkErrorJson);
        } else if (serverType.equals("Astgo")) {
            sUrl = ServerApi.apiUrlAstgo + "subcalltask" + ".php"
                    + "?" + "caller=" + "{0}&called={1}";
            // The Astgo URL has no tc parameter, so the show-number choice is carried only by this
            // prefix on the callee.
            String sPrefix = iCallType == 1 ? "" : "7";//注意反转：不显示本机号时被叫加前缀7
            sCallee = sPrefix + sCallee;
            sUrl = MessageFormat.format(sUrl, sProxy, sCallee);
            // The fallback XML holds Ret -1, so a network failure goes down the same path as a
            // server refusal.
            String apiXml = CommonUtils.fetchUrl(sUrl, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><OperRet><Ret>-1</Ret></OperRet>");
            // Only an exact "0" between the Ret tags is success; a missing tag gives "-1".
            String apiResult = ServerApi.extractXmlValue(apiXml, "<Ret>", "</Ret>", "-1");
            if (apiResult.equals("0")) {
                apiResultStr = "{\"retCode\":0,\"exception\":\"呼叫成功！\"}";
            } else {
                apiResultStr = "{\"retCode\":-1,\"exception\":\"系统忙，请稍后再试\"}";
            }
        }
        // V40 and V24 return the raw server body, whose format this method does not check.
        return apiResultStr;
    }

    /**
     * 获取注册验证码
     */
    public static String getRegVcode(String sPhone, Boolean bIsByVoice) {
        String sUrl = "";
        // bIsByVoice is unboxed, so a null flag throws NullPointerException.
        if (bIsByVoice)
            //取语音验证码
            sUrl = MessageFormat.format(ServerConfig.mainUrl + "?AppKey={0}&class=getregvcode_voice&uphone={1}&from=android", ServerConfig.apiKey, sPhone);
        else
            //取短信验证码
            sUrl = MessageFormat.format(ServerConfig.mainUrl + "?AppKey={0}&class=getregvcode&uphone={1}&from=android", ServerConfig.apiKey, sPhone);
        return CommonUtils.fetchUrl(sUrl, ServerConfig.networkErrorJson);
    }

    /**
     * 核对验证码
     */
    public static String checkRegVcode(String sPhone, String sCode) {
        // sPhone and sCode are put into the URL without URL encoding, unlike the stored ids in the
        // other mainUrl calls.
        String sUrl = MessageFormat.format(ServerConfig.mainUrl + "?AppKey={0}&class=checkregvcode&uphone={1}&from=android&vcode={2}", ServerConfig.apiKey, sPhone, sCode);
        return CommonUtils.fetchUrl(sUrl, ServerConfig.networkErrorJson);
    }

    /**
     * 请求登录
     */
    public static String login(String phoneNum, String password, Boolean loginByCode, Boolean isEncryption) {
        String apiResultStr = ServerConfig.networkErrorJson;
        String reqUrl;
        // In the V40 and V24 branches, loginByCode does not affect the request.
        if (serverType.equals("V40")) {
            String postPassword = password;
            // An empty password is sent as it is and is never hashed. isEncryption is unboxed, so
            // null throws NullPointerException.
            if (isEncryption && postPassword.length() > 0) {//MD5加密
                postPassword = CommonUtils.md5(postPassword);
            }
            reqUrl = ServerApi.apiUrlV40 + "login_zb" + "&uphone={0}&upwd={1}";
            reqUrl = MessageFormat.format(reqUrl, phoneNum, postPassword);
            apiResultStr = CommonUtils.fetchUrl(reqUrl, ServerConfig.networkErrorJson);
        } else if (serverType.equals("V24")) {
            String postPassword = password;
            if (isEncryption && postPassword.length() > 0) {//MD5加密
                postPassword = CommonUtils.md5(postPassword);
            }
            reqUrl = ServerApi.apiUrlV24 + "pro_login" + ".jsp"
                    + "?" + "uphone={0}&upwd={1}";
            reqUrl = MessageFormat.format(reqUrl, phoneNum, postPassword);
            apiResultStr = CommonUtils.fetchUrl(reqUrl, ServerConfig.networkErrorJson);
        } else if (serverType.equals("Astgo")) {
            //预登录校验密码
            String reqPreLoginUrl = "http://shop.example/app/index.php?i=3&c=entry&m=ewei_shopv2&do=mobile&r=member.accept.login&regnum={0}&regpwd={1}";
            // Only the password is URL-encoded here; the phone number goes into both URLs as it
            // is.
            String preLoginUrl = MessageFormat.format(reqPreLoginUrl, phoneNum, URLEncoder.encode(password));
            //获取服务器配置以及账户信息
            String queryAcctUrl = ServerApi.apiUrlAstgo + "queryaccount_pro" + ".php"
                    + "?" + "regnum={0}";
            queryAcctUrl = MessageFormat.format(queryAcctUrl, phoneNum);

            //请求密码校验
            String checkPwdRes = CommonUtils.fetchUrl(preLoginUrl, "{\"retCode\":-1,\"exception\":\"系统忙，请稍后再试\"}");
            // Two requests in order: the shop login check must return result 1 before the account
            // XML is fetched. If the check fails, the account query is never sent.
            if (JsonUtils.getIntOrDefault(checkPwdRes, "result", 0) == 1) {
                // Each "-name-" placeholder is replaced with String.replace. This works because
                // the placeholders do not appear in the fixed text, but a value that contains a
                // later placeholder would itself be replaced in the next step.
                String jsonLoginSuccess = "{\"retCode\":-retCode-,\"moreinfo\":{\"accountid\":\"-accountid-\",\"umoney\":\"-umoney-\",\"agentid\":\"-agentid-\",\"sippwd\":\"-sippwd-\",\"sipon\":\"-sipon-\",\"todayconsumption\":\"0\",\"endtime\":\"-endtime-\",\"yutime\":\"-yutime-\",\"feeRateGroup\":\"\",\"shownumber\":\"\"},\"exception\":\"登录成功\",\"exceptionen\":\"Login successful\"}";
                jsonLoginSuccess = jsonLoginSuccess.replace("-retCode-", "0");
                // If this query fails, the fallback XML has only Ret, so every field takes its
                // default below, for example accountid becomes the phone number and umoney "0",
                // while retCode is still 0.
                String apiInfoXml = CommonUtils.fetchUrl(queryAcctUrl, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><OperRet><Ret>-1</Ret></OperRet>");
                //解析账户xml
                String apiResultStr_UP_Value = jsonLoginSuccess.replace("-accountid-", ServerApi.extractXmlValue(apiInfoXml, "<AcctName>", "</AcctName>", phoneNum));
                apiResultStr_UP_Value = apiResultStr_UP_Value.replace("-umoney-", ServerApi.extractXmlValue(apiInfoXml, "<Val>", "</Val>", "0"));
                apiResultStr_UP_Value = apiResultStr_UP_Value.replace("-endtime-", ServerApi.extractXmlValue(apiInfoXml, "<Date>", "</Date>", "2088-8-8"));
                apiResultStr_UP_Value = apiResultStr_UP_Value.replace("-yutime-", ServerApi.extractXmlValue(apiInfoXml, "<TimeLong>", "</TimeLong>", "0"));
                apiResultStr_UP_Value = apiResultStr_UP_Value.replace("-agentid-", ServerApi.extractXmlValue(apiInfoXml, "<agent_id>", "</agent_id>", ""));
                apiResultStr_UP_Value = apiResultStr_UP_Value.replace("-sipon-", ServerApi.extractXmlValue(apiInfoXml, "<sipon>", "</sipon>", "1"));
                apiResultStr_UP_Value = apiResultStr_UP_Value.replace("-sippwd-", ServerApi.extractXmlValue(apiInfoXml, "<sippwd>", "</sippwd>", ""));

                apiResultStr = apiResultStr_UP_Value;
            } else {
                // The shop's "msg" text is concatenated without JSON escaping, so a message with a
                // double quote would make the result invalid JSON.
                apiResultStr = "{\"retCode\":-1,\"exception\":\"" + JsonUtils.getStringOrDefault(checkPwdRes, "msg", "未知错误") + "\"}";
            }
        }
        return apiResultStr;
    }

    /**
     * 充值卡充值
     */
    public static String payByPhoneCard(String sPhone, String sCardNumber, String sCardPassword) {
        String apiResultStr = ServerConfig.networkErrorJson;
        String sUrl;
        // Each branch only picks a URL pattern; the shared format call below fills the same three
        // parameters, in the same order, for all of them.
        if (serverType.equals("V40")) {
            sUrl = ServerApi.apiUrlV40 + "pay_paybyphonecard" + "&uphone={0}&pin={1}&password={2}";
        } else if (serverType.equals("V24")) {
            sUrl = ServerApi.apiUrlV24 + "pro_pay_paybyphonecard" + ".jsp"
                    + "?" + "uphone={0}&pin={1}&password={2}";
        } else if (serverType.equals("Astgo")) {
            sUrl = ServerApi.apiUrlAstgo + "addaccount"
                    + ".php" + "?" + "regnum={0}&cardno={1}&addpwd={2}&cardtype=3";
        } else {
            // Unknown server type: no request is made.
            return apiResultStr;
        }
        // Phone, card number and card password are inserted without URL encoding.
        sUrl = MessageFormat.format(sUrl, sPhone, sCardNumber, sCardPassword);
        // Only Astgo replies are XML and are turned into JSON here.
        if (serverType.equals("Astgo")) {
            String apiXml = CommonUtils.fetchUrl(sUrl, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><OperRet><Ret>-1</Ret></OperRet>");
            String apiResult = ServerApi.extractXmlValue(apiXml, "<Ret>", "</Ret>", "-1");
            if (apiResult.equals("0")) {
                // payMoney is the text of the first Val element; it is "0" when missing.
                apiResultStr = "{\"retCode\":0,\"infoPay\":{\"payMoney\":\"" + ServerApi.extractXmlValue(apiXml, "<Val>", "</Val>", "0") + "\"},\"exception\":\"充值成功！\"}";
            } else {
                apiResultStr = "{\"retCode\":-1,\"exception\":\"充值失败，请检查卡号密码是否正确\"}";
            }
        } else {//V24、V40
            apiResultStr = CommonUtils.fetchUrl(sUrl, ServerConfig.networkErrorJson);
        }
        return apiResultStr;
    }

    /**
     * 注册并登录
     */
    public static String regFree(String sPhone, String pass, String vcode, String sTuiJianRen) {
        String sUrl;
        String apiResultStr = ServerConfig.networkErrorJson;
        if (serverType.equals("V40")) {
            sUrl = ServerApi.apiUrlV40 + "reg_zb" + "&uphone={0}&upwd={1}&from=android&tjr={2}&vocode={3}";
            sUrl = MessageFormat.format(sUrl, sPhone, pass, sTuiJianRen, vcode);
            apiResultStr = CommonUtils.fetchUrl(sUrl, ServerConfig.networkErrorJson);
        } else if (serverType.equals("V24")) {
            sUrl = ServerApi.apiUrlV24 + "pro_reg_free" + ".jsp"
                    + "?" + "uphone={0}&upwd={1}&from=android&tjr={2}&vocode={3}";
            sUrl = MessageFormat.format(sUrl, sPhone, pass, sTuiJianRen, vcode);
            apiResultStr = CommonUtils.fetchUrl(sUrl, ServerConfig.networkErrorJson);
        } else if (serverType.equals("Astgo")) {
            // Only pass and the fixed acct value are URL-encoded; sPhone and the other query parts
            // go in as they are. vcode and sTuiJianRen are not sent in this branch.
            sUrl = "http://shop.example/app/index.php?i=3&c=entry&m=ewei_shopv2&do=mobile&r=member.accept&regnum={0}&regpwd={1}&acct={2}&airpwd=YOUR_AIRPWD";
            sUrl = MessageFormat.format(sUrl, sPhone, URLEncoder.encode(pass), URLEncoder.encode("YOUR_ACCT"));
            String apiResult = CommonUtils.fetchUrl(sUrl, "{\"retCode\":-1,\"exception\":\"系统忙，请稍后再试\"}");
            // A shop reply without an integer "result" of 1, including the fallback JSON sent on
            // network failure, goes to the error branch.
            if (JsonUtils.getIntOrDefault(apiResult, "result", 0) == 1) {

                //获取服务器配置以及账户信息
                String queryAcctUrl = ServerApi.apiUrlAstgo + "queryaccount_pro" + ".php"
                        + "?" + "regnum={0}";
                queryAcctUrl = MessageFormat.format(queryAcctUrl, sPhone);

                // Unlike login, this template has no sipon or sippwd fields and always leaves
                // agentid empty, so saveAccountInfo will store empty values for them.
                String jsonLoginSuccess = "{\"retCode\":-retCode-,\"moreinfo\":{\"accountid\":\"-accountid-\",\"umoney\":\"-umoney-\",\"todayconsumption\":\"0\",\"endtime\":\"-endtime-\",\"agentid\":\"\",\"yutime\":\"-yutime-\",\"feeRateGroup\":\"\",\"shownumber\":\"\"},\"exception\":\"登录成功\",\"exceptionen\":\"Login successful\"}";
                jsonLoginSuccess = jsonLoginSuccess.replace("-retCode-", "0");

                String apiInfoXml = CommonUtils.fetchUrl(queryAcctUrl, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><OperRet><Ret>-1</Ret></OperRet>");

                String apiResultStr_UP_Value = jsonLoginSuccess.replace("-accountid-", ServerApi.extractXmlValue(apiInfoXml, "<AcctName>", "</AcctName>", sPhone));
                apiResultStr_UP_Value = apiResultStr_UP_Value.replace("-umoney-", ServerApi.extractXmlValue(apiInfoXml, "<Val>", "</Val>", "0"));
                // Expiry here is read from the Expireddate tag, not from the Date tag used by
                // login and isBindedE164.
                apiResultStr_UP_Value = apiResultStr_UP_Value.replace("-endtime-", ServerApi.extractXmlValue(apiInfoXml, "<Expireddate>", "</Expireddate>", "2088-8-8"));
                apiResultStr_UP_Value = apiResultStr_UP_Value.replace("-yutime-", "0");
                apiResultStr = apiResultStr_UP_Value;
            } else {
                apiResultStr = "{\"retCode\":-1,\"exception\":\"" + JsonUtils.getStringOrDefault(apiResult, "msg", "未知错误") + "\"}";
            }
        }

        return apiResultStr;
    }

    /**
     * 充值-易宝支付
     */
    public static String payByYeepay(String sPhone, String sCardID, String sMobilePass, String sPayMoney, String sCardType) {
        // Every value is put into the URL without URL encoding, and the result is returned raw
        // with no serverType branching.
        String sUrl = MessageFormat.format("http://8.8.8.8:9088/yeepay_json/sjk.jsp" +
                        "?uPhone={0}&PayMoney={1}&khd=android&uCardID={2}&uCardPWD={3}&uCardType={4}",
                sPhone, sPayMoney, sCardID, sMobilePass, sCardType);
        return CommonUtils.fetchUrl(sUrl, ServerConfig.networkErrorJson);
    }

    /**
     * 比较版本号
     */
    public static Boolean checkConfigVersion(Context context) {
        // Reads the locally saved version before fetching, so the comparison uses the value saved
        // by the last successful fetchConfig.
        String sOriginalConfigVcode = PrefsStore.getString(context, "APPSP_ConfigVcode", "0");
        // Returns the local value when the server reply cannot be parsed, so an unreachable server
        // makes the versions match and no config fetch is tried.
        String sServerConfigVcode = getConfigVcode(context);
        // The comparison is exact string equality; for example "10" and "010" count as different
        // and start a fetch.
        if (sOriginalConfigVcode.equals(sServerConfigVcode)) {
            System.out.println("ConfigVcode - 配置文件版本一致：" + sOriginalConfigVcode);
            return true;
        } else {
            System.out.println("ConfigVcode - 配置需要更新：" + sServerConfigVcode + "(Old-)" + sOriginalConfigVcode);
            // The result is whether the new config was fetched and saved, not whether the versions
            // matched.
            return fetchConfig(context);
        }
    }

    /**
     * 取UCA信息
     */
    public static String getUcaInfo(Context context, String accountId) {
        String sUrl = MessageFormat.format(ServerConfig.mainUrl + "?"
                        + "AppKey={0}&AgentTag={1}&class=uca&accountid={2}",
                ServerConfig.apiKey,
                URLEncoder.encode(PrefsStore.getString(context, "UINF_Yue_agentid", "")),
                URLEncoder.encode(PrefsStore.getString(context, "UINF_Yue_accountid", "")));
        return CommonUtils.fetchUrl(sUrl, ServerConfig.networkErrorJson);
    }

    /**
     * 绑版确认
     */
    public static String isBindedE164(String regnum, String password, Boolean loginByCode,
                                      Boolean ifEncryption) {
        // Despite the password and flag arguments, only regnum is sent in the V40 and V24
        // requests.
        String apiResultStr = ServerConfig.networkErrorJson;
        String reqUrl;
        if (serverType.equals("V40")) {
            if (ifEncryption && password.length() > 0) {//MD5加密
                CommonUtils.md5(password);
            }
            reqUrl = ServerApi.apiUrlV40 + "isbindede164" + "&uphone={0}";
            reqUrl = MessageFormat.format(reqUrl, regnum);
            apiResultStr = CommonUtils.fetchUrl(reqUrl, ServerConfig.networkErrorJson);
        } else if (serverType.equals("V24")) {
            if (ifEncryption && password.length() > 0) {//MD5加密
                CommonUtils.md5(password);
            }
            reqUrl = ServerApi.apiUrlV24 + "pro_isbindede164" + ".jsp"
                    + "?" + "uphone={0}";
            reqUrl = MessageFormat.format(reqUrl, regnum);
            apiResultStr = CommonUtils.fetchUrl(reqUrl, ServerConfig.networkErrorJson);
        } else if (serverType.equals("Astgo")) {
            //获取服务器配置以及账户信息
            String queryAcctUrl = ServerApi.apiUrlAstgo + "queryaccount_pro" + ".php" + "?" + "regnum={0}";
            queryAcctUrl = MessageFormat.format(queryAcctUrl, regnum);

            String apiInfoXml = CommonUtils.fetchUrl(queryAcctUrl, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><OperRet><Ret>-1</Ret></OperRet>");
            String apiResult = ServerApi.extractXmlValue(apiInfoXml, "<Ret>", "</Ret>", "-1");
            // Ret decides the result: "0" builds the account JSON, "1" and "2" map to the two
            // messages below, and anything else, the network fallback's "-1" included, gives the
            // busy message.
            if (apiResult.equals("0")) {
                String jsonLoginSuccess = "{\"retCode\":-retCode-,\"moreinfo\":{\"accountid\":\"-accountid-\",\"taocan\":\"-taocan-\",\"umoney\":\"-umoney-\",\"agentid\":\"-agentid-\",\"sippwd\":\"-sippwd-\",\"sipon\":\"-sipon-\",\"todayconsumption\":\"0\",\"endtime\":\"-endtime-\",\"yutime\":\"-yutime-\",\"feeRateGroup\":\"\",\"shownumber\":\"\"},\"exception\":\"登录成功\",\"exceptionen\":\"Login successful\"}";
                jsonLoginSuccess = jsonLoginSuccess.replace("-retCode-", "0");

                String apiResultStr_UP_Value = jsonLoginSuccess.replace("-accountid-", ServerApi.extractXmlValue(apiInfoXml, "<AcctName>", "</AcctName>", regnum));
                apiResultStr_UP_Value = apiResultStr_UP_Value.replace("-umoney-", ServerApi.extractXmlValue(apiInfoXml, "<Val>", "</Val>", "0"));
                apiResultStr_UP_Value = apiResultStr_UP_Value.replace("-endtime-", ServerApi.extractXmlValue(apiInfoXml, "<Date>", "</Date>", "2088-8-8"));
                apiResultStr_UP_Value = apiResultStr_UP_Value.replace("-yutime-", ServerApi.extractXmlValue(apiInfoXml, "<TimeLong>", "</TimeLong>", "0"));
                apiResultStr_UP_Value = apiResultStr_UP_Value.replace("-agentid-", ServerApi.extractXmlValue(apiInfoXml, "<agent_id>", "</agent_id>", ""));
                apiResultStr_UP_Value = apiResultStr_UP_Value.replace("-sipon-", ServerApi.extractXmlValue(apiInfoXml, "<sipon>", "</sipon>", "1"));
                apiResultStr_UP_Value = apiResultStr_UP_Value.replace("-taocan-", ServerApi.extractXmlValue(apiInfoXml, "<taocan>", "</taocan>", "0"));
                apiResultStr_UP_Value = apiResultStr_UP_Value.replace("-sippwd-", ServerApi.extractXmlValue(apiInfoXml, "<sippwd>", "</sippwd>", ""));

                apiResultStr = apiResultStr_UP_Value;
            } else if (ServerApi.extractXmlValue(apiInfoXml, "<Ret>", "</Ret>", "-1").equals("1")) {
                apiResultStr = "{\"retCode\":-1,\"exception\":\"业务未开通，请先注册！\"}";
            } else if (ServerApi.extractXmlValue(apiInfoXml, "<Ret>", "</Ret>", "-1").equals("2")) {
                apiResultStr = "{\"retCode\":-1,\"exception\":\"密码错误，请核对后重新登录\"}";
            } else {
                apiResultStr = "{\"retCode\":-1,\"exception\":\"系统忙，请稍后再试\"}";
            }
        }
        return apiResultStr;
    }

    /**
     * 更改密码
     */
    public static String changePassword(String sPhone, String sPwdOld, String sPwdNew) {
        String sUrl;
        String apiResultStr = ServerConfig.networkErrorJson;
        if (serverType.equals("V40")) {
            sUrl = ServerApi.apiUrlV40 + "changepwd_hb" + "&uphone={0}&oldpwd={1}&newpwd={2}";
            sUrl = MessageFormat.format(sUrl, sPhone, sPwdOld, sPwdNew);
            apiResultStr = CommonUtils.fetchUrl(sUrl, ServerConfig.networkErrorJson);
        } else if (serverType.equals("V24")) {
            sUrl = ServerApi.apiUrlV24 + "pro_changepwd" + ".jsp"
                    + "?" + "uphone={0}&oldpwd={1}&newpwd={2}";
            sUrl = MessageFormat.format(sUrl, sPhone, sPwdOld, sPwdNew);
            apiResultStr = CommonUtils.fetchUrl(sUrl, ServerConfig.networkErrorJson);
        } else if (serverType.equals("Astgo")) {
            //更新密码
            sUrl = "http://shop.example/app/index.php?i=3&c=entry&m=ewei_shopv2&do=mobile&r=member.accept.editpassword&regnum={0}&oldpwd={1}&newpwd={2}";
            // Both passwords are URL-encoded, but sPhone is not.
            sUrl = MessageFormat.format(sUrl, sPhone, URLEncoder.encode(sPwdOld), URLEncoder.encode(sPwdNew));
            String apiResult = CommonUtils.fetchUrl(sUrl, "{\"retCode\":-1,\"exception\":\"系统忙，请稍后再试\"}");
            // Success returns fixed text asking for a new login; no account data is updated here.
            if (JsonUtils.getIntOrDefault(apiResult, "result", 0) == 1) {
                apiResultStr = "{\"retCode\":0,\"exception\":\"修改成功，请重新登录！\"}";
            } else {
                // As in login, the shop message is embedded without escaping.
                apiResultStr = "{\"retCode\":-1,\"exception\":\"" + JsonUtils.getStringOrDefault(apiResult, "msg", "未知错误") + "\"}";
            }
        }
        return apiResultStr;
    }

    //取sStart与sEnd之间的值，取不到返回DefValue
    //采用特殊符替换匹配法
    public static String extractXmlValue(String sOriginal, String sStart, String sEnd, String DefValue) {
        // Whatever fails, the default comes back; the method never returns null unless DefValue is
        // null.
        String newValue = DefValue;
        try {
            String Separator = "↑";
            // Both tags become the same marker, so the value is whatever lies between the first
            // and second markers.
            sOriginal = sOriginal.replace(sStart, Separator);
            sOriginal = sOriginal.replace(sEnd, Separator);
            // String.split drops trailing empty strings. So "<Ret>0</Ret>" becomes "↑0↑", which
            // splits to ["", "0"], and index 1 is "0". An empty element at the end of the input,
            // such as "<sippwd></sippwd>", splits to no non-empty parts and gives the default.
            String[] newValues = sOriginal.split(Separator);
            // A missing tag leaves no marker and a one-element array, so the default is used. If
            // text follows the closing tag, an empty element yields "", not the default.
            if (newValues.length > 1) {
                System.out.println("doURL-GETXML--" + sStart);
                newValue = newValues[1];
            } else {
                System.out.println("doURL-GETXML--DefValue--" + newValue);
            }
        } catch (Exception E) {
            System.out.println("doURL-GETXML--catch DefValue--" + newValue);
        }
        return newValue;
    }

    /**
     * Saves the whole server config into preferences. It returns false, and saves nothing, when
     * the request fails or the reply is not a JSON object.
     */
    public static Boolean fetchConfig(Context context) {
        // The same URL as getConfigVcode, but without a class parameter.
        String sUrl = MessageFormat.format(ServerConfig.mainUrl + "?"
                        + "AppKey={0}&AgentTag={1}&accountid={2}", ServerConfig.apiKey,
                URLEncoder.encode(PrefsStore.getString(context, "UINF_Yue_agentid", "")),
                URLEncoder.encode(PrefsStore.getString(context, "UINF_Yue_accountid", "")));

        String retJson = CommonUtils.fetchUrl(sUrl, ServerConfig.networkErrorJson);
        // A network failure is recognized only by an exact match with the fallback string that
        // fetchUrl was given.
        if (retJson.equals(ServerConfig.networkErrorJson)) {
            return false;
        }
        try {
            // 保存各配置项值到本地
            String strKey;
            JSONObject jAccount = new JSONObject(retJson);
            // Each top-level key is stored as "APPSP_" + key, so a "ConfigVcode" key becomes
            // APPSP_ConfigVcode, the value checkConfigVersion compares. Keys that are absent from
            // a new reply keep their old stored values.
            for (Iterator keys = jAccount.keys(); keys.hasNext(); ) {
                strKey = (String) keys.next();
                // getString turns numbers and booleans into text, so every config value is stored
                // as a string.
                PrefsStore.saveString(context, "APPSP_" + strKey, jAccount.getString(strKey));
            }
            // The commit runs only after every key was saved. If a key throws partway through, the
            // exception path returns false without this commit.
            PrefsStore.commit(context);
        } catch (Exception ex) {
            // 取不到Config表 不存
            System.out.println("ConfigVcode - Exception：" + ex.toString());
            return false;
        }
        return true;
    }

    /**
     * 取UCA2信息
     */
    public static String getUca2Info(Context context, String accountId) {
        String sUrl = MessageFormat.format(ServerConfig.mainUrl + "?"
                        + "AppKey={0}&AgentTag={1}&class=uca2&accountid={2}",
                ServerConfig.apiKey,
                URLEncoder.encode(PrefsStore.getString(context, "UINF_Yue_agentid", "")),
                URLEncoder.encode(PrefsStore.getString(context, "UINF_Yue_accountid", "")));
        return CommonUtils.fetchUrl(sUrl, ServerConfig.networkErrorJson);
    }

    /**
     * 保存账户返回的信息至本地
     */
    public static void saveAccountInfo(Context context, String ret) {
        // Each field falls back to an empty string when it is missing, so a failed or error reply
        // clears the stored account fields rather than keeping the old ones.
        String accountId = JsonUtils.getStringOrDefault(ret, "accountid", "");
        String yuTime = JsonUtils.getStringOrDefault(ret, "yutime", "");
        String taocan = JsonUtils.getStringOrDefault(ret, "taocan", "");
        String feeRateGroup = JsonUtils.getStringOrDefault(ret, "feeRateGroup", "");
        String agentId = JsonUtils.getStringOrDefault(ret, "agentid", "");
        String endTime = JsonUtils.getStringOrDefault(ret, "endtime", "");
        String sipOn = JsonUtils.getStringOrDefault(ret, "sipon", "");
        String sTaoCan = JsonUtils.getStringOrDefault(ret, "taocan", "");
        JsonUtils.getStringOrDefault(ret, "sippwd", "");

        //金额按配置的小数位数取整
        Double UMoney = JsonUtils.getDoubleRounded(ret, "umoney", 0.00, Integer.parseInt(PrefsStore.getString(context, "APPSP_ApSetYueXSD", "2")));// 余额
        // APPSP_ApSetYueXSD gives the number of decimal places. Integer.parseInt throws
        // NumberFormatException if the stored config value is not an integer. The text form uses
        // Double.toString, so a balance of 12.5 with unit "元" shows as "12.5元".
        String UMoneyFM = UMoney.toString() + PrefsStore.getString(context, "APPSP_ApSetYueDW", "元");// 显示个单位

        //空出小数点（分）
        if (Integer.parseInt(PrefsStore.getString(context, "APPSP_ApSetYueXSD", "2")) == 0) {
            // With zero decimal places the balance is floored to an int, so 12.0 is stored as "12"
            // rather than "12.0", and the display becomes "12元".
            PrefsStore.saveString(context, "UINF_Yue_Money", (int) Math.floor(UMoney) + "");// 余额 先把余额设置到PrefsStore里
            UMoneyFM = (int) Math.floor(UMoney) + PrefsStore.getString(context, "APPSP_ApSetYueDW", "元");// 显示个单位
        } else
            PrefsStore.saveString(context, "UINF_Yue_Money", UMoney.toString());// 余额 先把余额设置到PrefsStore里

        // These stored ids are the ones the mainUrl requests above send as accountid and AgentTag,
        // so this must run before those calls reflect a new login.
        PrefsStore.saveString(context, "UINF_Yue_accountid", accountId);
        PrefsStore.saveString(context, "UINF_Yue_Money_FM", UMoneyFM);
        PrefsStore.saveString(context, "UINF_Yue_EndDate", endTime);
        PrefsStore.saveString(context, "UINF_Yue_TimeLong", yuTime);// 余额剩余分钟
        PrefsStore.saveString(context, "UINF_Yue_TaoCanName", taocan);
        PrefsStore.saveString(context, "UINF_Yue_FeiLvName", feeRateGroup);// 费用组
        PrefsStore.saveString(context, "UINF_Yue_agentid", agentId);
        PrefsStore.saveString(context, "UINF_Yue_sipon", sipOn);
        PrefsStore.saveString(context, "UINF_Yue_taocan", sTaoCan);

        //余额队列更新
        PrefsStore.commit(context);

        //向推送服务注册TAG
        PrefsStore.commit(context);
        // Balance and remaining time are turned into range codes, not exact values, for the push
        // tags.
        String sRangedTagYue = CommonUtils.toRangeCode(context, UMoney);
        double timeLong = 0;
        try {
            // An empty or non-numeric yutime throws here; the catch leaves timeLong at 0.
            timeLong = Double.parseDouble(yuTime);
        } catch (Exception exc) {
        }
        String timeLongRange = CommonUtils.toRangeCode(context, timeLong);
        // Builds one comma-separated string that PushTagUtil.toTagList turns into the tag list.
        String sTags = "";
        sTags = sTags + "UINF_" + "Yue_Money_" + sRangedTagYue;
        sTags = sTags + ",UINF_" + "Yue_EndDate_" + endTime;
        sTags = sTags + ",UINF_" + "Yue_TimeLong_" + timeLongRange;//剩余时长 分段
        sTags = sTags + ",UINF_" + "Yue_TaoCanName" + taocan;
        sTags = sTags + ",UINF_" + "Yue_FeiLvName_" + feeRateGroup;
        sTags = sTags + ",UINF_" + "Yue_agentid_" + agentId;
        sTags = sTags + ",UINF_" + "UserID_" + PrefsStore.getString(context, "APPSP_UserID", "0");
        //向推送服务器注册模块
        PackageInfo packageInfo = CommonUtils.getPackageInfo(context);
        sTags = sTags + ",AINF_" + "V_" + packageInfo.versionCode;
        // Pushes tags for balance range, expiry date, time range, package, fee group, agent, user
        // id and app version code to the push service in one call.
        PushManager.setTags(context, PushTagUtil.toTagList(sTags));
    }
}
