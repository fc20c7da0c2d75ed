package com.cydalio.ui.activity;

import com.evgenii.jsevaluator.interfaces.JsCallback;

/**
 * Receives the JS evaluator's Base64 result and submits the withdrawal with it.
 */
class WithdrawalJsCallback implements JsCallback {
  final WithdrawalActivity activity;
  
  WithdrawalJsCallback(WithdrawalActivity activity, String sessionKey, String accountNo, String bankCode, String signature) {
    this.activity = activity;
    this.sessionKey = sessionKey;
    this.accountNo = accountNo;
    this.bankCode = bankCode;
    this.signature = signature;
  }
  
  @Override
  public void onResult(String cipher64) {
    // Every '+' becomes '-' before sending. No other characters are changed.
    String cipher = cipher64.replace("+", "-");
    // activity.fee is read at submit time, so it is the fee for the last amount entered.
    this.activity.helper.doWithdrawal(this.sessionKey, this.accountNo, cipher, this.bankCode, "http://203.0.113.1:8020/app/account-charge-list.html", this.signature, this.activity.fee, this.activity.bankCardLoader.getPoundage());
  }
  
  private final String sessionKey;
  private final String accountNo;
  private final String bankCode;
  private final String signature;
}
