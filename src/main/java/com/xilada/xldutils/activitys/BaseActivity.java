/*
 * Common base for the app's activities. It tracks the pause and destroy state in flags, keeps one
 * lazily created loading dialog that showLoading and dismissLoading share, and shows toasts
 * through ToastUtils.
 */
package com.xilada.xldutils.activitys;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.xilada.xldutils.utils.ToastUtils;

/**
 * Base of every screen: keeps the context, the paused/destroyed state and a loading dialog.
 */
public class BaseActivity extends FragmentActivity {
    protected Context context;
    /** True between onPause and onResume. */
    protected boolean isPaused;
    /** True from onDestroy on. */
    protected boolean isDestroy;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so context is already non-null for anything that runs inside
        // it.
        context = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, so it is not left on a window that is
        // being torn down.
        isDestroy = true;
        dismissLoading();
        super.onDestroy();
    }

    public void showLoading() {
        // Created once and reused, so every caller shows and dismisses the same dialog.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // Nothing is shown while the activity is finishing, and a call made while the dialog is
        // already showing adds no second dialog.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String message) {
        ToastUtils.with(this).show(message);
    }
}
