/*
 * Wraps a row view and finds its child views by id for binding. setText returns the holder so that
 * calls can be chained.
 */
package com.xilada.xldutils.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Holder of one row; views are looked up by id in the row.
 */
public class RecyclerHolder extends RecyclerView.ViewHolder {
    public final View rootView;

    public RecyclerHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // The cast is unchecked, so a view of another type fails with ClassCastException at the
        // caller's assignment. Each call searches the row again.
        return (V) rootView.findViewById(viewId);
    }

    public RecyclerHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }
}
