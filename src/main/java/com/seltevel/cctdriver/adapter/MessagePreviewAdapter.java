/*
 * Binds message previews in the shared message row layout. Each row shows title, time, a one-line
 * summary and a tips view that marks unread messages.
 */
package com.seltevel.cctdriver.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.seltevel.cctdriver.R;
import com.seltevel.cctdriver.model.Message;
import com.xilada.xldutils.adapter.BaseRecyclerAdapter;
import com.xilada.xldutils.adapter.holder.RecyclerHolder;

import java.util.List;

public class MessagePreviewAdapter extends BaseRecyclerAdapter<Message> {

    public MessagePreviewAdapter(List<Message> data) {
        super(data, R.layout.item_message_layout);
    }

    @Override
    public void onBind(int position, Message message, RecyclerHolder holder) {
        holder.setText(R.id.tv_title, message.getTitle());
        holder.setText(R.id.tv_time, message.getTime());

        TextView contentView = holder.getView(R.id.tv_content);
        // The preview shows the mark text, not the content, cut to a single line that ends with an
        // ellipsis.
        contentView.setText(message.getMark());
        contentView.setMaxLines(1);
        contentView.setEllipsize(TextUtils.TruncateAt.END);

        View view = holder.getView(R.id.tv_tips);
        // Only an isRead value of exactly 1 hides the tips view. Any other value, such as 0, shows
        // it.
        view.setVisibility(message.isRead() == 1 ? View.GONE : View.VISIBLE);
    }
}
