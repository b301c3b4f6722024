package com.github.johnpersano.supertoasts.util;

import android.os.Parcelable;
import android.view.View;

import com.github.johnpersano.supertoasts.SuperToast;

/**
 * Pairs a tag with a wrapped OnClickListener; every callback forwards the token last set through
 * setToken(Parcelable), which is null until set.
 */
public class OnClickWrapper implements SuperToast.OnClickListener {

    private final String mTag;

    private final SuperToast.OnClickListener mOnClickListener;

    private Parcelable mToken;

    public OnClickWrapper(String tag, SuperToast.OnClickListener onClickListener) {
        this.mTag = tag;
        this.mOnClickListener = onClickListener;
    }

    public String getTag() {
        return mTag;
    }

    public void setToken(Parcelable token) {
        this.mToken = token;
    }

    // Forwards the stored token, not the one passed in.
    @Override
    public void onClick(View view, Parcelable token) {
        mOnClickListener.onClick(view, this.mToken);
    }
}
