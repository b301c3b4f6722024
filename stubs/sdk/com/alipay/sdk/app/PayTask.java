// Stand-in for the Alipay SDK's pay task (billing can't be had): it takes no payment and answers
// in Alipay's result-string form with a non-9000 status, so every order stays unpaid.
package com.alipay.sdk.app;

import android.content.Context;

public class PayTask {

    public PayTask(Context context) {
    }

    /** Blocking call: run it off the main thread. */
    public String pay(String orderInfo, boolean showPayLoading) {
        return "resultStatus={6001};memo={支付服务不可用，订单未支付};result={}";
    }
}
