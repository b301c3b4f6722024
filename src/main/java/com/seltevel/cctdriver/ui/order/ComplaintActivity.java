/*
 * Takes complaint text, requires it to be non-blank and sends it with the order id, type and user
 * id from the intent extras. On success it shows the server's message and closes the screen.
 */
package com.seltevel.cctdriver.ui.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.seltevel.cctdriver.R;
import com.seltevel.cctdriver.net.OrderApi;
import com.seltevel.cctdriver.net.subscriber.ResultSubscriber;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.SPUtils;

/**
 * A complaint about the user (extra "id") of an order (extras "orderId", "type").
 */
public class ComplaintActivity extends TitleActivity {

    private EditText et_content;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_complaint;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText("投诉");
        et_content = (EditText) findViewById(R.id.complaint_content);
        findViewById(R.id.complaint_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // The text is trimmed first, so input made only of spaces counts as empty.
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入投诉内容");
            return;
        }
        showLoading();
        // The signed-in driver's id goes in as driverId and the extra "id" goes in as userId. If
        // the "type" extra is missing, 0 is sent.
        OrderApi.addComplaint(SPUtils.getString("userId"), getIntent().getStringExtra("orderId"),
                getIntent().getIntExtra("type", 0), getIntent().getStringExtra("id"), content)
                .subscribe(new ResultSubscriber<JsonObject>(this) {
                    @Override
                    public void onSuccess(String msg, JsonObject data) {
                        showToast(msg);
                        finish();
                    }
                });
    }
}
