/*
 * Builds a horizontal label-and-value row in code from two TextViews, taking both texts from XML
 * attributes. Only the value can be changed later, through setRightText.
 */
package com.xilada.xldutils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltevel.cctdriver.R;

/**
 * One row: a label on the left (app:leftText) and its value on the right (app:rightText).
 */
public class TwoTextLinearView extends LinearLayout {
    private final TextView rightView;

    public TwoTextLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TwoTextLinearView);
        TextView leftView = new TextView(context);
        // getString gives null when the attribute is missing, which leaves the label empty.
        leftView.setText(a.getString(R.styleable.TwoTextLinearView_leftText));
        leftView.setTextColor(ContextCompat.getColor(context, R.color.xld_text_light));
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightView = new TextView(context);
        rightView.setText(a.getString(R.styleable.TwoTextLinearView_rightText));
        rightView.setTextColor(ContextCompat.getColor(context, R.color.xld_text_dark));
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightView.setGravity(Gravity.END);
        // Recycled only after both texts are read; the TypedArray must not be used after this.
        a.recycle();
        addView(leftView);
        // Width 0 with weight 1 gives the value all the width the label leaves, and its END
        // gravity pushes the text to the far side.
        addView(rightView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public void setRightText(String text) {
        rightView.setText(text);
    }
}
