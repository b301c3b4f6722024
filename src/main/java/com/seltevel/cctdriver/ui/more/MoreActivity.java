/*
 * Loads the signed-in driver's messages into a RecyclerView and offers a log-out button that
 * closes the screen with result code 11. The adapter is built around the messages list itself, and
 * the request callback fills that same list and then calls refresh. The adapter must therefore
 * keep the list instance it was given.
 */
package com.seltevel.cctdriver.ui.more;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seltevel.cctdriver.R;
import com.seltevel.cctdriver.adapter.MessagePreviewAdapter;
import com.seltevel.cctdriver.model.Message;
import com.seltevel.cctdriver.net.OrderApi;
import com.seltevel.cctdriver.net.subscriber.ResultSubscriber;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.SPUtils;

import java.util.ArrayList;

/**
 * The message previews and the log-out button. Log-out finishes with result 11, on which
 * MainActivity logs out.
 */
public class MoreActivity extends TitleActivity {

    /**
     * Shared by reference with the adapter. It must be mutated in place and never reassigned, or
     * the adapter would keep showing the old list.
     */
    private ArrayList<Message> messages = new ArrayList<>();
    private MessagePreviewAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_more;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText("更多");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.more_messages);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessagePreviewAdapter(messages);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.more_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is cleared here. Logging out is left entirely to whatever receives
                // result code 11.
                setResult(11);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        showLoading();
        OrderApi.getMessages(SPUtils.getString("userId")).subscribe(new ResultSubscriber<ArrayList<Message>>(this) {
            @Override
            public void onSuccess(String msg, ArrayList<Message> data) {
                // A null payload leaves the list as it was. refresh still runs, so an empty list
                // shows as empty.
                if (data != null) {
                    messages.addAll(data);
                }
                adapter.refresh();
            }
        });
    }
}
