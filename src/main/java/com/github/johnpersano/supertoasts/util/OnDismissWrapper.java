/*
 * Decorates a dismiss listener with a string tag that callers can read back through getTag, and
 * forwards each onDismiss call unchanged to the wrapped listener.
 */
package com.github.johnpersano.supertoasts.util;

import android.view.View;

import com.github.johnpersano.supertoasts.SuperToast;

/**
 * Pairs a tag with a wrapped OnDismissListener and passes each call straight through.
 */
public class OnDismissWrapper implements SuperToast.OnDismissListener {

    /**
     * Fixed at construction; getTag is the only way to read it.
     */
    private final String mTag;

    private final SuperToast.OnDismissListener mOnDismissListener;

    public OnDismissWrapper(String tag, SuperToast.OnDismissListener onDismissListener) {
        this.mTag = tag;
        this.mOnDismissListener = onDismissListener;
    }

    public String getTag() {
        return mTag;
    }

    @Override
    public void onDismiss(View view) {
        mOnDismissListener.onDismiss(view);
    }
}
