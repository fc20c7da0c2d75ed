/*
 * A plain set of loan listing fields with no logic: every field is a public String, so amounts,
 * rates, terms and times arrive as text and must be parsed where they are used. Only default
 * serialization is used, so every field is written whenever an instance is serialized, including
 * the paired fields below.
 */
package com.cydalio.model;

import java.io.Serializable;

/**
 * 一个借款标；所有字段初始为 ""。可放入 Intent。
 */
public class LoanItem implements Serializable {

	public String loanNo = "";
	public String loanName = "";
	public String loanAmount = "";
	public String loanRate = "";
	public String loanTerm = "";
	public String loanTermUnit = "";
	public String loanTermUnitDesc = "";
	public String payMethod = "";
	public String payMethodDesc = "";
	public String bidProgress = "";
	public String dayNum = "";
	public String loanStatus = "";
	public String loanStatusDesc = "";
	public String bidBeginTime = "";
	public String bidEndTime = "";
	public String bidNowTime = "";
	public String fullBidTime = "";
	public String loanType = "";
	public String orgNo = "";
	public String orgName = "";
	public String orgInfo = "";
	public String bidNo = "";
	public String bidAvailable = "";
	public String minBidAmount = "";
	public String loanerNo = "";
	public String payerNo = "";
	public String investType = "";
	public String investTypeDesc = "";
	public String riskDesc = "";
	public String riskMethod = "";
	public String riskMethodDesc = "";
	public String isRights = "";
	public String lnPssTm = "";
	public String lnEndTm = "";
	public String lnTpy = "";
	public String memBegTm = "";
	/**
	 * From here down the fields come in pairs suffixed 0 and 1, one set for each index, and they
	 * are kept exactly as named.
	 */
	public String CN_FL_MD50 = "";
	public String CN_FL_MD51 = "";
	public String CN_FL_NO0 = "";
	public String CN_FL_NO1 = "";
	public String CN_FL_PATH0 = "";
	public String CN_FL_PATH1 = "";
	public String CN_STS0 = "";
	public String CN_STS1 = "";
	public String CN_TPL_NM0 = "";
	public String CN_TPL_NM1 = "";
	public String LN_NO0 = "";
	public String LN_NO1 = "";
}
