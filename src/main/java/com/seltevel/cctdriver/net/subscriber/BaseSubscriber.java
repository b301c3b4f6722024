/*
 * A base RxJava subscriber. Both constructors accept a page but keep nothing from it. Only onError
 * does work, logging the failure under the tag BaseSubscriber. onNext and onCompleted are empty
 * and left for subclasses to override.
 */
package com.seltevel.cctdriver.net.subscriber;

import android.util.Log;

import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.fragment.BaseFragment;

import rx.Subscriber;

/**
 * 请求订阅者基类：出错时记录日志。页面（加载框、提示）由子类 ResultSubscriber 持有和处理。
 */
public class BaseSubscriber<T> extends Subscriber<T> {
    private static final String TAG = "BaseSubscriber";

    public BaseSubscriber(BaseActivity activity) {
    }

    public BaseSubscriber(BaseFragment fragment) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "request failed", e);
    }

    @Override
    public void onCompleted() {
    }
}
