/*
 * Starts payments through two SDKs. payAli runs the blocking Alipay PayTask on a new thread and
 * posts its result to the caller's Handler. payWeChat copies a server-built PayInfo into a WeChat
 * PayReq and sends it through the static wxApi, which registerWx creates and release clears.
 */
package com.seltevel.cctdriver.utils;

import android.content.Context;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;
import com.seltevel.cctdriver.model.PayInfo;
import com.tencent.mm.opensdk.openapi.WXApi;

/**
 * 支付：支付宝结果以 what=1、obj=结果串 发给 handler；微信结果由微信客户端回传
 */
public class PayHelper {
    private static WXApi wxApi;

    public static void registerWx(Context context, String appId) {
        wxApi = new WXApi(context.getApplicationContext(), appId);
        wxApi.registerApp(appId);
    }

    /** 支付宝支付是阻塞调用，在子线程执行 */
    public static void payAli(final Context context, final String orderInfo, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(context).pay(orderInfo, true);
                // The message is handled on the Handler's own looper thread, not on this worker
                // thread.
                handler.sendMessage(handler.obtainMessage(1, result));
            }
        }).start();
    }

    public static void payWeChat(PayInfo payInfo) {
        WXApi.PayReq req = new WXApi.PayReq();
        req.appId = payInfo.getAppid();
        req.partnerId = payInfo.getPartnerid();
        req.prepayId = payInfo.getPrepayid();
        req.nonceStr = payInfo.getNoncestr();
        req.timeStamp = payInfo.getTimestamp();
        req.packageValue = payInfo.getPackageValue();
        req.sign = payInfo.getSign();
        // wxApi must have been set by registerWx and not cleared by release since then.
        wxApi.sendReq(req);
    }

    public static void release() {
        wxApi = null;
    }
}
