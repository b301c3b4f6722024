package com.xilada.xldutils.activitys;

import android.os.Bundle;

/**
 * A screen made of the subclass's layout only. The subclass binds its views itself in initView.
 */
public abstract class SimpleActivity extends BaseActivity {

    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(getLayoutResId());
        initView();
    }

    /**
     * Called before the layout is set; the window is left as the theme makes it.
     */
    protected void setupWindow() {
    }

    protected void initView() {
    }
}
