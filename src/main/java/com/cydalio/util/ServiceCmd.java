/*
 * Maps each command of the CmdId enum to the server path it is posted to. Because the tag is the
 * ordinal, the order of the constants matters: inserting or moving one changes the tag of every
 * constant after it. Several commands share one path: the identity pair, the bank card actions,
 * the three area lists, and each list with its First variant. The server must tell those apart by
 * the parameters, not by the URL.
 */
package com.cydalio.util;

/**
 * 接口命令: each command's ordinal is the request tag handed back to ApiCallback, and getPath gives
 * its path under ApiClient.buildUrl. A "First" command (page one of a list) shares its pair's path.
 */
public class ServiceCmd {

	/**
	 * For example, CMD_checkUserExist has ordinal 0, CMD_userLogin 3 and CMD_LOGOUT 4.
	 */
	public enum CmdId {
		CMD_checkUserExist, CMD_getVerifyCode, CMD_userRegister, CMD_userLogin, CMD_LOGOUT,
		CMD_resetLoginPassword, CMD_resetTradePassword, CMD_modifyLoginPassword, CMD_modifyTradePassword,
		CMD_getUserInfo, CMD_modifyUserInfo, CMD_modifyUserPhoto,
		CMD_authenQuery, CMD_authenManage,
		CMD_getBankCardList, CMD_addBankCard, CMD_removeBankCard, CMD_getBankList,
		CMD_getProvList, CMD_getCityList, CMD_getZoneList,
		CMD_getFundInfo, CMD_doReCharge, CMD_getReChargeList, CMD_getReChargeListFirst,
		CMD_doWithDrawal, CMD_getWithDrawalList, CMD_getWithDrawalListFirst,
		CMD_getTradeList, CMD_getTradeListFirst, CMD_getScoreList, CMD_getScoreListFirst,
		CMD_getLoanList, CMD_getHomeBanner, CMD_getBidList, CMD_getBidListFirst,
		CMD_getLoanInfo, CMD_getLoanerInfo, CMD_getLoanBidList, CMD_getLoanBidListFirst,
		CMD_doBid, CMD_REDBAG, CMD_getMyBidList, CMD_getMyBidListFirst,
		CMD_getBackPlanList, CMD_getBackPlanListFirst,
		CMD_getMessageList, CMD_getMessageListFirst, CMD_getMessageInfo, CMD_delMessage,
		CMD_getNewsList, CMD_getNewsInfo, CMD_postFeedback
	}

	public static String getPath(CmdId cmdId) {
		switch (cmdId) {
		case CMD_checkUserExist: return "user/checkUserExist";
		case CMD_getVerifyCode: return "user/getVerifyCode";
		case CMD_userRegister: return "user/register";
		case CMD_userLogin: return "user/login";
		case CMD_LOGOUT: return "user/logout";
		case CMD_resetLoginPassword: return "user/resetLoginPassword";
		case CMD_resetTradePassword: return "user/resetTradePassword";
		case CMD_modifyLoginPassword: return "user/modifyLoginPassword";
		case CMD_modifyTradePassword: return "user/modifyTradePassword";
		case CMD_getUserInfo: return "user/getUserInfo";
		case CMD_modifyUserInfo: return "user/modifyUserInfo";
		case CMD_modifyUserPhoto: return "user/modifyPhoto";
		// Query and manage share one endpoint; which action runs depends on what the caller posts.
		case CMD_authenQuery:
		case CMD_authenManage: return "Authen/authenManage";
		case CMD_getBankCardList:
		case CMD_addBankCard:
		case CMD_removeBankCard: return "Bank/bankManage";
		case CMD_getBankList: return "Bank/bankList";
		// Province, city and zone lists all post to one area endpoint.
		case CMD_getProvList:
		case CMD_getCityList:
		case CMD_getZoneList: return "Area/areaList";
		case CMD_getFundInfo: return "Account/fundsManage";
		case CMD_doReCharge: return "Account/recharge";
		// The page-one command uses the same path as its paging twin. Only the tag differs, so the
		// callback can tell a fresh first page from a later page.
		case CMD_getReChargeList:
		case CMD_getReChargeListFirst: return "Account/rechargeList";
		case CMD_doWithDrawal: return "withdrawCash/withdraw";
		case CMD_getWithDrawalList:
		case CMD_getWithDrawalListFirst: return "withdrawCash/withdrawList";
		case CMD_getTradeList:
		case CMD_getTradeListFirst: return "Account/tradeList";
		case CMD_getScoreList:
		case CMD_getScoreListFirst: return "Account/scoreList";
		case CMD_getLoanList: return "loan/loanList";
		case CMD_getHomeBanner: return "home/banner";
		case CMD_getBidList:
		case CMD_getBidListFirst: return "loan/bidList";
		case CMD_getLoanInfo: return "loan/loanInfo";
		case CMD_getLoanerInfo: return "loan/loanerInfo";
		case CMD_getLoanBidList:
		case CMD_getLoanBidListFirst: return "loan/loanBidList";
		case CMD_doBid: return "loan/doBid";
		case CMD_REDBAG: return "Investment/findMyRedBagList";
		case CMD_getMyBidList:
		case CMD_getMyBidListFirst: return "MemCent/myBidList";
		case CMD_getBackPlanList:
		case CMD_getBackPlanListFirst: return "DebtAndDetail/backPlanList";
		case CMD_getMessageList:
		case CMD_getMessageListFirst: return "message/messageList";
		case CMD_getMessageInfo: return "message/messageInfo";
		case CMD_delMessage: return "message/delMessage";
		case CMD_getNewsList: return "News/newsList";
		case CMD_getNewsInfo: return "News/newsInfo";
		case CMD_postFeedback: return "memberCenter/feedback";
		// Every constant has a case above, so this is reached only for a constant added without a
		// path, and it then gives "" instead of failing.
		default: return "";
		}
	}
}
