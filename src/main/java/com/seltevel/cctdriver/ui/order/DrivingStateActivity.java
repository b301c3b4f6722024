package com.seltevel.cctdriver.ui.order;

import android.view.View;
import android.widget.TextView;

import com.seltevel.cctdriver.R;
import com.seltevel.cctdriver.model.DrivingOrder;
import com.xilada.xldutils.activitys.TitleActivity;

/**
 * The trip in progress (extra "data"): its start and end, and a button that ends it with
 * RESULT_OK, on which MainActivity takes orders again.
 */
public class DrivingStateActivity extends TitleActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_driving_state;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText("行程中");
        DrivingOrder order = getIntent().getParcelableExtra("data");
        ((TextView) findViewById(R.id.driving_state_start)).setText(order.getStartAdd());
        ((TextView) findViewById(R.id.driving_state_end)).setText(order.getEndAdd());
        findViewById(R.id.driving_state_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
