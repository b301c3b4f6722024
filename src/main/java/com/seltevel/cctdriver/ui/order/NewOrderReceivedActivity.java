/*
 * Bottom-anchored screen that offers a new order, with a 20-second countdown shown on the take
 * button. initView binds the views and starts the timer. Taking the order opens
 * CarPoolStateActivity with type 1 and the incoming "plug" extra, stops the timer and closes the
 * screen. If the countdown ends first, the screen closes on its own. onDestroy cancels the timer
 * in either case.
 */
package com.seltevel.cctdriver.ui.order;

import android.os.CountDownTimer;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltevel.cctdriver.R;
import com.xilada.xldutils.activitys.SimpleActivity;
import com.xilada.xldutils.utils.ActivityJumper;

public class NewOrderReceivedActivity extends SimpleActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_new_order_received;
    }

    @Override
    protected void setupWindow() {
        super.setupWindow();

        // Anchors the window to the bottom edge of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @BindView(R.id.tv_take_order)
    TextView tv_take_order;

    @Override
    protected void initView() {
        // Binding must come before starting the timer, because onTick writes to tv_take_order.
        ButterKnife.bind(this);
        countDownTimer.start();
    }

    @OnClick(R.id.tv_take_order)
    void takeOrder() {
        ActivityJumper.of(context).to(CarPoolStateActivity.class)
                .putExtra("type", 1)
                .putExtra("plug", getIntent().getStringExtra("plug"))
                .start();
        // Cancels the countdown so it stops ticking once the order is taken.
        countDownTimer.cancel();
        finish();
    }

    int counter = 0;


    // Closes the screen when the order has not been taken within 20 seconds
    private CountDownTimer countDownTimer = new CountDownTimer(20 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (!isPaused) {
                // Example: 19400 ms left shows "抢单\n19". While isPaused is set, the text is not
                // updated but the countdown keeps running.
                tv_take_order.setText(String.format("抢单\n%s", millisUntilFinished / 1000));
            }
        }


        @Override
        public void onFinish() {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so it does not tick or call finish after the activity is destroyed.
        countDownTimer.cancel();
    }
}
