/*
 * Builds a vertical, centred pair of TextViews in code: a light 13 sp label and a dark 16 sp
 * value. Both texts are read from XML attributes, and only the value can be changed afterwards.
 */
package com.xilada.xldutils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltevel.cctdriver.R;

/**
 * Two centred lines: a label on top (app:topText) and a value below (app:bottomText).
 */
public class XTwoTextView extends LinearLayout {
    private final TextView bottomView;

    public XTwoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // A missing attribute gives a null text, so that line shows empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XTwoTextView);
        TextView topView = new TextView(context);
        topView.setText(a.getString(R.styleable.XTwoTextView_topText));
        topView.setTextColor(ContextCompat.getColor(context, R.color.xld_text_light));
        topView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        bottomView = new TextView(context);
        bottomView.setText(a.getString(R.styleable.XTwoTextView_bottomText));
        bottomView.setTextColor(ContextCompat.getColor(context, R.color.xld_text_dark));
        bottomView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Recycled after both reads and before the views are added; the array must not be touched
        // afterwards.
        a.recycle();
        addView(topView);
        // Both lines wrap their content, and the parent's CENTER gravity centres them.
        addView(bottomView);
    }

    public void setBottomText(String text) {
        bottomView.setText(text);
    }
}
