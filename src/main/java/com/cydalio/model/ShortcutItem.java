package com.cydalio.model;

public class ShortcutItem {

	/**
	 * selectItem ignores id 0, which is also the default here.
	 */
	public int id;

	public String name;
	public String src;
	public boolean selected;

	public enum ShortcutAction {
		saShortcutAdd, // 新建快捷方式
		saMyBID, // 我的投资
		saRecharge, // 我要充值
		saWithDrawal, // 我要提现
		saBankcardMgr, // 银行卡管理
		saScoreRecord, // 信用积分
		saTradeFlow, // 交易记录
		saAutoBID, // 自动投标设置
		saFundRecord, // 资金记录
		saDeptAssignment, // 债权转让
		saMessageCenter, // 消息中心
		saTransfer, // 资金转出
	}

	public ShortcutItem() {
		id = 0;
		name = "";
		src = "";
		selected = false;
	}
}
