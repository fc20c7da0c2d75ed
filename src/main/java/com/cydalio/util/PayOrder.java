/*
 * Holds the seventeen string fields of a pay order, each with a plain getter and setter and no
 * checks. Every field starts null, and DialogUtil leaves null fields out of both the JSON order
 * and the signed text, so a field that is never set is simply absent. A field set to "" is kept in
 * the JSON but skipped when signing. The snake_case field names are the JSON keys DialogUtil
 * writes.
 */
package com.cydalio.util;

/**
 * 支付订单: the order handed to the pay plug-in (see DialogUtil.toOrderString).
 */
public class PayOrder {

	private String busi_partner;
	private String name_goods;
	private String notify_url;
	private String oid_partner;
	private String acct_name;
	private String user_id;
	private String dt_order;
	private String id_no;
	private String sign_type;
	private String money_order;
	private String no_order;
	private String valid_order;
	private String risk_item;
	private String card_no;
	private String no_agree;
	private String flag_modify;
	/**
	 * Set this last: the signature covers only the other fields' values at signing time, so
	 * changing any of them afterwards leaves the signature describing different text.
	 */
	private String sign;

	public String getBusi_partner() {
		return busi_partner;
	}

	public void setBusi_partner(String busi_partner) {
		this.busi_partner = busi_partner;
	}

	public String getName_goods() {
		return name_goods;
	}

	public void setName_goods(String name_goods) {
		this.name_goods = name_goods;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	public String getOid_partner() {
		return oid_partner;
	}

	public void setOid_partner(String oid_partner) {
		this.oid_partner = oid_partner;
	}

	public String getAcct_name() {
		return acct_name;
	}

	public void setAcct_name(String acct_name) {
		this.acct_name = acct_name;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getDt_order() {
		return dt_order;
	}

	public void setDt_order(String dt_order) {
		this.dt_order = dt_order;
	}

	public String getId_no() {
		return id_no;
	}

	public void setId_no(String id_no) {
		this.id_no = id_no;
	}

	public String getSign_type() {
		return sign_type;
	}

	public void setSign_type(String sign_type) {
		this.sign_type = sign_type;
	}

	public String getMoney_order() {
		return money_order;
	}

	/**
	 * Kept as text, so the exact characters set here are what gets signed and sent.
	 */
	public void setMoney_order(String money_order) {
		this.money_order = money_order;
	}

	public String getNo_order() {
		return no_order;
	}

	public void setNo_order(String no_order) {
		this.no_order = no_order;
	}

	public String getValid_order() {
		return valid_order;
	}

	public void setValid_order(String valid_order) {
		this.valid_order = valid_order;
	}

	public String getRisk_item() {
		return risk_item;
	}

	public void setRisk_item(String risk_item) {
		this.risk_item = risk_item;
	}

	public String getCard_no() {
		return card_no;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public String getNo_agree() {
		return no_agree;
	}

	public void setNo_agree(String no_agree) {
		this.no_agree = no_agree;
	}

	public String getFlag_modify() {
		return flag_modify;
	}

	public void setFlag_modify(String flag_modify) {
		this.flag_modify = flag_modify;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
