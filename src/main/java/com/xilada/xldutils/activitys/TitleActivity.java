package com.xilada.xldutils.activitys;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltevel.cctdriver.R;
import com.xilada.xldutils.utils.DensityUtils;

import butterknife.ButterKnife;

/**
 * A screen with a title bar (left image button, title, right buttons) above the subclass's layout.
 */
public abstract class TitleActivity extends BaseActivity {
    private View titleBar;
    private TextView titleView;
    private ImageButton leftButton;
    private LinearLayout rightContainer;

    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xld_activity_title);
        titleBar = findViewById(R.id.xld_title_bar);
        titleView = (TextView) findViewById(R.id.xld_title_text);
        leftButton = (ImageButton) findViewById(R.id.xld_title_left);
        rightContainer = (LinearLayout) findViewById(R.id.xld_title_right);
        FrameLayout content = (FrameLayout) findViewById(R.id.xld_title_content);
        getLayoutInflater().inflate(getLayoutResId(), content, true);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    protected void initView() {
    }

    protected void initData() {
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * @param colorRes colour resource of the title bar background
     */
    public void setTitleColor(int colorRes) {
        titleBar.setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    /**
     * Shows the left image button with the given icon.
     */
    public void setTitleImageButton(int iconRes, View.OnClickListener listener) {
        leftButton.setImageResource(iconRes);
        leftButton.setOnClickListener(listener);
        leftButton.setVisibility(View.VISIBLE);
    }

    /**
     * Adds a right button showing the text and, when iconRes is not 0, the icon before it.
     */
    public void setTitleTextButton(String text, int iconRes, View.OnClickListener listener) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(ContextCompat.getColor(this, R.color.xld_title_text));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dpToPx(this, 12);
        button.setPadding(padding, 0, padding, 0);
        button.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        button.setOnClickListener(listener);
        rightContainer.addView(button, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Adds a right text button.
     */
    public void addRightButton(String text, View.OnClickListener listener) {
        setTitleTextButton(text, 0, listener);
    }

    /**
     * @param index order in which the right button was added, from 0
     */
    public TextView getRightButton(int index) {
        return (TextView) rightContainer.getChildAt(index);
    }
}
