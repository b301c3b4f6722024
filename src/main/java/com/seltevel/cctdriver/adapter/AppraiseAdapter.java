/*
 * Binds each Appraise to a row of view_appraise_layout, filling the time and content text views
 * and passing the score to the RatingBar in that row.
 */
package com.seltevel.cctdriver.adapter;

import android.widget.RatingBar;

import com.seltevel.cctdriver.R;
import com.seltevel.cctdriver.model.Appraise;
import com.xilada.xldutils.adapter.BaseRecyclerAdapter;
import com.xilada.xldutils.adapter.holder.RecyclerHolder;

import java.util.List;

public class AppraiseAdapter extends BaseRecyclerAdapter<Appraise> {
    public AppraiseAdapter(List<Appraise> data) {
        super(data, R.layout.view_appraise_layout);
    }

    @Override
    public void onBind(int position, Appraise appraise, RecyclerHolder holder) {
        holder.setText(R.id.tv_time, appraise.getTimeStr());
        holder.setText(R.id.tv_content, appraise.getContent());

        RatingBar ratingBar = holder.getView(R.id.rb_score);
        // The score goes into the bar unchanged, so it must already be on the bar's own star
        // scale.
        ratingBar.setRating(appraise.getScore());
    }
}
