/*
 * Wraps every mobile API call of the app. Each request method fills a string map of form fields,
 * usually shows a loading label, and hands the URL, the fields and a numeric request id to
 * ApiRequester, which reports back through the ApiCallback given to the constructor. The caller
 * then passes the JSON reply and an output model to the matching parse method. That method copies
 * fields into the model or into AppSession and returns an empty string for success or a message to
 * show. Most replies are read as message.Header.retCode, with "000000" treated as success, and
 * data comes from message.Body. A static flag and timestamp, shared by all instances, throttle the
 * jump to LoginActivity when a reply says the user is not logged in.
 */
package com.cydalio.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cydalio.base.entity.Poundage;
import com.cydalio.model.AreaItem;
import com.cydalio.model.AreaModel;
import com.cydalio.model.AuthenModel;
import com.cydalio.model.BackPlanItem;
import com.cydalio.model.BackPlanModel;
import com.cydalio.model.BankItem;
import com.cydalio.model.BankModel;
import com.cydalio.model.BidRecord;
import com.cydalio.model.BidRecordsModel;
import com.cydalio.model.FundModel;
import com.cydalio.model.LoanItem;
import com.cydalio.model.LoanModel;
import com.cydalio.model.LoanerModel;
import com.cydalio.model.LoginUserInfo;
import com.cydalio.model.MessageItem;
import com.cydalio.model.MessageModel;
import com.cydalio.model.NewsItem;
import com.cydalio.model.NewsModel;
import com.cydalio.model.RechargeInfo;
import com.cydalio.model.RechargeModel;
import com.cydalio.model.RedBagItem;
import com.cydalio.model.RedBagModel;
import com.cydalio.model.ScoreItem;
import com.cydalio.model.ScoreModel;
import com.cydalio.model.TradeItem;
import com.cydalio.model.TradeModel;
import com.cydalio.model.UserBankModel;
import com.cydalio.model.UserModel;
import com.cydalio.model.VersionModel;
import com.cydalio.model.WithdrawalItem;
import com.cydalio.model.WithdrawalModel;
import com.cydalio.ui.activity.LoginActivity;
import com.cydalio.ui.net.http.ApiCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance pairs one Context with one ApiRequester. Request ids are CmdId ordinals, or a fixed
 * 10000 for the version check, so the callback must map each id back to the right parse method,
 * and reordering the enum changes the ids.
 */
public class ApiClient
{
    /**
     * Created in the constructor and never replaced; every request and every loading label goes
     * through it.
     */
    private ApiRequester requester;
    /**
     * Fixed value exposed through getVerifyCodeCountdown; nothing in this class counts it down.
     */
    private static final int verifyCodeCountdown = 200;
    /**
     * Written only by parseVerifyCodeResult, so getLastMessage means something only after that
     * parser has run; starts as an empty string.
     */
    private String lastMessage = "";
    /**
     * Used for toasts, for starting LoginActivity and for reading the app version name.
     */
    private Context context = null;
    
    /**
     * Returns the text stored by the latest parseVerifyCodeResult call: the fixed success notice,
     * the server's retMsg, or the top-level message of an error reply.
     */
    public String getLastMessage()
    {
        return lastMessage;
    }
    
    /**
     * Clears the static flag so that the next not-logged-in message may redirect again. Until it
     * is called, handleLoginStatusMessage drops such messages on every instance.
     */
    public static void resetLoginRedirect()
    {
        loginRedirecting = false;
    }

    /**
     * Static, so a screen can read the value without an instance.
     */
    public static int getVerifyCodeCountdown()
    {
        return verifyCodeCountdown;
    }
    
    /**
     * Maps a loan status code to a short label, and several codes share a label. For example, "06"
     * and "09" both give the same repayment label, and "10", "11" and "12" all give the completed
     * label. Unknown codes give an empty string, and a null type throws NullPointerException from
     * equals.
     */
    public static String getLoanStatusName(String type)
    {
        if(type.equals("01"))
            return "申请中";
        else if(type.equals("04"))
            return "招标中";
        else if(type.equals("05"))
            return "复审中";
        else if(type.equals("06"))
            return "还款中";
        else if(type.equals("09"))
            return "还款中";
        else if(type.equals("10"))
            return "还款完成";
        else if(type.equals("11"))
            return "还款完成";            
        else if(type.equals("12"))
            return "还款完成";            
        else if(type.equals("98"))
            return "流标";            
        else if(type.equals("99"))
            return "终止";
        else if(type.equals("34"))
            return "即将发布";
        
        // Reached for any code not listed above, such as "02" or "".
        return "";
    }
    
    /**
     * Uses the same codes as getLoanStatusName, but adds a bracketed qualifier that tells apart
     * the codes sharing a label there. For example, "09" gives the repayment label with the
     * overdue qualifier, while "06" gives it with the normal one. Unknown codes give "", and null
     * throws.
     */
    public static String getLoanStatusDetail(String type)
    {
        if(type.equals("01"))
            return "申请中";
        else if(type.equals("04"))
            return "招标中";
        else if(type.equals("05"))
            return "复审中";
        else if(type.equals("06"))
            return "还款中(正常)";
        else if(type.equals("09"))
            return "还款中(逾期)";
        else if(type.equals("10"))
            return "还款完成(正常)";
        else if(type.equals("11"))
            return "还款完成(提前还款)";            
        else if(type.equals("12"))
            return "还款完成(代偿)";            
        else if(type.equals("98"))
            return "流标";            
        else if(type.equals("99"))
            return "终止";
        else if(type.equals("34"))
            return "即将发布";
        
        // Empty string for unlisted codes, matching getLoanStatusName, so callers can treat "" as
        // unknown in both.
        return "";
    }
    
    /**
     * Static, so one redirect blocks further redirects from every ApiClient instance until
     * resetLoginRedirect clears it.
     */
    private static boolean loginRedirecting = false;
    /**
     * Time in milliseconds of the latest redirect. It starts at 0, so the first qualifying message
     * always passes the interval test.
     */
    private static long lastLoginRedirectTime = 0;
    /**
     * Minimum gap between two redirects, 5000 ms, checked against lastLoginRedirectTime.
     */
    private static long loginRedirectIntervalMs = 5000;
    
    /**
     * Shows a server message and, if it contains the not-logged-in phrase, may clear the session
     * and open LoginActivity. Returns false only for an empty message and true for any other,
     * whether or not a redirect happened. A null message throws NullPointerException.
     */
    public boolean handleLoginStatusMessage(String message)
    {
        // Starts true so that every non-empty message counts as handled, including plain error
        // toasts.
        boolean loginRedirect = true;
        if(message.equals(""))
            loginRedirect = false;
        else
        {
            // Matches the phrase anywhere in the text, so longer server messages that contain it
            // also qualify.
            if(message.contains("未登录"))
            {
                // While a redirect is pending, further not-logged-in messages are dropped without
                // even a toast.
                if(!loginRedirecting)
                {
                    // The toast appears even when the interval check below then skips the
                    // redirect.
                    AppUtils.showToast(context, message);
                    
                    // Wall-clock time, so it can jump when the device clock changes; the abs below
                    // accounts for that.
                    long curTime = System.currentTimeMillis();
                    
                    // Example: last redirect at 1000 ms and now at 4000 ms gives a gap of 3000 <
                    // 5000, so only the toast appears and loginRedirecting stays false. At 6500 ms
                    // the gap is 5500 and the redirect runs. Math.abs also lets a backwards clock
                    // change pass once the gap is large enough.
                    if(Math.abs(curTime - lastLoginRedirectTime) >= loginRedirectIntervalMs)
                    {
                        // The session is cleared before the login screen opens, so that screen and
                        // later requests see no logged-in user.
                        AppSession.getInstance().clearLogin();
                        
                        // Set before starting the activity, so replies that arrive meanwhile do
                        // not start a second login screen.
                        loginRedirecting = true;
                        Intent i = new Intent(context, LoginActivity.class);                           
                        context.startActivity(i);
                        // Recorded only when a redirect actually happens, so toasts alone never
                        // restart the interval.
                        lastLoginRedirectTime = curTime;
                    }
                }
            }
            else
                AppUtils.showToast(context, message);
        }
        // True means the message was shown or handled, not that a redirect took place.
        return loginRedirect;
    }
    
    /**
     * Joins a fixed base address and the given path with no slash handling, so the path must come
     * in the form the base expects, as ServiceCmd.getPath supplies it.
     */
    public String buildUrl(String apiMethod)
    {
        return "https://api.example:8087/mobile-app/" + apiMethod;
    }
    
    /**
     * Checks whether the top-level "message" value contains the not-logged-in phrase. If "message"
     * is a nested object, optString gives its JSON text, so the phrase anywhere inside it counts
     * too. A missing key gives "", and a null jsonObj throws inside the try; both yield false.
     */
    public boolean isNotLoggedIn(JSONObject jsonObj)
    {
        try
        {
            // optString gives "" rather than null, so contains below needs no null test.
            String msg = jsonObj.optString("message");
            if(msg.contains("未登录"))
                return true;
        }
        catch(Exception ex)
        {
        }
        
        return false;
    }
    
    /**
     * The callback goes only to ApiRequester; this class never calls it directly, so replies reach
     * the caller, which then picks a parse method.
     */
    public ApiClient(Context context, ApiCallback callback)
    {
        this.requester = new ApiRequester(context, callback);
        this.context = context;
    }
    
