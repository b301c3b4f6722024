package com.xilada.xldutils.utils;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtils {

    /** dp to pixels, rounded: 8 dp at density 3 is 24 px. */
    public static int dpToPx(Context context, float dp) {
        return toPx(context, TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    /** sp to pixels, rounded, with the user's font scale. */
    public static int sp2px(Context context, float sp) {
        return toPx(context, TypedValue.COMPLEX_UNIT_SP, sp);
    }

    private static int toPx(Context context, int unit, float value) {
        return (int) (TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics()) + 0.5F);
    }
}
