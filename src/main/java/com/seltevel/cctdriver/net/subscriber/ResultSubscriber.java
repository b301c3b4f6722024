/*
 * Abstract RxJava subscriber for ResultData responses, bound to either an activity or a fragment.
 * handleResult dismisses loading, then passes result_code 0 to onSuccess with the message and
 * data, or turns any other code into an ApiException sent to onError. onError also dismisses
 * loading and, unless shouldShowError returns false, maps the throwable to a code and message for
 * showErrorMessage, which shows a toast. Subclasses implement onSuccess and may override
 * showErrorMessage or shouldShowError.
 */
package com.seltevel.cctdriver.net.subscriber;

import com.google.gson.JsonParseException;
import com.seltevel.cctdriver.net.model.ResultData;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.fragment.BaseFragment;
import com.xilada.xldutils.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * 解析data数据
 */

public abstract class ResultSubscriber<T> extends BaseSubscriber<ResultData<T>> {
    /**
     * Only one of these two references is set, depending on the constructor used, and the other
     * stays null, which is why every use checks both. If the screen has been collected, toasts and
     * dismissals are skipped.
     */
    private WeakReference<BaseActivity> activityRef;
    private WeakReference<BaseFragment> viewRef;

    public ResultSubscriber(BaseActivity activity) {
        super(activity);
        activityRef = new WeakReference<>(activity);
    }

    public ResultSubscriber(BaseFragment view) {
        super(view);
        viewRef = new WeakReference<>(view);
    }

    public abstract void onSuccess(String msg, T data);

    @Override
    public void onNext(ResultData<T> data) {
        handleResult(data);
    }

    public void handleResult(ResultData<T> apiResponse) {
        super.onNext(apiResponse);
        hideLoading();
        if (apiResponse.getResult_code() == 0) {
            onSuccess(apiResponse.getMessage(), apiResponse.getData());
        } else {
            // A failed result goes straight to onError, so loading is dismissed again there, and
            // server errors share one display path with transport errors.
            onError(new ApiException(apiResponse.getResult_code(), apiResponse.getMessage()));
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        hideLoading();
        if (shouldShowError()) {
            // The code stays -1 for parse, connection, timeout and any other throwable. Only an
            // ApiException supplies the server's own code and message.
            int code = -1;
            String message = "";
            if (e instanceof JsonParseException) {
                message = "";
            } else if (e instanceof ConnectException) {
                message = "";
            } else if (e instanceof SocketTimeoutException) {
                message = "";
            } else if (e instanceof ApiException) {
                code = ((ApiException) e).getCode();
                message = e.getMessage();
            }
            showErrorMessage(code, message);
        }
    }

    protected void showErrorMessage(int errorCode, String errorMessage) {
        showToast(errorMessage);
    }

    private void showToast(String message) {
        if (activityRef != null) {
            BaseActivity activity = activityRef.get();
            if (activity != null) {
                ToastUtils.with(activity)
                        .show(message);
            }
        }
        if (viewRef != null) {
            BaseFragment view = viewRef.get();
            if (view != null) {
                ToastUtils.with(view)
                        .show(message);
            }
        }
    }

    private void hideLoading() {
        if (activityRef != null) {
            BaseActivity activity = activityRef.get();
            if (activity != null) {
                activity.dismissLoading();
            }
        }
        if (viewRef != null) {
            BaseFragment view = viewRef.get();
            if (view != null) {
                view.dismissLoading();
            }
        }
    }

    protected boolean shouldShowError() {
        return true;
    }
}
