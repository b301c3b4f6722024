package com.xilada.xldutils.fragment;

import android.support.v4.app.Fragment;

import com.xilada.xldutils.activitys.BaseActivity;

/**
 * Base of the app's fragments; the loading dialog is the hosting BaseActivity's.
 */
public class BaseFragment extends Fragment {

    public void showLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    public void dismissLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
    }
}