    /**
     * Asks the server whether a user name is taken; the name is sent both as RG_NM and as
     * SESSION_ID. No loading label is shown, and the last argument to request is false, unlike
     * most submitting calls.
     */
    public boolean checkUserExists(String userName)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_checkUserExist;
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("RG_NM", userName);
        params.put("SESSION_ID", userName);
        // Returns whatever ApiRequester.request reports for starting the call; the reply comes
        // later through the callback.
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, false);
    }
    
    /**
     * Returns "" when Header.retCode is "000000", otherwise the server's retMsg. When message has
     * no Header object, the top-level message text is returned instead.
     */
    public String parseUserExistResult(JSONObject jsonObj)
    {
        String errMsg;
        
        try
        {
            // getJSONObject throws JSONException when message is missing or is a plain string,
            // which sends flat error replies to the catch.
            JSONObject message = jsonObj.getJSONObject("message");
            
            JSONObject header = message.getJSONObject("Header");
            
            // A missing retCode reads as "", which never equals "000000", so a Header without
            // retCode counts as failure.
            String retCode = header.optString("retCode");
            String retMsg = header.optString("retMsg");
            // retMsg is the result unless the success code clears it, so a failing reply with an
            // empty retMsg also returns an empty string.
            errMsg = retMsg;
            if(retCode.equals("000000"))
            {
                errMsg = "";
            }
            
        }
        catch(Exception ex)
        {
            try
            {
                // org.json's optString returns "" for a missing key instead of throwing, so the
                // fixed text below is reached only when reading from jsonObj itself throws, as for
                // a null jsonObj.
                errMsg = jsonObj.optString("message");
            }
            catch(Exception otherEx)
            {
                errMsg = "用户名已存在";
            }
        }
        
        return errMsg;
    }
    
    /**
     * Same as sendVerifyCodeEncrypted, with an empty string for the ENCYPT_STR field.
     */
    public boolean sendVerifyCode(String ciKey, String userNo, String userName, String phone, String smsStatus)
    {
        return sendVerifyCodeEncrypted(ciKey, userNo, userName, phone, smsStatus, "");
    }
    
    /**
     * Sends the key, user number, name and phone so the server can issue an SMS code; smsStatus
     * and rsa are passed through unchanged. The reply must go to parseVerifyCodeResult, which also
     * sets lastMessage.
     */
    public boolean sendVerifyCodeEncrypted(String ciKey, String userNo, String userName, String phone, String smsStatus, String rsa)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_getVerifyCode;
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("CI_KEY", ciKey);
        params.put("CI_NO", userNo);
        params.put("CI_NM", userName);
        params.put("MB_PHN", phone);
        params.put("SMS_STATUS", smsStatus);
        params.put("ENCYPT_STR", rsa);
        // Shown before the request starts, so the label is visible while the call runs.
        this.requester.showLoading("提交中");        
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Returns the code from Body.VFY_CD when the reply succeeds, otherwise an empty string. It
     * always sets lastMessage, so the caller can show the outcome through getLastMessage.
     */
    public String parseVerifyCodeResult(JSONObject jsonObj)
    {
        String verifyCode = "";
        
        try
        {
            JSONObject message = jsonObj.getJSONObject("message");
            
            JSONObject header = message.getJSONObject("Header");
            // Body is required as well as Header; a reply that has only a Header goes to the catch
            // and returns no code.
            JSONObject body = message.getJSONObject("Body");
            
            String retCode = header.optString("retCode");
            String retMsg = header.optString("retMsg");
            // Read before the success test and cleared again below on failure, so a failing reply
            // never returns a code.
            verifyCode = body.optString("VFY_CD");
            // Either test is enough: a non-success retCode whose retMsg still contains the success
            // word is also accepted. The server text is then replaced by a fixed success notice.
            if(retCode.equals("000000") || retMsg.contains("成功"))
            {
                retMsg = "验证码发送成功!";
            }
            else
            {
                verifyCode = "";
            }
            
            this.lastMessage = retMsg;
        }
        catch(Exception ex)
        {
            try
            {
                // In this reply shape, msgCode and message sit at the top level instead of inside
                // a Header.
                String code = jsonObj.optString("msgCode");
                String msg = jsonObj.optString("message");
                
                // Only this one msgCode gets an immediate toast; other error codes are left for
                // the caller to show from lastMessage.
                if(code.equals("154321"))
                    AppUtils.showToast(this.context, msg);
                
                // Stored whether or not a toast was shown, so the caller may show the same text
                // again.
                this.lastMessage = msg;
            }
            catch(Exception otherEx)
            {
                this.lastMessage = "请求验证码出错";
            }
            
            // Any parse failure means no code, whatever the fallback message was.
            verifyCode = "";
        }
        
        return verifyCode;
    }
    
    /**
     * Registers a new account with name, password, phone, ID number and the rsa string as RSA_STR.
     * The referral code is optional, and the registration channel is read from AppSession at call
     * time.
     */
    public boolean register(String ciKey, String userName, String password, String phone, String idNo, String refCode, String rsa)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_userRegister;
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("CI_KEY", ciKey);
        
        params.put("RG_NM", userName);
        params.put("RG_PWD", password);
        params.put("MB_PHN", phone);
        params.put("CRD_NO", idNo);
        params.put("RSA_STR", rsa);
        // An empty or null refCode leaves RCM_CD out of the form entirely instead of sending an
        // empty value.
        if(!TextUtils.isEmpty(refCode))
            params.put("RCM_CD", refCode);
        
        // Taken from the session rather than passed in, so whatever channel AppSession holds at
        // this moment is sent.
        params.put("REG_CHANNEL", AppSession.getInstance().getChannel());
        
        this.requester.showLoading("提交中");
        
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Same result rule as parseUserExistResult: "" on retCode "000000", else retMsg, else the
     * top-level message text.
     */
    public String parseRegisterResult(JSONObject jsonObj)
    {
        String errMsg;
        
        try
        {
            JSONObject message = jsonObj.getJSONObject("message");
            
            JSONObject header = message.getJSONObject("Header");
            
            String retCode = header.optString("retCode");
            String retMsg = header.optString("retMsg");
            errMsg = retMsg;
            if(retCode.equals("000000"))
            {
                errMsg = "";
            }
        }
        
        catch(Exception ex)
        {
            try
            {
                errMsg = jsonObj.optString("message");
            }
            catch(Exception otherEx)
            {
                errMsg = "注册失败";
            }
        }
        
        return errMsg;
    }
    
    /**
     * Sends the name, the password and a fixed TYPE of "android". The reply must go to
     * parseLoginResult, which stores the session id and user info.
     */
    public boolean login(String userName, String password)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_userLogin;
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();        
        params.put("CI_NM", userName);
        params.put("RG_PWD", password);
        params.put("TYPE", "android");
        
        this.requester.showLoading("登录中");
        
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Stores the reply's top-level sessionId in AppSession first, then copies Body fields into the
     * session's LoginUserInfo, and only then checks the Header. So even a failed login replaces
     * the session id, with "" when the key is missing. A failing reply that still has a Body also
     * updates the user info.
     */
    public String parseLoginResult(JSONObject jsonObj)
    {
        String errMsg;
        
        try
        {
            // Session
            String sessionId = jsonObj.optString("sessionId");
            // Runs before any lookup that can throw, so a reply with no message object still
            // overwrites the stored session id.
            AppSession.getInstance().setSessionId(sessionId);
            
            // User info
            JSONObject message = jsonObj.getJSONObject("message");
            // A reply without a Body goes straight to the catch, leaving the user info as it was
            // but the session id already replaced.
            JSONObject body = message.getJSONObject("Body");
            LoginUserInfo login = AppSession.getInstance().getLoginUserInfo();
            
            login.userNo = body.optString("CI_NO");
            login.userName = body.optString("CI_NM");
            login.regUserName = body.optString("RG_NM");
            login.photo = body.optString("PHOTO");
            login.email = body.optString("EMAIL");
            login.sex = body.optString("SEX");
            login.phone = body.optString("MB_PHN");
            
            // Header
            JSONObject header = message.getJSONObject("Header");
            
            // Checked last, so every copied field is written before success or failure is known.
            String retCode = header.optString("retCode");
            String retMsg = header.optString("retMsg");
            errMsg = retMsg;
            if(retCode.equals("000000"))
            {
                errMsg = "";
            }
        }
        
        catch(Exception ex)
        {
            // The fixed failure text is used only if reading message from jsonObj throws.
            try
            {
                errMsg = jsonObj.optString("message");
            }
            catch(Exception otherEx)
            {
                errMsg = "登录失败";
            }
        }
        
        return errMsg;
    }
    
    /**
     * Resets the login password after identity checks. It sends the user number, key, name, phone,
     * ID card number and the separate ciNo as IDNO; no session id is sent.
     */
    public boolean resetLoginPassword(String userNo, String ciKey, String newPassword, String userName, String phone, String idCardNo,
                                      String ciNo)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_resetLoginPassword;
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("CI_NO", userNo);
        params.put("CI_KEY", ciKey);
        params.put("NEW_PWD", newPassword);
        
        params.put("CI_NM", userName);
        params.put("MB_PHN", phone);
        params.put("CRD_NO", idCardNo);
        params.put("IDNO", ciNo);
        
        this.requester.showLoading("提交中");
        
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * "" on retCode "000000", else retMsg. When the reply has no Header object, it returns the
     * top-level message text. No not-logged-in check is made here.
     */
    public String parseResetLoginPasswordResult(JSONObject jsonObj)
    {
        String errMsg;
        
        try
        {
            JSONObject message = jsonObj.getJSONObject("message");
            
            JSONObject header = message.getJSONObject("Header");
            
            String retCode = header.optString("retCode");
            String retMsg = header.optString("retMsg");
            errMsg = retMsg;
            if(retCode.equals("000000"))
            {
                errMsg = "";
            }
        }
        catch(Exception ex)
        {
            try
            {
                errMsg = jsonObj.optString("message");
            }
            catch(Exception otherEx)
            {
                errMsg = "重置密码出错";
            }
        }
        
        return errMsg;
    }
    
    /**
     * Like resetLoginPassword, but the new trade password goes out as TRS_PWD and the session id
     * is included.
     */
    public boolean resetTradePassword(String userNo, String newPassword, String userName, String ciKey, String phone,
                                      String idCardNo, String ciNo, String sessionId)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_resetTradePassword;
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("CI_NO", userNo);
        params.put("TRS_PWD", newPassword);
        
        params.put("MB_PHN", phone);
        params.put("CI_NM", userName);
        params.put("CI_KEY", ciKey);
        params.put("CRD_NO", idCardNo);
        params.put("IDNO", ciNo);
        
        params.put("SESSION_ID", sessionId);
        
        this.requester.showLoading("提交中");
        
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Checks for the not-logged-in phrase first and returns a fixed text for it without looking at
     * the Header; otherwise it applies the usual retCode rule.
     */
    public String parseResetTradePasswordResult(JSONObject jsonObj)
    {
        String errMsg;
        
        // The same check opens every session-bound parser below, so the fixed text always wins
        // over any Header content.
        if(this.isNotLoggedIn(jsonObj))
        {
            errMsg = "用户未登录或登录态已超时!";
        }
        else
        {
            
            try
            {
                JSONObject message = jsonObj.getJSONObject("message");
                
                JSONObject header = message.getJSONObject("Header");
                
                String retCode = header.optString("retCode");
                String retMsg = header.optString("retMsg");
                errMsg = retMsg;
                if(retCode.equals("000000"))
                {
                    errMsg = "";
                }
            }
            catch(Exception ex)
            {
                try
                {
                    errMsg = jsonObj.optString("message");
                }
                catch(Exception otherEx)
                {
                    errMsg = "重置密码出错";
                }
            }
        }
        
        return errMsg;
    }
    
    /**
     * Sends the current password as RG_PWD and the new one as NEW_PWD, together with phone, ID
     * card number and session.
     */
    public boolean modifyLoginPassword(String userNo, String currPassword, String newPassword, String phone,
                                       String idCardNo, String sessionId)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_modifyLoginPassword;
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("CI_NO", userNo);
        params.put("RG_PWD", currPassword);
        params.put("NEW_PWD", newPassword);
        
        params.put("MB_PHN", phone);
        params.put("CRD_NO", idCardNo);
        
        params.put("SESSION_ID", sessionId);
        
        this.requester.showLoading("提交中");
        
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Same flow as parseResetTradePasswordResult, with its own fallback text.
     */
    public String parseModifyLoginPasswordResult(JSONObject jsonObj)
    {
        String errMsg;
        
        if(this.isNotLoggedIn(jsonObj))
        {
            errMsg = "用户未登录或登录态已超时!";
        }
        else
        {
            try
            {
                JSONObject message = jsonObj.getJSONObject("message");
                
                JSONObject header = message.getJSONObject("Header");
                
                String retCode = header.optString("retCode");
                String retMsg = header.optString("retMsg");
                errMsg = retMsg;
                if(retCode.equals("000000"))
                {
                    errMsg = "";
                }
            }
            catch(Exception ex)
            {
                try
                {
                    errMsg = jsonObj.optString("message");
                }
                catch(Exception otherEx)
                {
                    errMsg = "修改密码出错";
                }
            }
        }
        
        return errMsg;
    }
    
    /**
     * The field names match modifyLoginPassword exactly; only the command, and so the URL path and
     * request id, differs.
     */
    public boolean modifyTradePassword(String userNo, String currPassword, String newPassword, String phone,
                                       String idCardNo, String sessionId)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_modifyTradePassword;
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("CI_NO", userNo);
        params.put("RG_PWD", currPassword);
        params.put("NEW_PWD", newPassword);
        
        params.put("MB_PHN", phone);
        params.put("CRD_NO", idCardNo);
        
        params.put("SESSION_ID", sessionId);
        
        this.requester.showLoading("提交中");
        
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Handled exactly like parseModifyLoginPasswordResult, including the same fallback text.
     */
    public String parseModifyTradePasswordResult(JSONObject jsonObj)
    {
        String errMsg;
        
        if(this.isNotLoggedIn(jsonObj))
        {
            errMsg = "用户未登录或登录态已超时!";
        }
        else
        {
            
            try
            {
                JSONObject message = jsonObj.getJSONObject("message");
                
                JSONObject header = message.getJSONObject("Header");
                
                String retCode = header.optString("retCode");
                String retMsg = header.optString("retMsg");
                errMsg = retMsg;
                if(retCode.equals("000000"))
                {
                    errMsg = "";
                }
            }
            catch(Exception ex)
            {
                try
                {
                    errMsg = jsonObj.optString("message");
                }
                catch(Exception otherEx)
                {
                    errMsg = "修改密码出错";
                }
            }
        }
        
        return errMsg;
    }
    
    /**
     * Reads the user's verification record with METHOD "0". Like checkUserExists, it shows no
     * loading label and passes false as the last request argument.
     */
    public boolean queryAuthen(String userNo, String sessionId)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_authenQuery;
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("METHOD", "0");
        params.put("CI_NO", userNo);
        params.put("SESSION_ID", sessionId);
        
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, false);
    }
    
    /**
     * Fills the AuthenModel from Body before checking retCode, so a failing reply that has a Body
     * still overwrites the model, with "" for missing keys. Only JSONException is caught, so other
     * runtime errors reach the caller.
     */
    public String parseAuthenQueryResult(JSONObject jsonObj, AuthenModel model)
    {
        String errMsg;
        
        if(this.isNotLoggedIn(jsonObj))
        {
            errMsg = "用户未登录或登录态已超时!";
        }
        else
        {
            
            try
            {
                JSONObject message = jsonObj.getJSONObject("message");
                JSONObject header = message.getJSONObject("Header");
                // Body is required here; a reply with only a Header falls into the catch and
                // leaves the model untouched.
                JSONObject body = message.getJSONObject("Body");
                
                // These reply keys are mixed-case and differ from the names manageAuthen sends,
                // for example ciRelNm here versus CI_REL_NM there.
                model.idType = body.optString("IDType");
                model.realName = body.optString("ciRelNm");
                model.idNo = body.optString("IDNo");
                model.authStatus = body.optString("AUH_RSL");
                model.provCd = body.optString("CPrvCd");
                model.cityCd = body.optString("CCtyCd");
                model.zoneCd = body.optString("CZoneCd");
                model.addr = body.optString("addr");
                
                String retCode = header.optString("retCode");
                String retMsg = header.optString("retMsg");
                errMsg = retMsg;
                if(retCode.equals("000000"))
                {
                    errMsg = "";
                }
            }
            catch(JSONException ex)
            {
                // The only logged error in this parser; the message is logged before any fallback
                // is tried.
                AppUtils.log(ex.getMessage());
                
                // This default survives only if reading message below throws.
                errMsg = "认证查询出错";
                try
                {
                    errMsg = jsonObj.optString("message");
                }
                catch(Exception otherEx)
                {
                }
            }
        }
        
        return errMsg;
    }
    
    /**
     * Submits verification data with METHOD "3": real name, ID type and number, province, city and
     * zone codes, and address.
     */
    public boolean manageAuthen(String userNo, String realName, String idType, String idNo, String provCode,
                                String cityCode, String zoneCode, String address, String sessionId)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_authenManage;
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("METHOD", "3");
        params.put("CI_NO", userNo);
        params.put("CI_REL_NM", realName);
        params.put("ID_TYPE", idType);
        params.put("ID_NO", idNo);
        params.put("PROV_CD", provCode);
        params.put("CITY_CD", cityCode);
        params.put("ZONE_CD", zoneCode);
        params.put("ADDR", address);
        params.put("SESSION_ID", sessionId);
        
        this.requester.showLoading("提交中");
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Recognises success in two shapes: Header.retCode "000000" in a nested reply, or a top-level
     * msgCode "000000" in a flat reply without a Header.
     */
    public String parseManageAuthenResult(JSONObject jsonObj)
    {
        String errMsg;
        
        if(this.isNotLoggedIn(jsonObj))
        {
            errMsg = "用户未登录或登录态已超时!";
        }
        else
        {
            
            try
            {
                JSONObject message = jsonObj.getJSONObject("message");
                
                JSONObject header = message.getJSONObject("Header");
                
                String retCode = header.optString("retCode");
                String retMsg = header.optString("retMsg");
                errMsg = retMsg;
                if(retCode.equals("000000"))
                {
                    errMsg = "";
                }
            }
            catch(Exception ex)
            {
                try
                {
                    String msgCode = jsonObj.optString("msgCode");
                    errMsg = jsonObj.optString("message");
                    
                    // A flat reply with the success code counts as success even though it has no
                    // Header.
                    if(msgCode.equals("000000"))
                    {
                        errMsg = "";
                    }
                }
                catch(Exception otherEx)
                {
                    errMsg = "认证出错";
                }
            }
        }
        
        return errMsg;
    }
    
    /**
     * Lists the user's bound bank cards with METHOD "0", the same value queryAuthen uses for a
     * read.
     */
    public boolean getBankCardList(String userNo, String sessionId)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_getBankCardList;
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("METHOD", "0");
        params.put("CI_NO", userNo);
        params.put("SESSION_ID", sessionId);
        
        this.requester.showLoading("加载中");
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Clears model.records and then refills them, so unlike the paged lists this one replaces
     * rather than appends. A missing List or Item leaves records empty but still goes on to the
     * retCode check.
     */
    public String parseBankCardListResult(JSONObject jsonObj, UserBankModel model)
    {
        String errMsg;
        
        if(this.isNotLoggedIn(jsonObj))
        {
            errMsg = "用户未登录或登录态已超时!";
        }
        else
        {
            try
            {
                JSONObject message = jsonObj.getJSONObject("message");
                
                JSONObject body = message.getJSONObject("Body");
                JSONObject header = message.getJSONObject("Header");
                
                // Stays null when Body has no List object or List has no Item array; the loop
                // condition then skips every item.
                JSONArray jsonItems = null;
                try
                {
                    // getJSONObject throws when List is absent or not an object, and the empty
                    // catch turns that into an empty list instead of an error.
                    JSONObject list = body.getJSONObject("List");
                    // optJSONArray returns null when Item is missing or is a single object rather
                    // than an array, so a reply holding one card as a bare object yields no cards.
                    jsonItems = list.optJSONArray("Item");
                }
                catch(Exception ex)
                {
                    
                }
                
                // Cleared only after Header and Body were both found, so a reply missing either
                // keeps the previous list.
                model.records.clear();
                for(int i = 0; jsonItems != null && i < jsonItems.length(); ++i)
                {
                    // Each array entry is expected to be an object; a non-object entry gives null
                    // here.
                    JSONObject jsonItem = jsonItems.optJSONObject(i);
                    BankItem item = new BankItem();
                    item.owner = jsonItem.optString("AcNm");
                    item.type = jsonItem.optString("bchCd");
                    // bankNo takes the same branch code as type, not a separate value from the
                    // reply.
                    item.bankNo = item.type;
                    item.cardNo = jsonItem.optString("AcNo");
                    item.branchName = jsonItem.optString("SubBchNm");
                    item.bankName = jsonItem.optString("BcnNm");
                    // AcSts is stored twice: as text in status and, below, as an int in AcSts.
                    item.status = jsonItem.optString("AcSts");
                    item.image = jsonItem.optString("BCH_IMG");
                    
                    // optInt converts numeric strings such as "1" and falls back to -1 when a
                    // value is missing or not numeric, so -1 means unknown in all three fields.
                    item.AcQuick = jsonItem.optInt("AcQuick",-1);
                    item.AcSts = jsonItem.optInt("AcSts",-1);
                    item.TxAcSts = jsonItem.optInt("TxAcSts",-1);                    
                    
                    item.province = jsonItem.optString("PrvCd");
                    item.city = jsonItem.optString("CtyCd");
                    
                    // Cards keep the order of the reply array.
                    model.records.add(item);
                }
                
                String retCode = header.optString("retCode");
                String retMsg = header.optString("retMsg");
                errMsg = retMsg;
                if(retCode.equals("000000"))
                {
                    errMsg = "";
                }
            }
            catch(JSONException ex)
            {
                // Only JSONException is handled here; runtime errors inside the loop reach the
                // caller.
                try
                {
                    errMsg = jsonObj.optString("message");
                }
                catch(Exception otherEx)
                {
                    errMsg = "加载银行卡列表出错";
                }
            }
        }
        
        return errMsg;
    }
    
    /**
     * Binds a new card with METHOD "1": account holder name, card number, bank code and name,
     * province and city codes, and branch name.
     */
    public boolean addBankCard(String userBankName, String ciNo, String bankCardNo, String bankCode,
                               String bankName, String provCode, String cityCode, String branchName,
                               String sessionId)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_addBankCard;
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("METHOD", "1");
        params.put("AC_NM", userBankName);
        params.put("CI_NO", ciNo);
        params.put("AC_NO", bankCardNo);
        params.put("BCH_NO", bankCode);
        params.put("BCH_NM", bankName);
        params.put("PRV_CD", provCode);
        params.put("CTY_CD", cityCode);
        params.put("SUBBCH_NM", branchName);
        params.put("SESSION_ID", sessionId);
        
        this.requester.showLoading("提交中");
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Uses the same command as addBankCard, so the reply comes back under the add request id and
     * parseAddBankCardResult can read it. METHOD "3" and the extra NEW_AC_NO field carry the
     * change from bankCardNo to newBankCardNo.
     */
    public boolean updateBankCard(String userBankName, String ciNo, String bankCardNo,String newBankCardNo, String bankCode,
                               String bankName, String provCode, String cityCode, String branchName,
                               String sessionId)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_addBankCard;
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("METHOD", "3");
        params.put("AC_NM", userBankName);
        params.put("CI_NO", ciNo);
        params.put("AC_NO", bankCardNo);
        params.put("NEW_AC_NO", newBankCardNo);
        params.put("BCH_NO", bankCode);
        params.put("BCH_NM", bankName);
        params.put("PRV_CD", provCode);
        params.put("CTY_CD", cityCode);
        params.put("SUBBCH_NM", branchName);
        params.put("SESSION_ID", sessionId);
        
        this.requester.showLoading("提交中");
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }    
    
    
    /**
     * Serves replies to both addBankCard and updateBankCard, since both send the same command id.
     */
    public String parseAddBankCardResult(JSONObject jsonObj)
    {
        String errMsg;
        
        if(this.isNotLoggedIn(jsonObj))
        {
            errMsg = "用户未登录或登录态已超时!";
        }
        else
        {
            try
            {
                JSONObject message = jsonObj.getJSONObject("message");
                
                JSONObject header = message.getJSONObject("Header");
                
                String retCode = header.optString("retCode");
                String retMsg = header.optString("retMsg");
                errMsg = retMsg;
                if(retCode.equals("000000"))
                {
                    errMsg = "";
                }
            }
            catch(Exception ex)
            {
                try
                {
                    errMsg = jsonObj.optString("message");
                }
                catch(Exception otherEx)
                {
                    errMsg = "添加失败";
                }
            }
        }
        
        return errMsg;
    }
    
    /**
     * Removes a card with METHOD "2"; the card is identified only by its number and the user
     * number.
     */
    public boolean removeBankCard(String userNo, String bankCardNo, String sessionId)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_removeBankCard;
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("METHOD", "2");
        params.put("CI_NO", userNo);
        params.put("AC_NO", bankCardNo);
        params.put("SESSION_ID", sessionId);
        
        this.requester.showLoading("提交中");
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Usual retCode handling, with the delete failure text as the last resort.
     */
    public String parseRemoveBankCardResult(JSONObject jsonObj)
    {
        String errMsg;
        
        if(this.isNotLoggedIn(jsonObj))
        {
            errMsg = "用户未登录或登录态已超时!";
        }
        else
        {
            
            try
            {
                JSONObject message = jsonObj.getJSONObject("message");
                
                JSONObject header = message.getJSONObject("Header");
                
                String retCode = header.optString("retCode");
                String retMsg = header.optString("retMsg");
                errMsg = retMsg;
                if(retCode.equals("000000"))
                {
                    errMsg = "";
                }
            }
            catch(Exception ex)
            {
                try
                {
                    errMsg = jsonObj.optString("message");
                }
                catch(Exception otherEx)
                {
                    errMsg = "删除失败";
                }
            }
        }
        
        return errMsg;
    }
    
    /**
     * Fetches a page of score records between two times, filtered by typeId. A pageNo of exactly
     * "1" switches to the First command, which gives a different path and request id from later
     * pages. pageNo must not be null.
     */
    public boolean getScoreList(String userNo, String startTime, String endTime, String typeId, String pageNo,
                                String pageRecordNo, String sessionId)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_getScoreList;
        // Example: "1" picks CMD_getScoreListFirst, while "2" or "01" keep CMD_getScoreList.
        if(pageNo.equals("1"))
            cmdId = ServiceCmd.CmdId.CMD_getScoreListFirst;
        
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("CI_NO", userNo);
        params.put("TIME_START", startTime);
        params.put("TIME_END", endTime);
        params.put("TYP_ID", typeId);
        params.put("PAG_NO", pageNo);
        params.put("REC_NUM", pageRecordNo);
        params.put("SESSION_ID", sessionId);
        
        this.requester.showLoading("加载中");
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Appends items to model.records without clearing, so pages accumulate and a refresh must
     * clear the model first. TotalCount and PagNo keep the model's previous values when absent;
     * TYPNUM becomes the total score.
     */
    public String parseScoreListResult(JSONObject jsonObj, ScoreModel model)
    {
        String errMsg;
        
        if(this.isNotLoggedIn(jsonObj))
        {
            errMsg = "用户未登录或登录态已超时!";
        }
        else
        {
            
            try
            {
                JSONObject message = jsonObj.getJSONObject("message");
                
                JSONObject header = message.getJSONObject("Header");
                JSONObject body = message.getJSONObject("Body");
                
                JSONArray jsonItems = null;
                
                try
                {
                    // Missing List means no items rather than an error; the retCode below still
                    // decides the result.
                    JSONObject list = body.getJSONObject("List");
                    jsonItems = list.optJSONArray("Item");
                }
                catch(Exception ex)
                {
                    
                }
                
                // Items are added before the retCode check, so a failing reply that still has a
                // List leaves its items in the model.
                for(int i = 0; jsonItems != null && i < jsonItems.length(); ++i)
                {
                    JSONObject jsonItem = jsonItems.optJSONObject(i);
                    ScoreItem item = new ScoreItem();
                    item.userName = jsonItem.optString("CI_NM");
                    item.type = jsonItem.optString("TYP_ID");
                    item.typeName = jsonItem.optString("TYP_NM");
                    item.bidName = jsonItem.optString("TX_NO");
                    item.bidAmount = jsonItem.optString("BID_TOT_AMT");
                    item.bidDate = jsonItem.optString("BID_DT");
                    item.score = jsonItem.optString("TYP_NUM");
                    
                    // optString never returns null, so every item field is at least "".
                    item.flag = jsonItem.optString("IP_FLG");
                    
                    model.records.add(item);
                }
                
                // The default argument keeps the old count when the key is missing; a count sent
                // as a numeric string is still converted by optInt.
                model.totalCount = body.optInt("TotalCount", model.totalCount);
                model.pageNo = body.optInt("PagNo", model.pageNo);
                // Stored as text and set to "" when missing, unlike the count fields, which keep
                // their old values.
                model.totalScore = body.optString("TYPNUM");
                
                String retCode = header.optString("retCode");
                String retMsg = header.optString("retMsg");
                errMsg = retMsg;
                if(retCode.equals("000000"))
                {
                    errMsg = "";
                }
            }
            catch(JSONException ex)
            {
                try
                {
                    errMsg = jsonObj.optString("message");
                }
                catch(Exception otherEx)
                {
                    errMsg = "加载积分列表出错";
                }
            }
        }
        
        return errMsg;
    }
    
    /**
     * Sends an empty form; whatever list the server returns is parsed by parseLoanListResult.
     */
    public boolean getLoanList()
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_getLoanList;
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        
        this.requester.showLoading("加载中");
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Appends to model.records and updates totalCount, pageNo and recNum, each keeping its
     * previous value when absent. Unlike parseBidListResult, it reads progress from BD_PRC, days
     * from TNTERM and the organisation fields.
     */
    public String parseLoanListResult(JSONObject jsonObj, LoanModel model)
    {
        String errMsg;
        
        if(this.isNotLoggedIn(jsonObj))
        {
            errMsg = "用户未登录或登录态已超时!";
        }
        else
        {
            
            try
            {
                JSONObject message = jsonObj.getJSONObject("message");
                
                JSONObject body = message.getJSONObject("Body");
                JSONObject header = message.getJSONObject("Header");
                
                JSONArray jsonItems = null;
                try
                {
                    JSONObject list = body.getJSONObject("List");
                    jsonItems = list.optJSONArray("Item");
                }
                catch(Exception ex)
                {
                    // A missing List is logged but not treated as failure; the Header decides the
                    // result.
                    AppUtils.log(ex.getMessage());
                }
                
                for(int i = 0; jsonItems != null && i < jsonItems.length(); ++i)
                {
                    JSONObject jsonItem = jsonItems.optJSONObject(i);
                    LoanItem item = new LoanItem();
                    item.loanNo = jsonItem.optString("LN_NO");
                    item.loanName = jsonItem.optString("LN_NM");
                    item.loanAmount = jsonItem.optString("LN_AMT");
                    item.loanRate = jsonItem.optString("LN_RATE");
                    item.loanTerm = jsonItem.optString("LN_TERM");
                    item.loanTermUnit = jsonItem.optString("LN_TERM_UNIT");
                    item.loanTermUnitDesc = jsonItem.optString("LN_TERM_UNIT_DESC");
                    item.payMethod = jsonItem.optString("PAY_METH");
                    item.bidProgress = jsonItem.optString("BD_PRC");
                    item.dayNum = jsonItem.optString("TNTERM");
                    item.loanStatus = jsonItem.optString("LN_STS");
                    
                    item.bidBeginTime = jsonItem.optString("MEM_BEG_TM");
                    item.loanType = jsonItem.optString("PRD_TYP");
                    
                    item.orgNo = jsonItem.optString("ORG_NO");
                    item.orgName = jsonItem.optString("ORG_NM");
                    
                    model.records.add(item);
                }
                // All three paging fields fall back to the model's current values, so a reply
                // without them leaves paging where it was.
                model.totalCount = body.optInt("TotalCount", model.totalCount);
                model.pageNo = body.optInt("PagNo", model.pageNo);
                model.recNum = body.optInt("RecNum", model.recNum);
                
                String retCode = header.optString("retCode");
                String retMsg = header.optString("retMsg");
                
                errMsg = retMsg;
                if(retCode.equals("000000"))
                {
                    errMsg = "";
                }
            }
            catch(JSONException ex)
            {
                // Both the parse error and any fallback error are logged in this parser.
                AppUtils.log(ex.getMessage());
                
                try
                {
                    errMsg = jsonObj.optString("message");
                }
                catch(Exception otherEx)
                {
                    AppUtils.log(otherEx.getMessage());
                    
                    errMsg = "加载投标列表失败";
                }
            }
        }
        
        return errMsg;
    }
    
    /**
     * Pages through open loans filtered by status, term and repayment method, sending PAGENO and
     * RECNUM.
     */
    public boolean getBidList(String loanStatus, String loanTerm, String payMethod, String pageNo,
                              String pageRecordNo, String sessionId)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_getBidList;
        // Only the exact string "1" selects the First command; any later page keeps the plain one.
        if(pageNo.equals("1"))
            cmdId = ServiceCmd.CmdId.CMD_getBidListFirst;
        
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("LN_STS", loanStatus);
        params.put("LN_TERM", loanTerm);
        params.put("PAY_METH", payMethod);
        params.put("PAGENO", pageNo);
        params.put("RECNUM", pageRecordNo);
        params.put("SESSION_ID", sessionId);
        this.requester.showLoading("加载中");
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Same flow as parseLoanListResult, but progress comes from BID_SCHD and the repayment method
     * description is also read; the organisation fields are not.
     */
    public String parseBidListResult(JSONObject jsonObj, LoanModel model)
    {
        String errMsg;
        
        if(this.isNotLoggedIn(jsonObj))
        {
            errMsg = "用户未登录或登录态已超时!";
        }
        else
        {
            
            try
            {
                JSONObject message = jsonObj.getJSONObject("message");
                
                JSONObject header = message.getJSONObject("Header");
                JSONObject body = message.getJSONObject("Body");
                
                JSONArray jsonItems = null;
                try
                {
                    JSONObject list = body.getJSONObject("List");
                    jsonItems = list.optJSONArray("Item");
                }
                catch(Exception ex)
                {
                    AppUtils.log(ex.getMessage());
                }
                
                for(int i = 0; jsonItems != null && i < jsonItems.length(); ++i)
                {
                    JSONObject jsonItem = jsonItems.optJSONObject(i);
                    LoanItem item = new LoanItem();
                    item.loanNo = jsonItem.optString("LN_NO");
                    item.loanName = jsonItem.optString("LN_NM");
                    item.loanAmount = jsonItem.optString("LN_AMT");
                    item.loanRate = jsonItem.optString("LN_RATE");
                    item.loanTerm = jsonItem.optString("LN_TERM");
                    item.loanTermUnit = jsonItem.optString("LN_TERM_UNIT");
                    item.loanTermUnitDesc = jsonItem.optString("LN_TERM_UNIT_DESC");
                    item.payMethod = jsonItem.optString("PAY_METH");
                    item.payMethodDesc = jsonItem.optString("PAY_METH_DESC");
                    item.bidProgress = jsonItem.optString("BID_SCHD");
                    item.loanStatus = jsonItem.optString("LN_STS");
                    
                    item.bidBeginTime = jsonItem.optString("MEM_BEG_TM");
                    item.loanType = jsonItem.optString("PRD_TYP");
                    model.records.add(item);
                }
                model.totalCount = body.optInt("TotalCount", model.totalCount);
                model.pageNo = body.optInt("PagNo", model.pageNo);
                model.recNum = body.optInt("RecNum", model.recNum);
                
                String retCode = header.optString("retCode");
                String retMsg = header.optString("retMsg");
                errMsg = retMsg;
                if(retCode.equals("000000"))
                {
                    errMsg = "";
                }
            }
            catch(JSONException ex)
            {
                AppUtils.log(ex.getMessage());
                
                try
                {
                    errMsg = jsonObj.optString("message");
                }
                catch(Exception otherEx)
                {
                    AppUtils.log(otherEx.getMessage());
                    
                    errMsg = "加载数据失败";
                }
            }
        }
        
        return errMsg;
    }
    
    /**
     * Fetches name and value attributes describing the borrower of one loan; the reply goes to
     * parseLoanerInfoResult.
     */
    public boolean getLoanerInfo(String userNo, String loanNo, String sessionId)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_getLoanerInfo;
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("CI_NO", userNo);
        params.put("LN_NO", loanNo);
        params.put("SESSION_ID", sessionId);
        this.requester.showLoading("加载中");
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Appends one attribute per Item, taking BID_PRM_TTL as the name and BID_PRM_VAL as the value,
     * without clearing earlier attributes.
     */
    public String parseLoanerInfoResult(JSONObject jsonObj, LoanerModel model)
    {
        String errMsg;
        
        if(this.isNotLoggedIn(jsonObj))
        {
            errMsg = "用户未登录或登录态已超时!";
        }
        else
        {
            try
            {
                JSONObject message = jsonObj.getJSONObject("message");
                
                JSONObject body = message.getJSONObject("Body");
                JSONObject header = message.getJSONObject("Header");
                
                JSONArray jsonItems = null;
                try
                {
                    JSONObject list = body.getJSONObject("List");
                    jsonItems = list.optJSONArray("Item");
                }
                catch(Exception ex)
                {
                    
                }
                
                for(int i = 0; jsonItems != null && i < jsonItems.length(); ++i)
                {
                    JSONObject jsonItem = jsonItems.optJSONObject(i);
                    String name = jsonItem.optString("BID_PRM_TTL");
                    String value = jsonItem.optString("BID_PRM_VAL");
                    
                    LoanerModel.LoanerAttr attr = model.newAttr();
                    attr.name = name;
                    attr.value = value;
                    
                    model.attrs.add(attr);
                }
                
                String retCode = header.optString("retCode");
                String retMsg = header.optString("retMsg");
                errMsg = retMsg;
                if(retCode.equals("000000"))
                {
                    errMsg = "";
                }
            }
            catch(JSONException ex)
            {
                
                try
                {
                    errMsg = jsonObj.optString("message");
                }
                catch(Exception otherEx)
                {
                    errMsg = "加载数据失败";
                }
            }
        }
        
        return errMsg;
    }
    
    /**
     * Fetches full details of one loan; the reply fills the LoanItem passed to
     * parseLoanInfoResult.
     */
    public boolean getLoanInfo(String userNo, String loanNo, String sessionId)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_getLoanInfo;
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("CI_NO", userNo);
        params.put("LN_NO", loanNo);
        params.put("SESSION_ID", sessionId);
        
        this.requester.showLoading("加载中");
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Overwrites the given LoanItem in place from Body, so fields filled earlier from a list entry
     * are replaced, with "" wherever the detail reply lacks a key. Only the Header decides the
     * returned message.
     */
    public String parseLoanInfoResult(JSONObject jsonObj, LoanItem item)
    {
        String errMsg;
        
        if(this.isNotLoggedIn(jsonObj))
        {
            errMsg = "用户未登录或登录态已超时!";
        }
        else
        {
            try
            {
                JSONObject message = jsonObj.getJSONObject("message");
                
                JSONObject header = message.getJSONObject("Header");
                JSONObject body = message.getJSONObject("Body");
                
                item.loanTerm = body.optString("LN_TERM");
                item.loanTermUnit = body.optString("LN_TERM_UNIT");
                item.loanTermUnitDesc = body.optString("LN_TERM_UNIT_DESC");
                item.minBidAmount = body.optString("MIN_BID_AMT");
                item.loanerNo = body.optString("CI_NO");
                item.investType = body.optString("IVS_TYP");
                item.fullBidTime = body.optString("FLL_CM_TM");
                item.investTypeDesc = body.optString("IVS_TYP_DESC");
                item.loanRate = body.optString("LN_RATE");
                item.orgName = body.optString("ORG_NM");
                item.loanNo = body.optString("LN_NO");
                item.loanAmount = body.optString("LN_AMT");
                item.loanName = body.optString("LN_NM");
                item.riskDesc = body.optString("fen_xian");
                item.loanStatusDesc = body.optString("LN_STS_DESC");
                item.payMethod = body.optString("PAY_METH");
                item.bidBeginTime = body.optString("MEM_BEG_TM");
                item.bidEndTime = body.optString("MEM_END_TM");
                item.bidNowTime = body.optString("NOW_TM");
                item.riskMethodDesc = body.optString("RSK_METH_DESC");
                item.bidProgress = body.optString("BID_SCHD");
                item.loanStatus = body.optString("LN_STS");
                // CAN_BID_BAL is kept as text in bidAvailable; no amount is parsed here.
                item.bidAvailable = body.optString("CAN_BID_BAL");
                item.riskMethod = body.optString("RSK_METH");
                item.payerNo = body.optString("PAYER_CI_NO");
                item.payMethodDesc = body.optString("PAY_METH_DESC");
                // loanTermUnit is set a second time from the same key, with the same value as
                // above.
                item.loanTermUnit = body.optString("LN_TERM_UNIT");
                item.orgInfo = body.optString("danbao_xin");
                
                String retCode = header.optString("retCode");
                String retMsg = header.optString("retMsg");
                errMsg = retMsg;
                if(retCode.equals("000000"))
                {
                    errMsg = "";
                }
            }
            catch(JSONException ex)
            {
                try
                {
                    errMsg = jsonObj.optString("message");
                }
                catch(Exception otherEx)
                {
                    errMsg = "加载数据失败";
                }
            }
        }
        
        return errMsg;
    }
    
    /**
     * Pages through the bids placed on one loan; page "1" selects the First command.
     */
    public boolean getLoanBidList(String userNo, String loanNo, String pageNo, String pageRecordNo, String sessionId)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_getLoanBidList;
        // Example: pageNo "1" uses CMD_getLoanBidListFirst, and "3" uses CMD_getLoanBidList.
        if(pageNo.equals("1"))
            cmdId = ServiceCmd.CmdId.CMD_getLoanBidListFirst;
        
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("CI_NO", userNo);
        params.put("LN_NO", loanNo);
        params.put("PAGENO", pageNo);
        params.put("RECNUM", pageRecordNo);
        params.put("SESSION_ID", sessionId);
        
        this.requester.showLoading("加载中");
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Appends bid records and updates the paging fields, keeping their old values when absent.
     */
    public String parseLoanBidListResult(JSONObject jsonObj, BidRecordsModel model)
    {
        String errMsg;
        
        if(this.isNotLoggedIn(jsonObj))
        {
            errMsg = "用户未登录或登录态已超时!";
        }
        else
        {
            try
            {
                JSONObject message = jsonObj.getJSONObject("message");
                
                JSONObject header = message.getJSONObject("Header");
                JSONObject body = message.getJSONObject("Body");
                
                JSONArray jsonItems = null;
                try
                {
                    JSONObject list = body.getJSONObject("List");
                    jsonItems = list.optJSONArray("Item");
                }
                catch(Exception ex)
                {
                    
                }
                
                for(int i = 0; jsonItems != null && i < jsonItems.length(); ++i)
                {
                    JSONObject jsonItem = jsonItems.optJSONObject(i);
                    
                    BidRecord item = new BidRecord();
                    item.biderName = jsonItem.optString("PET_NM");
                    item.bidStatus = jsonItem.optString("BID_STS");
                    item.bidType = jsonItem.optString("BID_TYP");
                    item.bidDate = jsonItem.optString("BID_DT");
                    item.bidEffectAmt = jsonItem.optString("EFF_BID_AMT");
                    item.bidAmount = jsonItem.optString("BID_AMT");
                    
                    model.records.add(item);
                }
                model.totalCount = body.optInt("TotalCount", model.totalCount);
                model.pageNo = body.optInt("PagNo", model.pageNo);
                model.recNum = body.optInt("RecNum", model.recNum);
                
                String retCode = header.optString("retCode");
                String retMsg = header.optString("retMsg");
                errMsg = retMsg;
                if(retCode.equals("000000"))
                {
                    errMsg = "";
                }
            }
            catch(JSONException ex)
            {
                AppUtils.log(ex.getMessage());
                
                // Set before the fallback so that it remains if reading message throws.
                errMsg = "加载数据失败";
                try
                {
                    errMsg = jsonObj.optString("message");
                }
                catch(Exception otherEx)
                {
                }
            }
        }
        
        return errMsg;
    }
    
    /**
     * Places a bid. Every argument is sent as the given string, with no check here that amounts
     * are numeric. The bid channel is read from AppSession, as in register.
     */
    public boolean doBid(String userNo, String loanNo, String bidAmt, String pwd, String sessionId,String txNos,String rbamt,String cashTxNo,String cashTxBalance)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_doBid;
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("CI_NO", userNo);
        params.put("LN_NO", loanNo);
        params.put("BID_AMT", bidAmt);
        params.put("PWD", pwd);
        params.put("SESSION_ID", sessionId);
        params.put("RB_TX_NOS", txNos);
        params.put("RB_AMT", rbamt);
        params.put("BID_CHANNEL", AppSession.getInstance().getChannel());    
        params.put("CASH_TX_NO", cashTxNo);
        params.put("CASH_BAL", cashTxBalance);
        
        this.requester.showLoading("提交中");
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Usual retCode handling; "" means the server accepted the bid.
     */
    public String parseDoBidResult(JSONObject jsonObj)
    {
        String errMsg;
        
        if(this.isNotLoggedIn(jsonObj))
        {
            errMsg = "用户未登录或登录态已超时!";
        }
        else
        {
            
            try
            {
                JSONObject message = jsonObj.getJSONObject("message");
                
                JSONObject header = message.getJSONObject("Header");
                
                String retCode = header.optString("retCode");
                String retMsg = header.optString("retMsg");
                errMsg = retMsg;
                if(retCode.equals("000000"))
                {
                    errMsg = "";
                }
            }
            catch(Exception ex)
            {
                try
                {
                    errMsg = jsonObj.optString("message");
                }
                catch(Exception otherEx)
                {
                    errMsg = "投标失败";
                }
            }
        }
        
        return errMsg;
    }
    
    /**
     * Starts a top-up with amount, ID number, account name and a notify URL. parseRechargeResult
     * stores the data returned in AppSession.
     */
    public boolean doRecharge(String userNo, String money, String idNo, String accName, String notifyUrl,
                              String sessionId)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_doReCharge;
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("CI_NO", userNo);
        params.put("MONEY", money);
        params.put("ID_NO", idNo);
        params.put("ACCT_NAME", accName);
        params.put("NOTIFY_URL", notifyUrl);
        params.put("SESSION_ID", sessionId);
        
        this.requester.showLoading("提交中");
        
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Accepts two reply shapes. A flat reply with msgCode "000000" and a non-empty string as
     * message is success, and that string is saved with setRechargeData. Any other reply is read
     * through message.Header.
     */
    public String parseRechargeResult(JSONObject jsonObj)
    {
        String errMsg;
        
        if(this.isNotLoggedIn(jsonObj))
        {
            errMsg = "用户未登录或登录态已超时!";
        }
        else
        {
            try
            {
                // With the "" default, optString gives the JSON text when message is an object, so
                // the object test below is needed to tell the two shapes apart.
                String data = jsonObj.optString("message", "");
                
                // Example: {"msgCode":"000000","message":"abc"} takes this branch and stores
                // "abc". {"msgCode":"000000","message":{...}} goes to the Header branch, and a
                // flat reply with an empty message also goes there.
                if(jsonObj.optString("msgCode").equals("000000") && jsonObj.optJSONObject("message") == null && !data.equals(""))
                {
                    AppSession.getInstance().setRechargeData(data);
                    errMsg = "";
                }
                else
                {
                    
                    // Throws for a flat reply with any other msgCode, since message is then a
                    // string; the catch then returns that string as the error.
                    JSONObject message = jsonObj.getJSONObject("message");
                    
                    JSONObject header = message.getJSONObject("Header");
                    
                    String retCode = header.optString("retCode");
                    String retMsg = header.optString("retMsg");
                    errMsg = retMsg;
                    if(retCode.equals("000000"))
                    {
                        errMsg = "";
                    }
                }
            }
            catch(Exception ex)
            {
                try
                {
                    errMsg = jsonObj.optString("message");
                }
                catch(Exception otherEx)
                {
                    errMsg = "充值失败";
                }
            }
        }
        
        return errMsg;
    }
    
    /**
     * Pages through top-up history filtered by dataType and a time range, with TIMESTART and
     * TIMEEND; page "1" selects the First command.
     */
    public boolean getRechargeList(String userNo, String dataType, String startTime, String endTime, String pageNo,
                                   String pageRecordNo, String sessionId)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_getReChargeList;
        // The comparison is on the string, so "1" and "01" choose different commands.
        if(pageNo.equals("1"))
            cmdId = ServiceCmd.CmdId.CMD_getReChargeListFirst;
        
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("CI_NO", userNo);
        params.put("DATATYPE", dataType);
        params.put("TIMESTART", startTime);
        params.put("TIMEEND", endTime);
        params.put("PAGENO", pageNo);
        params.put("RECNUM", pageRecordNo);
        params.put("SESSION_ID", sessionId);
        
        this.requester.showLoading("加载中");
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Appends RechargeInfo records and updates paging, keeping the old paging values when absent.
     */
    public String parseRechargeListResult(JSONObject jsonObj, RechargeModel model)
    {
        String errMsg;
        
        if(this.isNotLoggedIn(jsonObj))
        {
            errMsg = "用户未登录或登录态已超时!";
        }
        else
        {
            
            try
            {
                JSONObject message = jsonObj.getJSONObject("message");
                
                JSONObject header = message.getJSONObject("Header");
                JSONObject body = message.getJSONObject("Body");
                
                JSONArray jsonItems = null;
                try
                {
                    JSONObject list = body.getJSONObject("List");
                    jsonItems = list.optJSONArray("Item");
                }
                catch(Exception ex)
                {
                }
                
                for(int i = 0; jsonItems != null && i < jsonItems.length(); ++i)
                {
                    JSONObject jsonItem = jsonItems.optJSONObject(i);
                    
                    RechargeInfo item = new RechargeInfo();
                    item.no = jsonItem.optString("HP_RCG_NO");
                    item.userNo = jsonItem.optString("USR_NO");
                    item.type = jsonItem.optString("RCG_TYP");
                    item.useType = jsonItem.optString("USE_TYP");
                    item.amount = jsonItem.optString("RCG_AMT");
                    item.freeAmount = jsonItem.optString("FEE_AMT");
                    item.applyDate = jsonItem.optString("APL_DT");
                    item.applyTime = jsonItem.optString("APL_TM");
                    item.acceptDate = jsonItem.optString("ACCP_DT");
                    item.acceptTime = jsonItem.optString("ACCP_TM");
                    item.payStatus = jsonItem.optString("PAY_STS");
                    item.payStatusDesc = jsonItem.optString("PAY_STSD");
                    item.audStatus = jsonItem.optString("AUD_STS");
                    item.remark = jsonItem.optString("RMK");
                    
                    model.records.add(item);
                }
                model.totalCount = body.optInt("TotalCount", model.totalCount);
                model.pageNo = body.optInt("PagNo", model.pageNo);
                model.recNum = body.optInt("RecNum", model.recNum);
                
                String retCode = header.optString("retCode");
                String retMsg = header.optString("retMsg");
                errMsg = retMsg;
                if(retCode.equals("000000"))
                {
                    errMsg = "";
                }
            }
            catch(JSONException ex)
            {
                try
                {
                    errMsg = jsonObj.optString("message");
                }
                catch(Exception otherEx)
                {
                    errMsg = "加载数据失败";
                }
            }
        }
        
        return errMsg;
    }
    
    /**
     * Requests a withdrawal to account accNo using the trade password, with the handling fee
     * supplied by the caller and two values from poundageBean. ID_TYPE is always "1", and
     * poundageBean must not be null.
     */
    public boolean doWithdrawal(String userNo, String money, String tradePwd, String accNo, String notifyUrl,
                                String sessionId,double poundage,Poundage poundageBean)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_doWithDrawal;
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("CI_NO", userNo);
        params.put("MONEY", money);
        params.put("TRSPWD", tradePwd);
        params.put("ACNO", accNo);
        params.put("ID_TYPE", "1");
        params.put("NOTIFY_URL", notifyUrl);
        params.put("SESSION_ID", sessionId);
        
        
        // String.valueOf prints the double in Java's default form, so 2 goes out as "2.0" and 0.5
        // as "0.5".
        params.put("POUNDAGE", new StringBuilder(String.valueOf(poundage)).toString());
        // Both values come from the Poundage object as the strings its getters return.
        params.put("FREE_AMT", poundageBean.getFreeRej());
        params.put("LEFT_FREE_COUNT", poundageBean.getLeftFreeCount());        
        
        this.requester.showLoading("提交中");
        
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Usual retCode handling, with the withdrawal failure text as the last resort.
     */
    public String parseWithdrawalResult(JSONObject jsonObj)
    {
        String errMsg;
        
        if(this.isNotLoggedIn(jsonObj))
        {
            errMsg = "用户未登录或登录态已超时!";
        }
        else
        {
            
            try
            {
                JSONObject message = jsonObj.getJSONObject("message");
                
                JSONObject header = message.getJSONObject("Header");
                
                String retCode = header.optString("retCode");
                String retMsg = header.optString("retMsg");
                errMsg = retMsg;
                if(retCode.equals("000000"))
                {
                    errMsg = "";
                }
            }
            catch(Exception ex)
            {
                try
                {
                    errMsg = jsonObj.optString("message");
                }
                catch(Exception otherEx)
                {
                    errMsg = "提现失败";
                }
            }
        }
        
        return errMsg;
    }
    
    /**
     * Pages through withdrawals using CURRENTPAGE and SHOWRECORDS, names that differ from the
     * PAGENO and RECNUM used by other lists.
     */
    public boolean getWithdrawalList(String userNo, String pageNo, String pageRecordNo, String sessionId)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_getWithDrawalList;
        // Page "1" selects CMD_getWithDrawalListFirst; any other string keeps the plain command.
        if(pageNo.equals("1"))
            cmdId = ServiceCmd.CmdId.CMD_getWithDrawalListFirst;
        
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("CI_NO", userNo);
        params.put("CURRENTPAGE", pageNo);
        params.put("SHOWRECORDS", pageRecordNo);
        params.put("SESSION_ID", sessionId);
        
        this.requester.showLoading("加载中");
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Appends WithdrawalItem records; the branch name SUB_BCH_NM goes into bankName and the bank
     * name BCH_NM into bankType.
     */
    public String parseWithdrawalListResult(JSONObject jsonObj, WithdrawalModel model)
    {
        String errMsg;
        
        if(this.isNotLoggedIn(jsonObj))
        {
            errMsg = "用户未登录或登录态已超时!";
        }
        else
        {
            
            try
            {
                JSONObject message = jsonObj.getJSONObject("message");
                
                JSONObject header = message.getJSONObject("Header");
                JSONObject body = message.getJSONObject("Body");
                
                JSONArray jsonItems = null;
                try
                {
                    JSONObject list = body.getJSONObject("List");
                    jsonItems = list.optJSONArray("Item");
                }
                catch(Exception ex)
                {
                }
                
                for(int i = 0; jsonItems != null && i < jsonItems.length(); ++i)
                {
                    JSONObject jsonItem = jsonItems.optJSONObject(i);
                    
                    WithdrawalItem item = new WithdrawalItem();
                    item.no = jsonItem.optString("HP_WDR_NO");
                    item.type = jsonItem.optString("WDR_TYP");
                    item.typeDesc = jsonItem.optString("WDR_TYPD");
                    item.bankType = jsonItem.optString("BCH_NM");
                    item.bankName = jsonItem.optString("SUB_BCH_NM");
                    item.bankAccount = jsonItem.optString("AC_NO");
                    item.amount = jsonItem.optString("DRW_AMT");
                    item.freeAmount = jsonItem.optString("FEE_AMT");
                    item.date = jsonItem.optString("WDR_TM");
                    item.payStatus = jsonItem.optString("PAY_STS");
                    item.payStatusDesc = jsonItem.optString("PAY_STSD");
                    model.records.add(item);
                }
                model.totalCount = body.optInt("TotalCount", model.totalCount);
                model.pageNo = body.optInt("PagNo", model.pageNo);
                model.recNum = body.optInt("RecNum", model.recNum);
                
                String retCode = header.optString("retCode");
                String retMsg = header.optString("retMsg");
                errMsg = retMsg;
                if(retCode.equals("000000"))
                {
                    errMsg = "";
                }
            }
            catch(JSONException ex)
            {
                try
                {
                    errMsg = jsonObj.optString("message");
                }
                catch(Exception otherEx)
                {
                    errMsg = "加载数据失败";
                }
            }
        }
        
        return errMsg;
    }
    
    /**
     * Fetches the account balance summary for parseFundInfoResult.
     */
    public boolean getFundInfo(String userNo, String sessionId)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_getFundInfo;
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("CI_NO", userNo);
        params.put("SESSION_ID", sessionId);
        
        this.requester.showLoading("加载中");
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Reads the amounts directly from the message object, not from a Header or Body. It returns ""
     * whenever message is an object, because no retCode is checked. When message is a string, its
     * text is returned; if even that read throws, "" is returned too, so an empty result does not
     * prove the fields were filled.
     */
    public String parseFundInfoResult(JSONObject jsonObj, FundModel fund)
    {
        String errMsg;
        
        if(this.isNotLoggedIn(jsonObj))
        {
            errMsg = "用户未登录或登录态已超时!";
        }
        else
        {
            
            try
            {
                JSONObject message = jsonObj.getJSONObject("message");
                
                fund.sumMoney = message.optString("sumMoney");
                fund.balanace = message.optString("VAL_BAL");
                fund.freezeAmount = message.optString("FRZ_AMT");
                fund.payerTotalPayment = message.optString("payerTotalPayment");
                fund.totalPayment = message.optString("totalPayment");
                fund.investment = message.optString("AggregateInvestment");
                
                // Success is assumed once message is an object, even if it carries none of the
                // amount keys.
                errMsg = "";
            }
            catch(JSONException ex)
            {
                try
                {
                    errMsg = jsonObj.optString("message");
                }
                catch(Exception otherEx)
                {
                    errMsg = "";
                }
            }
        }
        
        return errMsg;
    }
    
    /**
     * Pages through the user's own bids. Blank date arguments are replaced with defaults, and a
     * positive queryType with a non-empty beginTime adds an extra time filter.
     */
    public boolean getMyBidList(String userNo, String loanStatus, String pageNo, String pageRecordNo,
                                String startTime, String endTime, String bidDate, String sessionId,int queryType,String beginTime)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_getMyBidList;
        // Page "1" switches to CMD_getMyBidListFirst, the same rule as the other paged lists.
        if(pageNo.equals("1"))
            cmdId = ServiceCmd.CmdId.CMD_getMyBidListFirst;
        
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("CI_NO", userNo);
        params.put("LN_STS", loanStatus);
        params.put("PAGENO", pageNo);
        params.put("RECNUM", pageRecordNo);
        params.put("SESSION_ID", sessionId);
        
        // Example: bidDate "" sends "4", startTime null sends "20000101", and endTime "" sends the
        // value of AppUtils.today().
        params.put("BID_DT", TextUtils.isEmpty(bidDate) ? "4" : bidDate);
        params.put("CT_TM_S", TextUtils.isEmpty(startTime) ? "20000101" : startTime);
        params.put("CT_TM_E", TextUtils.isEmpty(endTime) ? AppUtils.today() : endTime);

        
        
        // Both conditions are needed; queryType 0 or a blank beginTime sends no Q_TYPE at all.
        if( queryType > 0 &&  !TextUtils.isEmpty(beginTime))
        {
            params.put("Q_TYPE", "1");
            
            // Example: queryType 1 sends beginTime under "beginTime", and 2 sends it under
            // "getMTime". A value of 3 sends Q_TYPE "1" with no time field.
            if(queryType == 1)
                params.put("beginTime", beginTime);
            else if(queryType == 2)
                params.put("getMTime", beginTime);
        }

        
        this.requester.showLoading("加载中");
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Takes the user and session from AppSession and uses fixed values: status "0", BID_DT "4",
     * the default start date, and today as the end. It always uses the non-first command and sends
     * getMTime without Q_TYPE.
     */
    public boolean getMyBidListByTime(String lastBidTime)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_getMyBidList;

        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        // Needs a logged-in user in AppSession; the user number and session id are read at call
        // time.
        params.put("CI_NO", AppSession.getInstance().getLoginUserInfo().userNo);
        params.put("LN_STS", "0");
        params.put("SESSION_ID", AppSession.getInstance().getSessionId());
        
        params.put("BID_DT", "4");
        params.put("CT_TM_S", "20000101");
        params.put("CT_TM_E", AppUtils.today());
        
        params.put("getMTime",lastBidTime);
        
        this.requester.showLoading("加载中");
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Appends LoanItem records with bid and contract fields, then updates paging and TOTAL_AMT;
     * the old pageNo and recNum survive when absent.
     */
    public String parseMyBidListResult(JSONObject jsonObj, LoanModel model)
    {
        String errMsg;
        
        if(this.isNotLoggedIn(jsonObj))
        {
            errMsg = "用户未登录或登录态已超时!";
        }
        else
        {
            
            try
            {
                JSONObject message = jsonObj.getJSONObject("message");
                
                JSONObject header = message.getJSONObject("Header");
                JSONObject body = message.getJSONObject("Body");
                
                JSONArray jsonItems = null;
                try
                {
                    JSONObject list = body.getJSONObject("List");
                    jsonItems = list.optJSONArray("Item");
                }
                catch(Exception ex)
                {
                }
                
                for(int i = 0; jsonItems != null && i < jsonItems.length(); ++i)
                {
                    JSONObject jsonItem = jsonItems.optJSONObject(i);
                    
                    LoanItem item = new LoanItem();
                    item.loanNo = jsonItem.optString("LN_NO");
                    item.loanName = jsonItem.optString("LN_NM");
                    
                    item.loanType = jsonItem.optString("PRD_TYP");
                    
                    
                    item.bidNo = jsonItem.optString("TX_NO");
                    item.loanAmount = jsonItem.optString("LN_AMT");
                    item.loanRate = jsonItem.optString("LN_RATE");
                    item.loanTerm = jsonItem.optString("LN_TERM");
                    item.loanTermUnitDesc = jsonItem.optString("LN_TERM_UNIT_DESC");
                    item.payMethod = jsonItem.optString("PAY_METH");
                    item.payMethodDesc = jsonItem.optString("PAY_METH_DESC");
                    item.loanStatus = jsonItem.optString("LN_STS");
                    // The bid date from BID_DT goes into bidBeginTime, the field the other lists
                    // use for the bidding start time.
                    item.bidBeginTime = jsonItem.optString("BID_DT");
                    
                    // loanType is read a second time from the same key, so its value does not
                    // change.
                    item.loanType = jsonItem.optString("PRD_TYP");
                    
                    item.lnTpy = jsonItem.optString("LN_TYP");
                    
                    item.lnPssTm = jsonItem.optString("LN_PSS_TM");
                    
                    item.isRights = jsonItem.optString("IS_RIGHTS");
                    
                    
                    // The twelve contract fields come in pairs with suffixes 0 and 1 and are
                    // copied as given, "" when missing.
                    try
                    {
                        item.CN_FL_MD50 = jsonItem.optString("CN_FL_MD50");
                        item.CN_FL_MD51 = jsonItem.optString("CN_FL_MD51");
                        item.CN_FL_NO0 = jsonItem.optString("CN_FL_NO0");
                        item.CN_FL_NO1 = jsonItem.optString("CN_FL_NO1");
                        item.CN_FL_PATH0 = jsonItem.optString("CN_FL_PATH0");
                        item.CN_FL_PATH1 = jsonItem.optString("CN_FL_PATH1");
                        item.CN_STS0 = jsonItem.optString("CN_STS0");
                        item.CN_STS1 = jsonItem.optString("CN_STS1");
                        item.CN_TPL_NM0 = jsonItem.optString("CN_TPL_NM0");
                        item.CN_TPL_NM1 = jsonItem.optString("CN_TPL_NM1");
                        item.LN_NO0 = jsonItem.optString("LN_NO0");
                        item.LN_NO1 = jsonItem.optString("LN_NO1");                        
                    }
                    catch(Exception ex)
                    {
                    }
                    
                    model.records.add(item);
                }
                // Unlike the other lists, a missing TotalCount becomes 0 instead of keeping the
                // old value. A non-numeric one throws NumberFormatException, which the
                // JSONException handler below does not catch.
                model.totalCount = Integer.parseInt(body.optString("TotalCount", "0"));
                model.pageNo = body.optInt("PagNo", model.pageNo);
                model.recNum = body.optInt("RecNum", model.recNum);
                
                // Kept as text; "" when the key is missing.
                model.totalAmount = body.optString("TOTAL_AMT");
                
                String retCode = header.optString("retCode");
                String retMsg = header.optString("retMsg");
                errMsg = retMsg;
                if(retCode.equals("000000"))
                {
                    errMsg = "";
                }
            }
            catch(JSONException ex)
            {
                try
                {
                    errMsg = jsonObj.optString("message");
                }
                catch(Exception otherEx)
                {
                    errMsg = "加载数据失败";
                }
            }
        }
        
        return errMsg;
    }
    
    /**
     * Fetches the profile with METHOD "0"; the reply fills the UserModel passed to
     * parseUserInfoResult.
     */
    public boolean getUserInfo(String userNo, String sessionId)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_getUserInfo;
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("METHOD", "0");
        params.put("CI_NO", userNo);
        params.put("SESSION_ID", sessionId);
        
        this.requester.showLoading("加载中");
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Fills UserModel from Body, mostly in pairs of a display value and a code; for example,
     * CCtyCd goes to city and ctyCd to cityCd. prsCd is also pushed into AppSession before the
     * retCode check, so it is stored even for a failing reply.
     */
    public String parseUserInfoResult(JSONObject jsonObj, UserModel model)
    {
        String errMsg;
        
        if(this.isNotLoggedIn(jsonObj))
        {
            errMsg = "用户未登录或登录态已超时!";
        }
        else
        {
            
            try
            {
                JSONObject message = jsonObj.getJSONObject("message");
                
                JSONObject header = message.getJSONObject("Header");
                JSONObject body = message.getJSONObject("Body");
                
                model.userNo = body.optString("ciNo");
                model.petName = body.optString("petNM");
                model.realName = body.optString("ciRelNm");
                model.idType = body.optString("IDType");
                model.idTypeCd = body.optString("CIDType");
                model.marStatus = body.optString("marSts");
                model.photo = body.optString("PHOTO");
                model.email = body.optString("email");
                model.birthday = body.optString("birthday");
                model.crdNo = body.optString("crdNo");
                model.sex = body.optString("sex");
                model.phoneNum = body.optString("mbPhn");
                model.newPhoneNum = body.optString("newMbPhn");
                model.addr = body.optString("addr");
                model.authResult = body.optString("AUH_RSL");
                model.organization = body.optString("organization");
                model.occu = body.optString("cocc");
                model.occuCd = body.optString("occ");
                model.edu = body.optString("CEduFlg");
                model.eduCd = body.optString("eduFlg");
                model.city = body.optString("CCtyCd");
                model.cityCd = body.optString("ctyCd");
                model.prov = body.optString("CPrvCd");
                model.provCd = body.optString("prvCd");
                model.zone = body.optString("CZoneCd");
                model.zoneCd = body.optString("zoneCd");
                
                
                model.prsCd = body.optString("prsCd");
                // The session copy is replaced on every parse, with "" when the reply has no
                // prsCd.
                AppSession.getInstance().setPrsCd(model.prsCd);
                
                
                
                String retCode = header.optString("retCode");
                String retMsg = header.optString("retMsg");
                errMsg = retMsg;
                if(retCode.equals("000000"))
                {
                    errMsg = "";
                }
            }
            catch(JSONException ex)
            {
                try
                {
                    errMsg = jsonObj.optString("message");
                }
                catch(Exception otherEx)
                {
                    errMsg = "加载数据失败";
                }
            }
        }
        
        return errMsg;
    }
    
    /**
     * Sends the editable profile fields with keys without underscores, such as CINO and CIRELNM,
     * plus the session id.
     */
    public boolean modifyUserInfo(String userNo, String realName, String sex, String reserved, String birthday, String email,
                                  String edu, String nickName, String occu, String prov, String city, String zone,
                                  String addr, String sessionId)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_modifyUserInfo;
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("CINO", userNo);
        params.put("CIRELNM", realName);
        params.put("SEX", sex);
        params.put("BIRTHDAY", birthday);
        params.put("EMAIL", email);
        params.put("EDUFLG", edu);
        params.put("PETNM", nickName);
        params.put("OCC", occu);
        params.put("PRVCD", prov);
        params.put("CTYCD", city);
        params.put("ZONECD", zone);
        params.put("ADDR", addr);
        
        params.put("SESSION_ID", sessionId);
        
        this.requester.showLoading("提交中");
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Usual retCode handling, with the modify failure text as the last resort.
     */
    public String parseModifyUserInfoResult(JSONObject jsonObj)
    {
        String errMsg;
        
        if(this.isNotLoggedIn(jsonObj))
        {
            errMsg = "用户未登录或登录态已超时!";
        }
        else
        {
            
            try
            {
                JSONObject message = jsonObj.getJSONObject("message");
                
                JSONObject header = message.getJSONObject("Header");
                
                String retCode = header.optString("retCode");
                String retMsg = header.optString("retMsg");
                errMsg = retMsg;
                if(retCode.equals("000000"))
                {
                    errMsg = "";
                }
            }
            catch(Exception ex)
            {
                try
                {
                    errMsg = jsonObj.optString("message");
                }
                catch(Exception otherEx)
                {
                    errMsg = "修改失败";
                }
            }
        }
        
        return errMsg;
    }
    
    /**
     * Pages through the user's messages with RECNUM and CURRENTPAGE.
     */
    public boolean getMessageList(String userNo, String pageNo, String pageRecordNo, String sessionId)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_getMessageList;
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        
        if(pageNo.equals("1"))
            cmdId = ServiceCmd.CmdId.CMD_getMessageListFirst;
        
        Map<String, String> params = new HashMap<String, String>();
        params.put("CI_NO", userNo);
        params.put("RECNUM", pageRecordNo);
        params.put("CURRENTPAGE", pageNo);
        params.put("SESSION_ID", sessionId);
        
        this.requester.showLoading("加载中");
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Appends MessageItem records with type, number, read status, send time and title. The content
     * comes separately from getMessageInfo.
     */
    public String parseMessageListResult(JSONObject jsonObj, MessageModel model)
    {
        String errMsg;
        
        if(this.isNotLoggedIn(jsonObj))
        {
            errMsg = "用户未登录或登录态已超时!";
        }
        else
        {
            
            try
            {
                JSONObject message = jsonObj.getJSONObject("message");
                
                JSONObject header = message.getJSONObject("Header");
                JSONObject body = message.getJSONObject("Body");
                
                JSONArray jsonItems = null;
                try
                {
                    JSONObject list = body.getJSONObject("List");
                    jsonItems = list.optJSONArray("Item");
                }
                catch(Exception ex)
                {
                }
                
                for(int i = 0; jsonItems != null && i < jsonItems.length(); ++i)
                {
                    JSONObject jsonItem = jsonItems.optJSONObject(i);
                    
                    MessageItem item = new MessageItem();
                    item.type = jsonItem.optString("MSG_TYP");
                    item.no = jsonItem.optString("MSG_NO");
                    item.status = jsonItem.optString("MSG_READ_STS");
                    item.timestamp = jsonItem.optString("SND_TS");
                    item.title = jsonItem.optString("MSG_TTL");
                    
                    model.records.add(item);
                }
                model.totalCount = body.optInt("TotalCount", model.totalCount);
                model.pageNo = body.optInt("PagNo", model.pageNo);
                model.recNum = body.optInt("RecNum", model.recNum);
                
                String retCode = header.optString("retCode");
                String retMsg = header.optString("retMsg");
                errMsg = retMsg;
                if(retCode.equals("000000"))
                {
                    errMsg = "";
                }
            }
            catch(JSONException ex)
            {
                try
                {
                    errMsg = jsonObj.optString("message");
                }
                catch(Exception otherEx)
                {
                    errMsg = "加载数据失败";
                }
            }
        }
        
        return errMsg;
    }
    
    /**
     * Fetches one message; msgRead goes out unchanged as MSG_READ.
     */
    public boolean getMessageInfo(String userNo, String msgNo, String msgRead, String sessionId)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_getMessageInfo;
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("CI_NO", userNo);
        params.put("MSG_NO", msgNo);
        params.put("MSG_READ", msgRead);
        params.put("SESSION_ID", sessionId);
        
        this.requester.showLoading("加载中");
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Copies number, title and content from Body and returns "" without checking any Header, so an
     * error reply that still has a Body reads as success.
     */
    public String parseMessageInfoResult(JSONObject jsonObj, MessageItem item)
    {
        String errMsg;
        
        if(this.isNotLoggedIn(jsonObj))
        {
            errMsg = "用户未登录或登录态已超时!";
        }
        else
        {
            try
            {
                JSONObject message = jsonObj.getJSONObject("message");
                
                JSONObject body = message.getJSONObject("Body");
                
                item.no = body.optString("MSG_NO");
                item.title = body.optString("MSG_TTL");
                item.content = body.optString("MSG_CNTT");
                
                errMsg = "";
            }
            catch(JSONException ex)
            {
                try
                {
                    errMsg = jsonObj.optString("message");
                }
                catch(Exception otherEx)
                {
                    // Empty even on this failure path, so callers cannot tell it from success by
                    // the result alone.
                    errMsg = "";
                }
            }
        }
        
        return errMsg;
    }
    
    /**
     * messageNos goes out as a single CODESARR string, so joining several numbers is up to the
     * caller.
     */
    public boolean deleteMessage(String userNo, String messageNos, String sessionId)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_delMessage;
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("CI_NO", userNo);
        params.put("CODESARR", messageNos);
        params.put("SESSION_ID", sessionId);
        
        this.requester.showLoading("提交中");
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    public String parseDeleteMessageResult(JSONObject jsonObj)
    {
        String errMsg;
        
        if(this.isNotLoggedIn(jsonObj))
        {
            errMsg = "用户未登录或登录态已超时!";
        }
        else
        {
            try
            {
                JSONObject message = jsonObj.getJSONObject("message");
                
                JSONObject header = message.getJSONObject("Header");
                
                String retCode = header.optString("retCode");
                String retMsg = header.optString("retMsg");
                errMsg = retMsg;
                if(retCode.equals("000000"))
                {
                    errMsg = "";
                }
            }
            catch(Exception ex)
            {
                try
                {
                    errMsg = jsonObj.optString("message");
                }
                catch(Exception otherEx)
                {
                    errMsg = "操作失败";
                }
            }
        }
        
        return errMsg;
    }
    
    /**
     * Loads a page of news for the given belongType; no user or session is sent.
     */
    public boolean getNewsList(String pageNo, String pageRecordNo, String belongType)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_getNewsList;
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("PAGENO", pageNo);
        params.put("RECNUM", pageRecordNo);
        
        params.put("PRT_BLNTYP", belongType);
        
        this.requester.showLoading("加载中");
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Appends NewsItem records with id, title, link and time. The not-logged-in check still runs,
     * although the request sends no session.
     */
    public String parseNewsListResult(JSONObject jsonObj, NewsModel model)
    {
        String errMsg;
        
        if(this.isNotLoggedIn(jsonObj))
        {
            errMsg = "用户未登录或登录态已超时!";
        }
        else
        {
            
            try
            {
                JSONObject message = jsonObj.getJSONObject("message");
                
                JSONObject header = message.getJSONObject("Header");
                JSONObject body = message.getJSONObject("Body");
                
                JSONArray jsonItems = null;
                try
                {
                    JSONObject list = body.getJSONObject("List");
                    jsonItems = list.optJSONArray("Item");
                }
                catch(Exception ex)
                {
                }
                
                for(int i = 0; jsonItems != null && i < jsonItems.length(); ++i)
                {
                    JSONObject jsonItem = jsonItems.optJSONObject(i);
                    
                    NewsItem item = new NewsItem();
                    item.no = jsonItem.optString("ANC_ID");
                    item.title = jsonItem.optString("TOPIC");
                    item.url = jsonItem.optString("LNK_URL");
                    item.timestamp = jsonItem.optString("HOW_TIME");
                    
                    model.records.add(item);
                }
                model.totalCount = body.optInt("TotalCount", model.totalCount);
                model.pageNo = body.optInt("PagNo", model.pageNo);
                model.recNum = body.optInt("RecNum", model.recNum);
                
                String retCode = header.optString("retCode");
                String retMsg = header.optString("retMsg");
                errMsg = retMsg;
                if(retCode.equals("000000"))
                {
                    errMsg = "";
                }
            }
            catch(JSONException ex)
            {
                try
                {
                    errMsg = jsonObj.optString("message");
                }
                catch(Exception otherEx)
                {
                    errMsg = "加载数据失败";
                }
            }
        }
        
        return errMsg;
    }
    
    /**
     * Fetches one news item by ANC_ID and belongType.
     */
    public boolean getNewsInfo(String newsId, String belongType)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_getNewsInfo;
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("ANC_ID", newsId);
        
        params.put("PRT_BLNTYP", belongType);
        
        this.requester.showLoading("加载中");
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Copies MSG_NO, MSG_TTL and MSG_CNTT from Body, the same keys as parseMessageInfoResult, and
     * then applies the Header rule.
     */
    public String parseNewsInfoResult(JSONObject jsonObj, NewsItem item)
    {
        String errMsg;
        
        if(this.isNotLoggedIn(jsonObj))
        {
            errMsg = "用户未登录或登录态已超时!";
        }
        else
        {
            try
            {
                JSONObject message = jsonObj.getJSONObject("message");
                
                JSONObject header = message.getJSONObject("Header");
                JSONObject body = message.getJSONObject("Body");
                
                item.no = body.optString("MSG_NO");
                item.title = body.optString("MSG_TTL");
                item.content = body.optString("MSG_CNTT");
                
                String retCode = header.optString("retCode");
                String retMsg = header.optString("retMsg");
                errMsg = retMsg;
                if(retCode.equals("000000"))
                {
                    errMsg = "";
                }
            }
            catch(JSONException ex)
            {
                try
                {
                    errMsg = jsonObj.optString("message");
                }
                catch(Exception otherEx)
                {
                    errMsg = "加载数据失败";
                }
            }
        }
        
        return errMsg;
    }
    
    /**
     * Asks for the latest app version. The current time in milliseconds is appended as parameter
     * t, so every request URL differs.
     */
    public boolean getAppVersion()
    {
        String requestUrl = buildUrl("/seappVersion/SeAppVersion?t=" + System.currentTimeMillis());
        Map<String, String> params = new HashMap<String, String>();
        
        this.requester.showLoading("加载中");
        // 10000 is a fixed request id rather than a CmdId ordinal, so the callback must route this
        // id to parseAppVersionResult.
        return this.requester.request(requestUrl, params, 10000, false, true);
    }
    
    /**
     * Always returns "". On a readable reply it records the installed version name and the
     * server's version, URLs, MustUpdate flag and description. When message is not an object, it
     * sets the newest version equal to the current one with an empty URL, so the two versions
     * compare equal.
     */
    public String parseAppVersionResult(JSONObject jsonObj, VersionModel model)
    {
        String errMsg;
        try
        {
            JSONObject message = jsonObj.getJSONObject("message");
            String versionId = message.optString("versionID");
            String appUrl = message.optString("APPUrl");
            
            model.mCurrentVersion = AppUtils.getVersionName(context);
            model.mNewestVersion = versionId;
            model.mNewestVerionUrl = appUrl;
            
            
            
            // In the failure path these three fields are not reset and keep whatever the model
            // held before.
            model.mNewestVerionUrl2 =message.optString("APPUrlNew");
            model.mustUpdate = message.optString("MustUpdate");
            model.desc = message.optString("desc");
            
        }
        catch(JSONException ex)
        {
            model.mCurrentVersion = AppUtils.getVersionName(context);
            model.mNewestVersion = model.mCurrentVersion;
            model.mNewestVerionUrl = "";
        }
        
        return errMsg = "";
    }
    
    /**
     * Pages through account transactions of type tradeType between two times, using CURRENTPAGE
     * and SHOWRECORDS.
     */
    public boolean getTradeList(String userNo, String startTime, String endTime, String tradeType, String pageNo,
                                String pageRecordNo, String sessionId)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_getTradeList;
        // Page "1" picks CMD_getTradeListFirst, and later pages CMD_getTradeList.
        if(pageNo.equals("1"))
            cmdId = ServiceCmd.CmdId.CMD_getTradeListFirst;
        
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("CI_NO", userNo);
        params.put("TIMESTART", startTime);
        params.put("TIMEEND", endTime);
        params.put("HTXTYP", tradeType);
        params.put("CURRENTPAGE", pageNo);
        params.put("SHOWRECORDS", pageRecordNo);
        params.put("SESSION_ID", sessionId);
        
        this.requester.showLoading("加载中");
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Appends TradeItem records with number, amount, type text, time, the DC_FLG flag and balance,
     * then updates totalCount and pageNo; recNum is not read here.
     */
    public String parseTradeListResult(JSONObject jsonObj, TradeModel model)
    {
        String errMsg;
        
        if(this.isNotLoggedIn(jsonObj))
        {
            errMsg = "用户未登录或登录态已超时!";
        }
        else
        {
            
            try
            {
                JSONObject message = jsonObj.getJSONObject("message");
                
                JSONObject header = message.getJSONObject("Header");
                JSONObject body = message.getJSONObject("Body");
                
                JSONArray jsonItems = null;
                try
                {
                    JSONObject list = body.getJSONObject("List");
                    jsonItems = list.optJSONArray("Item");
                }
                catch(Exception ex)
                {
                }
                
                for(int i = 0; jsonItems != null && i < jsonItems.length(); ++i)
                {
                    JSONObject jsonItem = jsonItems.optJSONObject(i);
                    
                    TradeItem item = new TradeItem();
                    item.tradeNO = jsonItem.optString("FN_TX_NO");
                    item.tradeAmount = jsonItem.optString("TX_AMT");
                    item.tradeTypeName = jsonItem.optString("TX_TYPD");
                    item.tradeDate = jsonItem.optString("TX_TM");
                    item.flag = jsonItem.optString("DC_FLG");
                    
                    item.acBal = jsonItem.optString("AC_BAL");
                    
                    model.records.add(item);
                }
                model.totalCount = body.optInt("TotalCount", model.totalCount);
                model.pageNo = body.optInt("PagNo", model.pageNo);
                
                String retCode = header.optString("retCode");
                String retMsg = header.optString("retMsg");
                errMsg = retMsg;
                if(retCode.equals("000000"))
                {
                    errMsg = "";
                }
            }
            catch(JSONException ex)
            {
                try
                {
                    errMsg = jsonObj.optString("message");
                }
                catch(Exception otherEx)
                {
                    errMsg = "加载数据失败";
                }
            }
        }
        
        return errMsg;
    }
    
    /**
     * Pages through the repayment plan of one bid (TX_NO) on one loan; this request sends the
     * paging fields as PagNo and RecNum.
     */
    public boolean getBackPlanList(String userNo, String txNo, String lnNo, String pageNo, String pageRecordNo,
                                   String sessionId)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_getBackPlanList;
        // Example: pageNo "1" gives CMD_getBackPlanListFirst, and "2" gives CMD_getBackPlanList.
        if(pageNo.equals("1"))
            cmdId = ServiceCmd.CmdId.CMD_getBackPlanListFirst;
        
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("CI_NO", userNo);
        params.put("LN_NO", lnNo);
        params.put("TX_NO", txNo);
        params.put("PagNo", pageNo);
        params.put("RecNum", pageRecordNo);
        params.put("SESSION_ID", sessionId);
        
        this.requester.showLoading("加载中");
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Appends BackPlanItem records. Reply keys without underscores, such as MSTRTNDT, map to model
     * fields with underscores, such as MST_RTN_DT, while the two description keys keep their
     * names.
     */
    public String parseBackPlanListResult(JSONObject jsonObj, BackPlanModel model)
    {
        String errMsg;
        
        if(this.isNotLoggedIn(jsonObj))
        {
            errMsg = "用户未登录或登录态已超时!";
        }
        else
        {
            
            try
            {
                JSONObject message = jsonObj.getJSONObject("message");
                
                JSONObject header = message.getJSONObject("Header");
                JSONObject body = message.getJSONObject("Body");
                
                JSONArray jsonItems = null;
                try
                {
                    JSONObject list = body.getJSONObject("List");
                    jsonItems = list.optJSONArray("Item");
                }
                catch(Exception ex)
                {
                }
                
                for(int i = 0; jsonItems != null && i < jsonItems.length(); ++i)
                {
                    JSONObject jsonItem = jsonItems.optJSONObject(i);
                    
                    BackPlanItem item = new BackPlanItem();
                    item.MST_RTN_DT = jsonItem.optString("MSTRTNDT");
                    item.TRM = jsonItem.optString("TRM");
                    item.MST_PRN_AMT = jsonItem.optString("MSTPRNAMT");
                    item.MST_INT_AMT = jsonItem.optString("MSTINTAMT");
                    item.MST_INTAMT_PAY = jsonItem.optString("MSTINTAMT_PAY");
                    item.RTN_STS = jsonItem.optString("RTNSTS");
                    item.RTN_STS_DESC = jsonItem.optString("RTN_STS_DESC");
                    item.OVD_STS = jsonItem.optString("OVDSTS");
                    item.OVD_STS_DESC = jsonItem.optString("OVD_STS_DESC");
                    item.PL_DT_ID = jsonItem.optString("PLDTID");
                    
                    model.records.add(item);
                }
                model.totalCount = body.optInt("TotalCount", model.totalCount);
                model.pageNo = body.optInt("PagNo", model.pageNo);
                model.recNum = body.optInt("RecNum", model.recNum);
                
                String retCode = header.optString("retCode");
                String retMsg = header.optString("retMsg");
                errMsg = retMsg;
                if(retCode.equals("000000"))
                {
                    errMsg = "";
                }
            }
            catch(JSONException ex)
            {
                try
                {
                    errMsg = jsonObj.optString("message");
                }
                catch(Exception otherEx)
                {
                    errMsg = "加载数据失败";
                }
            }
        }
        
        return errMsg;
    }
    
    /**
     * Loads the list of supported banks; only the session id is sent.
     */
    public boolean getBankList(String sessionId)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_getBankList;
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("SESSION_ID", sessionId);
        
        this.requester.showLoading("加载中");
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Appends to model.mBanks, not records, and never clears it, so each call adds its entries
     * again unless the caller clears first. bankNo is read from BcnNm, the key that
     * parseBankCardListResult uses for bankName.
     */
    public String parseBankListResult(JSONObject jsonObj, BankModel model)
    {
        String errMsg;
        
        if(this.isNotLoggedIn(jsonObj))
        {
            errMsg = "用户未登录或登录态已超时!";
        }
        else
        {
            
            try
            {
                JSONObject message = jsonObj.getJSONObject("message");
                
                JSONObject header = message.getJSONObject("Header");
                JSONObject body = message.getJSONObject("Body");
                
                JSONArray jsonItems = null;
                try
                {
                    JSONObject list = body.getJSONObject("List");
                    jsonItems = list.optJSONArray("Item");
                }
                catch(Exception ex)
                {
                }
                
                for(int i = 0; jsonItems != null && i < jsonItems.length(); ++i)
                {
                    JSONObject jsonItem = jsonItems.optJSONObject(i);
                    
                    BankItem item = new BankItem();
                    item.bankName = jsonItem.optString("CBCHNM");
                    item.bankNo = jsonItem.optString("BcnNm");
                    item.image = jsonItem.optString("BCH_IMG");
                    model.mBanks.add(item);
                }
                
                String retCode = header.optString("retCode");
                String retMsg = header.optString("retMsg");
                errMsg = retMsg;
                if(retCode.equals("000000"))
                {
                    errMsg = "";
                }
            }
            catch(JSONException ex)
            {
                try
                {
                    errMsg = jsonObj.optString("message");
                }
                catch(Exception otherEx)
                {
                    errMsg = "加载数据失败";
                }
            }
        }
        
        return errMsg;
    }
    
    /**
     * The caller chooses the command, so one builder serves every area lookup; the other fields
     * are sent as given.
     */
    public boolean getAreaList(String userNo, String areaLevel, String provCode, String city, String funcCode,
                               String sessionId, ServiceCmd.CmdId cmdId)
    {
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("CI_NO", userNo);
        params.put("AREA_LVL", areaLevel);
        params.put("PROV_CD", provCode);
        params.put("CITY", city);
        params.put("FUNC_CD", funcCode);
        params.put("SESSION_ID", sessionId);
        
        this.requester.showLoading("加载中");
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Appends AreaItem records holding the key and name pairs for three levels as the reply gives
     * them, without clearing.
     */
    public String parseAreaListResult(JSONObject jsonObj, AreaModel model)
    {
        String errMsg;
        
        if(this.isNotLoggedIn(jsonObj))
        {
            errMsg = "用户未登录或登录态已超时!";
        }
        else
        {
            
            try
            {
                JSONObject message = jsonObj.getJSONObject("message");
                
                JSONObject header = message.getJSONObject("Header");
                JSONObject body = message.getJSONObject("Body");
                
                JSONArray jsonItems = null;
                try
                {
                    JSONObject list = body.getJSONObject("List");
                    jsonItems = list.optJSONArray("Item");
                }
                catch(Exception ex)
                {
                }
                
                for(int i = 0; jsonItems != null && i < jsonItems.length(); ++i)
                {
                    JSONObject jsonItem = jsonItems.optJSONObject(i);
                    
                    AreaItem item = new AreaItem();
                    item.PPKEY = jsonItem.optString("PPKEY");
                    item.PPNAME = jsonItem.optString("PPNAME");
                    item.CPKEY = jsonItem.optString("CPKEY");
                    item.CPNAME = jsonItem.optString("CPNAME");
                    item.DPKEY = jsonItem.optString("DPKEY");
                    item.DPNAME = jsonItem.optString("DPNAME");
                    model.records.add(item);
                }
                
                String retCode = header.optString("retCode");
                String retMsg = header.optString("retMsg");
                errMsg = retMsg;
                if(retCode.equals("000000"))
                {
                    errMsg = "";
                }
            }
            catch(JSONException ex)
            {
                try
                {
                    errMsg = jsonObj.optString("message");
                }
                catch(Exception otherEx)
                {
                    errMsg = "加载数据失败";
                }
            }
        }
        
        return errMsg;
    }
    
    /**
     * Sends feedback text with its type, a contact name as CI_REL_NM, phone, QQ and email.
     */
    public boolean postFeedback(String userNo, String content, String type, String sessionId, String nickName,
                                String phone, String qq, String email)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_postFeedback;
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("SESSION_ID", sessionId);
        params.put("CONTENT", content);
        params.put("CI_NO", userNo);
        params.put("CI_REL_NM", nickName);
        params.put("TYPE", type);
        params.put("PHONE", phone);
        params.put("QQ", qq);
        params.put("MAIL", email);
        this.requester.showLoading("提交中");
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Usual retCode handling, with the post failure text as the last resort.
     */
    public String parseFeedbackResult(JSONObject jsonObj)
    {
        String errMsg;
        
        if(this.isNotLoggedIn(jsonObj))
        {
            errMsg = "用户未登录或登录态已超时!";
        }
        else
        {
            
            try
            {
                JSONObject message = jsonObj.getJSONObject("message");
                
                JSONObject header = message.getJSONObject("Header");
                
                String retCode = header.optString("retCode");
                String retMsg = header.optString("retMsg");
                errMsg = retMsg;
                if(retCode.equals("000000"))
                {
                    errMsg = "";
                }
            }
            catch(Exception ex)
            {
                try
                {
                    errMsg = jsonObj.optString("message");
                }
                catch(Exception otherEx)
                {
                    errMsg = "发表失败";
                }
            }
        }
        
        return errMsg;
    }
    
    /**
     * Sends the new photo as a base64 string in the PHOTO field, so the whole image travels inside
     * the form.
     */
    public boolean modifyUserPhoto(String userNo, String base64Str, String sessionId)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_modifyUserPhoto;
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("SESSION_ID", sessionId);
        params.put("PHOTO", base64Str);
        params.put("CI_NO", userNo);
        
        this.requester.showLoading("提交中");
        return this.requester.request(requestUrl, params, cmdId.ordinal(), false, true);
    }
    
    /**
     * Usual retCode handling, with the photo failure text as the last resort.
     */
    public String parseModifyUserPhotoResult(JSONObject jsonObj)
    {
        String errMsg;
        
        if(this.isNotLoggedIn(jsonObj))
        {
            errMsg = "用户未登录或登录态已超时!";
        }
        else
        {
            
            try
            {
                JSONObject message = jsonObj.getJSONObject("message");
                
                JSONObject header = message.getJSONObject("Header");
                
                String retCode = header.optString("retCode");
                String retMsg = header.optString("retMsg");
                errMsg = retMsg;
                if(retCode.equals("000000"))
                {
                    errMsg = "";
                }
            }
            catch(Exception ex)
            {
                try
                {
                    errMsg = jsonObj.optString("message");
                }
                catch(Exception otherEx)
                {
                    errMsg = "修改头像失败";
                }
            }
        }
        
        return errMsg;
    }
    
    /**
     * Reads the user number and session id from AppSession and sends them without a loading label.
     * It does not clear AppSession itself, and the request's return value is dropped.
     */
    public void logout()
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_LOGOUT;
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        
        Map<String, String> params = new HashMap<String, String>();
        params.put("CI_NO", AppSession.getInstance().getLoginUserInfo().userNo);
        params.put("SESSION_ID", AppSession.getInstance().getSessionId());
        
        // Same false last argument as checkUserExists and queryAuthen, the calls that also show no
        // label.
        this.requester.request(requestUrl, params, cmdId.ordinal(), false, false);
    }
    
    
    
    
    /**
     * Requests red bag data for loan lnNo, taking the user and session from AppSession, with no
     * loading label. The reply is read by parseRedBagListResult.
     */
    public void requestRedBag(String lnNo)
    {
        ServiceCmd.CmdId cmdId = ServiceCmd.CmdId.CMD_REDBAG;
        String requestUrl = buildUrl(ServiceCmd.getPath(cmdId));
        
        Map<String, String> params = new HashMap<String, String>();
        params.put("SESSION_ID", AppSession.getInstance().getSessionId());
        params.put("CI_NO", AppSession.getInstance().getLoginUserInfo().userNo);
        params.put("LN_NO", lnNo);
        
        // As in logout, the result of request is not returned to the caller.
        this.requester.request(requestUrl, params, cmdId.ordinal(), false, false);
    }
    
    
    /**
     * Clears model.records and refills them; unlike most parsers, it has no not-logged-in check.
     * Returns "" on retCode "000000", otherwise retMsg, and "" again when even the fallback
     * throws.
     */
    public String parseRedBagListResult(JSONObject jsonObj, RedBagModel model)
    {
        String errMsg;
        
        
        try
        {
            JSONObject message = jsonObj.getJSONObject("message");
            
            JSONObject header = message.getJSONObject("Header");
            JSONObject body = message.getJSONObject("Body");
            
            JSONArray jsonItems = null;
            try
            {
                JSONObject list = body.getJSONObject("List");
                jsonItems = list.optJSONArray("Item");
            }
            catch(Exception ex)
            {
            }
            // Cleared only after Header and Body are found, so a malformed reply keeps the
            // previous list.
            model.records.clear();
            for(int i = 0; jsonItems != null && i < jsonItems.length(); ++i)
            {
                JSONObject jsonItem = jsonItems.optJSONObject(i);
                RedBagItem item = new RedBagItem();
                item.ACTVY_NO = jsonItem.optString("ACTVY_NO");
                item.ACTVY_TLE = jsonItem.optString("ACTVY_TLE");
                item.TX_NO = jsonItem.optString("TX_NO");
                item.RB_BAL = jsonItem.optString("RB_BAL");
                item.RB_COUNTS = jsonItem.optString("RB_COUNTS");
                item.CI_NO = jsonItem.optString("CI_NO");
                item.MIN_MONEY = jsonItem.optString("MIN_MONEY");
                item.ACTVY_BAL= jsonItem.optString("ACTVY_BAL");
                model.records.add(item);
            }
            
            String retCode = header.optString("retCode");
            String retMsg = header.optString("retMsg");
            errMsg = retMsg;
            if(retCode.equals("000000"))
            {
                errMsg = "";
            }
        }
        catch(JSONException ex)
        {
            try
            {
                errMsg = jsonObj.optString("message");
            }
            catch(Exception otherEx)
            {
                // An empty result here cannot be told apart from success by the caller.
                errMsg = "";
            }
        }
        
        
        
        return errMsg;
    }
    
}
