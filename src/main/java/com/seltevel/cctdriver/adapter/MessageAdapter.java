/*
 * Binds full messages, showing title, time and full content. It uses the same row layout as the
 * preview list.
 */
package com.seltevel.cctdriver.adapter;

import android.view.View;

import com.seltevel.cctdriver.R;
import com.seltevel.cctdriver.model.Message;
import com.xilada.xldutils.adapter.BaseRecyclerAdapter;
import com.xilada.xldutils.adapter.holder.RecyclerHolder;

import java.util.List;

public class MessageAdapter extends BaseRecyclerAdapter<Message> {

    public MessageAdapter(List<Message> data) {
        super(data, R.layout.item_message_layout);
    }

    @Override
    public void onBind(int position, Message message, RecyclerHolder holder) {
        holder.setText(R.id.tv_title, message.getTitle());
        holder.setText(R.id.tv_time, message.getTime());
        holder.setText(R.id.tv_content, message.getContent());

        View view = holder.getView(R.id.tv_tips);
        // The tips view in the shared layout is always hidden here, whatever the message's read
        // state.
        view.setVisibility(View.GONE);
    }
}
