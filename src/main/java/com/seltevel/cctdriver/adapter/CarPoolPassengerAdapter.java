/*
 * Draws one passenger cell: avatar, nickname, and a cover view over every passenger that is not
 * selected.
 */
package com.seltevel.cctdriver.adapter;

import android.net.Uri;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.seltevel.cctdriver.R;
import com.seltevel.cctdriver.model.CDOrder;
import com.xilada.xldutils.adapter.BaseRecyclerAdapter;
import com.xilada.xldutils.adapter.holder.RecyclerHolder;

import java.util.List;

public class CarPoolPassengerAdapter extends BaseRecyclerAdapter<CDOrder> {

    public CarPoolPassengerAdapter(List<CDOrder> data) {
        super(data, R.layout.item_car_pool_order_layout);
    }

    @Override
    public void onBind(int position, CDOrder cdOrder, RecyclerHolder holder) {
        SimpleDraweeView draweeView = holder.getView(R.id.headImage);
        // Uri.parse needs a non-null head URL.
        draweeView.setImageURI(Uri.parse(cdOrder.getHeadUrl()));

        holder.setText(R.id.tv_name, cdOrder.getNickName());

        View coverView = holder.getView(R.id.coverView);
        // The selected passenger is shown uncovered and all the others stay dimmed behind the
        // cover view.
        coverView.setVisibility(cdOrder.isSelected() ? View.GONE : View.VISIBLE);
    }

    /**
     * Only clears the flags on the shared objects and does not redraw. The caller must set the new
     * selection and trigger a refresh itself.
     */
    public void clearSelection() {
        for (CDOrder item : data)
            item.setSelected(false);
    }
}
