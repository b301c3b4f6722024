/*
 * Shows car-pool groups, one row per CarPoolOrder, each row with its own grid of passengers. On
 * every bind it picks the selected CDOrder, or the first one, to fill the row's time and
 * head-count. It then sizes a nested RecyclerView to at most four columns and gives it a
 * CarPoolPassengerAdapter built on the same list. Tapping a passenger changes the selected flags
 * on those shared CDOrder objects and refreshes this outer adapter, so the header text follows the
 * tap.
 */
package com.seltevel.cctdriver.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltevel.cctdriver.R;
import com.seltevel.cctdriver.model.CDOrder;
import com.seltevel.cctdriver.model.CarPoolOrder;
import com.xilada.xldutils.adapter.BaseRecyclerAdapter;
import com.xilada.xldutils.adapter.holder.RecyclerHolder;
import com.xilada.xldutils.utils.DensityUtils;
import com.xilada.xldutils.utils.ScreenUtils;

import java.util.List;
import java.util.Locale;

public class CarPoolOrderAdapter extends BaseRecyclerAdapter<CarPoolOrder> {
    /**
     * Screen width in pixels. It is read again on every bind and only used to work out the
     * passenger column width.
     */
    int screenWidth;

    public CarPoolOrderAdapter(List<CarPoolOrder> data) {
        super(data, R.layout.item_car_pool_orders_layout);
    }

    @Override
    public void onBind(int position, CarPoolOrder carPoolOrder, RecyclerHolder holder) {
        screenWidth = ScreenUtils.getScreenWidth(context);
        TextView timeView = holder.getView(R.id.tv_time);
        TextView statusView = holder.getView(R.id.tv_order_status);

        final List<CDOrder> orders = carPoolOrder.getList();
        // When the list is null or empty, nothing in the row is updated.
        if (orders != null && orders.size() > 0) {
            CDOrder order = findSelected(orders);
            if (order != null) {
                timeView.setText(order.getTime());
                statusView.setText(String.format(Locale.CHINA, "共%s人", order.getCount()));
                // Marking the shown order as selected lets the passenger grid below draw it
                // without a cover, even when it was only picked as the fallback.
                order.setSelected(true);
            }

            // at most four passengers per row
            int itemWidth = (screenWidth - DensityUtils.dpToPx(context, 16.0F) * 4) / 4
                    + DensityUtils.dpToPx(context, 16.0F);
            RecyclerView recyclerView = holder.getView(R.id.mRecyclerView);
            final ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
            int count = orders.size();
            // The column count is capped at four, so later passengers wrap onto more grid rows.
            // Width example: screen 1080 px and 16 dp = 48 px gives (1080 - 192) / 4 + 48 = 270 px
            // per column, so three passengers make 810 px.
            if (count > 4)
                count = 4;

            lp.width = itemWidth * count;
            recyclerView.setLayoutManager(new GridLayoutManager(context, count));
            recyclerView.setHasFixedSize(true);

            final CarPoolPassengerAdapter adapter = new CarPoolPassengerAdapter(orders);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Tapping the passenger that is already selected does nothing. Any other tap
                    // clears every flag in the shared list, selects the tapped order and refreshes
                    // this outer adapter, which rebinds the row and builds a new inner adapter.
                    if (!view.isSelected()) {
                        adapter.clearSelection();
                        orders.get(position).setSelected(true);
                        refresh();
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Returns the first selected order, or else the first element. The list must be non-empty,
     * because get(0) throws on an empty list, and the caller checks this.
     */
    private CDOrder findSelected(List<CDOrder> orders) {
        for (CDOrder item : orders) {
            if (item.isSelected())
                return item;
        }

        return orders.get(0);
    }
}
