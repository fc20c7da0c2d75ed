/*
 * Receives the string result of a JsEvaluator call and passes it to the activity helper's
 * doWithdrawal. It sends it together with the user, amount, card and session values captured at
 * construction, plus the activity's current fee and poundage.
 */
package com.cydalio.ui.activity;

import com.evgenii.jsevaluator.interfaces.JsCallback;

class WithdrawalJsCallback implements JsCallback {
  final WithdrawalActivity activity;
  
  WithdrawalJsCallback(WithdrawalActivity activity, String userNo, String amount, String cardNo, String sessionKey) {
    this.activity = activity;
    this.userNo = userNo;
    this.amount = amount;
    this.cardNo = cardNo;
    this.sessionKey = sessionKey;
  }
  
  @Override
  public void onResult(String cipher64) {
    // Every '+' is replaced with '-' before the cipher is sent.
    String cipher = cipher64.replace("+", "-");
    this.activity.helper.doWithdrawal(this.userNo, this.amount, cipher, this.cardNo, "http://203.0.113.1:8020/app/account-charge-list.html", this.sessionKey, this.activity.fee, this.activity.poundageLoader.getPoundage());
  }
  
  private final String userNo;
  private final String amount;
  private final String cardNo;
  private final String sessionKey;
}
