/*
 * One immutable row of an income calculation: five Strings set in the constructor, with getters
 * and no setters.
 */
package com.cydalio.base.entity;

import java.io.Serializable;

/**
 * 收益计算结果的一行：期数、本息、本金、利息、居间服务费。
 */
public class IncomeInfo implements Serializable {
	private String term;
	private String principal;
	private String corpus;
	private String interest;
	private String serviceFee;

	/**
	 * Arguments follow the order of the class comment's list, so the second is the combined amount
	 * and the third the principal alone.
	 */
	public IncomeInfo(String term, String principal, String corpus, String interest, String serviceFee) {
		this.term = term;
		this.principal = principal;
		this.corpus = corpus;
		this.interest = interest;
		this.serviceFee = serviceFee;
	}

	public String getTerm() {
		return term;
	}

	public String getPrincipal() {
		return principal;
	}

	public String getCorpus() {
		return corpus;
	}

	public String getInterest() {
		return interest;
	}

	public String getServiceFee() {
		return serviceFee;
	}
}
