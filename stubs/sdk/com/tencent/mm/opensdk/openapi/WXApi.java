// Stand-in for the WeChat SDK's API object (billing can't be had): there is no WeChat client to
// register with or send to, so registering and sending fail and nothing is paid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXApi {

    /** A pay request as the WeChat client would take it. */
    public static class PayReq {
        public String appId;
        public String partnerId;
        public String prepayId;
        public String nonceStr;
        public String timeStamp;
        public String packageValue;
        public String sign;
    }

    public WXApi(Context context, String appId) {
    }

    public boolean registerApp(String appId) {
        return false;
    }

    /** Sends nothing. */
    public boolean sendReq(PayReq req) {
        return false;
    }
}
