/*
 * Runs after the bank-limit request finishes and fills the recharge screen's notice with the
 * per-transaction, daily and monthly limits, rendered from an HTML string.
 */
package com.cydalio.ui.activity;

import android.text.Html;
import android.text.TextUtils;

import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.entity.BankLmt;

class BankLimitCallback implements HttpResponseCallBack {
    final RechargeActivity owner;
    
    BankLimitCallback(RechargeActivity owner) {
        this.owner = owner;
    }

    public void run() {
        BankLmt limit = this.owner.bankLimitLoader.getBankLimit();
        // The notice is built only when a limit came back with a non-empty monthly value;
        // otherwise the limit view keeps its current text.
        if ((limit != null) && (!TextUtils.isEmpty(limit.getMonthLmt()))) {
            String html = "<p><font color='red'><strong>温馨提示：</strong></font></p>"
                    + "<p>1、为了您的资金安全，<font color='red'>资金采用同卡进出,快捷卡充值的金额只能通过快捷卡提现。</font></p>"
                    + "<p>2、充值手续费目前暂免,由星河平台进行垫付。</p>" 
                    + "3、交易限额:单笔" + limit.getTimeLmt()+"," 
                                         + "单日" + limit.getDayLmt()+"," 
                                         + "单月" + limit.getMonthLmt() + "。";
            // Html.fromHtml turns the font and strong tags into styled spans, so the red heading
            // and red sentence display as formatted text.
            this.owner.limitView.setText(Html.fromHtml(html));
        }
    }
}
