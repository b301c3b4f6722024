/*
 * Wraps one Android CountDownTimer and forwards its ticks and its finish to the two abstract
 * methods, so subclasses only supply what to do with the remaining milliseconds.
 */
package com.seltevel.cctdriver.utils;

import android.os.CountDownTimer;

/**
 * 订单倒计时；startCountDown 总是从头开始
 */
public abstract class OrderCountDownTimer {
    private final CountDownTimer timer;

    public OrderCountDownTimer(long millisInFuture, long countDownInterval) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                onCountDown(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                onCountDownFinish();
            }
        };
    }

    public abstract void onCountDown(long millisUntilFinished);

    public abstract void onCountDownFinish();

    public void startCountDown() {
        // Cancelling first makes a second call restart from the full millisInFuture.
        timer.cancel();
        timer.start();
    }

    public void cancelCountDown() {
        // CountDownTimer.cancel does not call onFinish, so onCountDownFinish is skipped.
        timer.cancel();
    }
}
