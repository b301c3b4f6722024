package com.xilada.xldutils.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class SpanUtils {

    /** The text with the characters from start (inclusive) to end (exclusive) in the colour colorRes. */
    public static SpannableString colorSpan(Context context, String text, int start, int end, int colorRes) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** As colorSpan, and the same characters sized sizePx pixels. */
    public static SpannableString colorSizeSpan(Context context, String text, int start, int end, int colorRes, int sizePx) {
        SpannableString span = colorSpan(context, text, start, end, colorRes);
        span.setSpan(new AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
