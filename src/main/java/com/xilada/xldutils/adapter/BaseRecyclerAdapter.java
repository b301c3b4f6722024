/*
 * Generic list adapter with one row layout. onCreateViewHolder inflates that layout and records
 * the parent's context, onBindViewHolder attaches a row click listener and hands the item to the
 * subclass's onBind, and refresh redraws every row. It keeps the caller's list rather than a copy,
 * so changes made to that list appear after refresh.
 */
package com.xilada.xldutils.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.adapter.holder.RecyclerHolder;

import java.util.List;

/**
 * A list adapter with one row layout; subclasses fill each row in onBind.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerHolder> {
    protected List<T> data;
    /** The RecyclerView's context, known from the first onCreateViewHolder on. */
    protected Context context;
    protected OnItemClickListener onItemClickListener;
    private final int layoutId;

    public BaseRecyclerAdapter(List<T> data, int layoutId) {
        this.data = data;
        this.layoutId = layoutId;
    }

    public abstract void onBind(int position, T t, RecyclerHolder holder);

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Recorded on each call. showLoading and showToast need it, so they work only once a row
        // has been created.
        context = parent.getContext();
        return new RecyclerHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, final int position) {
        // The listener field is read at click time, so setOnItemClickListener also applies to rows
        // already bound. The position passed on is the one this row was bound with.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        onBind(position, data.get(position), holder);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Requires context to be a BaseActivity. */
    public void showLoading() {
        ((BaseActivity) context).showLoading();
    }

    /** Requires context to be a BaseActivity. */
    public void showToast(String message) {
        ((BaseActivity) context).showToast(message);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
