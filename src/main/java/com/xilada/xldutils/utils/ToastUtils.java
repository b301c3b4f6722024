package com.xilada.xldutils.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.fragment.BaseFragment;

/**
 * Short toasts: {@code ToastUtils.with(activity).show("...")}.
 */
public class ToastUtils {
    private final Context context;

    private ToastUtils(Context context) {
        this.context = context;
    }

    public static ToastUtils with(BaseActivity activity) {
        return new ToastUtils(activity);
    }

    /** A fragment not attached to an activity shows nothing. */
    public static ToastUtils with(BaseFragment fragment) {
        return new ToastUtils(fragment.getActivity());
    }

    /** An empty message shows nothing. */
    public void show(String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
