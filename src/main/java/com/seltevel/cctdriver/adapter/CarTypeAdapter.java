/*
 * Lists car types, one row for each CarType, with its brand and type name.
 */
package com.seltevel.cctdriver.adapter;

import com.seltevel.cctdriver.R;
import com.seltevel.cctdriver.net.model.CarType;
import com.xilada.xldutils.adapter.BaseRecyclerAdapter;
import com.xilada.xldutils.adapter.holder.RecyclerHolder;

import java.util.List;

public class CarTypeAdapter extends BaseRecyclerAdapter<CarType> {

    public CarTypeAdapter(List<CarType> data) {
        super(data, R.layout.item_car_type_view);
    }

    @Override
    public void onBind(int position, CarType carType, RecyclerHolder holder) {
        // The brand and type name are joined with no separator, for example "A" + "B" gives "AB".
        holder.setText(R.id.tv_content, carType.getBrandName() + carType.getTypeName());
    }
}
