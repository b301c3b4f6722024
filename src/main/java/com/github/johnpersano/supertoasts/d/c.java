package com.github.johnpersano.supertoasts.d;

import com.seltevel.cctdriver.R;

/**
 * Background drawables of the style presets, one per colour and platform family.
 */
public final class c {

    public static final int background_kitkat_black = R.drawable.background_kitkat_black;
    public static final int background_kitkat_blue = R.drawable.background_kitkat_blue;
    public static final int background_kitkat_gray = R.drawable.background_kitkat_gray;
    public static final int background_kitkat_green = R.drawable.background_kitkat_green;
    public static final int background_kitkat_orange = R.drawable.background_kitkat_orange;
    public static final int background_kitkat_purple = R.drawable.background_kitkat_purple;
    public static final int background_kitkat_red = R.drawable.background_kitkat_red;
    public static final int background_kitkat_white = R.drawable.background_kitkat_white;
    public static final int background_standard_black = R.drawable.background_standard_black;
    public static final int background_standard_blue = R.drawable.background_standard_blue;
    public static final int background_standard_gray = R.drawable.background_standard_gray;
    public static final int background_standard_green = R.drawable.background_standard_green;
    public static final int background_standard_orange = R.drawable.background_standard_orange;
    public static final int background_standard_purple = R.drawable.background_standard_purple;
    public static final int background_standard_red = R.drawable.background_standard_red;
    public static final int background_standard_white = R.drawable.background_standard_white;
}
