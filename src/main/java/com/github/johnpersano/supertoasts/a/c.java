package com.github.johnpersano.supertoasts.a;

import android.graphics.Color;
import android.os.Build;

/**
 * Style preset built by the a factories; the constants 0 to 7 are the style codes that both
 * factories and b(int) switch on.
 */
public class c {

    public static final int a = 0;

    public static final int b = 1;

    public static final int c_3 = 2;

    public static final int d_3 = 3;

    public static final int e_3 = 4;

    public static final int f = 5;

    public static final int g = 6;

    public static final int h = 7;

    /**
     * These defaults hold when no factory is used: FADE animation, the gray background, WHITE for
     * l and m, LTGRAY for n.
     */
    public com.github.johnpersano.supertoasts.e.a_2 i = com.github.johnpersano.supertoasts.e.a_2.FADE;

    /**
     * Evaluated on every construction, so each new instance reads the platform version once before
     * a factory overwrites j.
     */
    public int j = b(2);

    public int k = 0;

    public int l = Color.WHITE;

    public int m = Color.WHITE;

    public int n = Color.LTGRAY;

    /**
     * Codes outside 0 to 7 reach the default branch, which matches style 2 except that n stays
     * LTGRAY.
     */
    public static c a(int style) {
        c preset = new c();
        switch (style) {
            case 0:
                preset.l = Color.WHITE;
                preset.j = b(0);
                preset.m = Color.WHITE;
                break;
            case 1:
                preset.l = Color.WHITE;
                preset.j = b(1);
                preset.m = Color.WHITE;
                break;
            case 2:
                preset.l = Color.WHITE;
                preset.j = b(2);
                preset.m = Color.WHITE;
                // Only styles 2 and 7 change n; every other style keeps the LTGRAY default.
                preset.n = Color.GRAY;
                break;
            case 3:
                preset.l = Color.WHITE;
                preset.j = b(3);
                preset.m = Color.WHITE;
                break;
            case 4:
                preset.l = Color.WHITE;
                preset.j = b(4);
                preset.m = Color.WHITE;
                break;
            case 5:
                preset.l = Color.WHITE;
                preset.j = b(5);
                preset.m = Color.WHITE;
                break;
            case 6:
                preset.l = Color.WHITE;
                preset.j = b(6);
                preset.m = Color.WHITE;
                break;
            case 7:
                // Style 7 maps to the white background in b(int) and is the only style whose l and
                // m are DKGRAY rather than WHITE.
                preset.l = Color.DKGRAY;
                preset.j = b(7);
                preset.m = Color.DKGRAY;
                preset.n = Color.GRAY;
                break;
            default:
                preset.l = Color.WHITE;
                preset.j = b(2);
                preset.m = Color.WHITE;
                break;
        }

        return preset;
    }

    /**
     * Same table as a(int), with the animation set first; the two switches must be edited together
     * or the factories drift apart.
     */
    public static c a(int style, com.github.johnpersano.supertoasts.e.a_2 animation) {
        c preset = new c();
        preset.i = animation;
        switch (style) {
            case 0:
                preset.l = Color.WHITE;
                preset.j = b(0);
                preset.m = Color.WHITE;
                break;
            case 1:
                preset.l = Color.WHITE;
                preset.j = b(1);
                preset.m = Color.WHITE;
                break;
            case 2:
                preset.l = Color.WHITE;
                preset.j = b(2);
                preset.m = Color.WHITE;
                preset.n = Color.GRAY;
                break;
            case 3:
                preset.l = Color.WHITE;
                preset.j = b(3);
                preset.m = Color.WHITE;
                break;
            case 4:
                preset.l = Color.WHITE;
                preset.j = b(4);
                preset.m = Color.WHITE;
                break;
            case 5:
                preset.l = Color.WHITE;
                preset.j = b(5);
                preset.m = Color.WHITE;
                break;
            case 6:
                preset.l = Color.WHITE;
                preset.j = b(6);
                preset.m = Color.WHITE;
                break;
            case 7:
                preset.l = Color.DKGRAY;
                preset.j = b(7);
                preset.m = Color.DKGRAY;
                preset.n = Color.GRAY;
                break;
            default:
                preset.l = Color.WHITE;
                preset.j = b(2);
                preset.m = Color.WHITE;
                break;
        }

        return preset;
    }

    /**
     * Maps a style code to a background drawable id; unknown codes get the gray variant, matching
     * the default preset.
     */
    public static int b(int style) {

        int background;

        // KitKat (API 19) and later use the kitkat_ drawables, older releases the standard_ ones;
        // both switches must keep the same code order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            switch (style) {
                case 0:
                    background = com.github.johnpersano.supertoasts.d.c.background_kitkat_black;
                    break;
                case 1:
                    background = com.github.johnpersano.supertoasts.d.c.background_kitkat_blue;
                    break;
                case 2:
                    background = com.github.johnpersano.supertoasts.d.c.background_kitkat_gray;
                    break;
                case 3:
                    background = com.github.johnpersano.supertoasts.d.c.background_kitkat_green;
                    break;
                case 4:
                    background = com.github.johnpersano.supertoasts.d.c.background_kitkat_orange;
                    break;
                case 5:
                    background = com.github.johnpersano.supertoasts.d.c.background_kitkat_purple;
                    break;
                case 6:
                    background = com.github.johnpersano.supertoasts.d.c.background_kitkat_red;
                    break;
                case 7:
                    background = com.github.johnpersano.supertoasts.d.c.background_kitkat_white;
                    break;
                default:
                    background = com.github.johnpersano.supertoasts.d.c.background_kitkat_gray;
                    break;
            }
        } else {

            switch (style) {
                case 0:
                    background = com.github.johnpersano.supertoasts.d.c.background_standard_black;
                    break;
                case 1:
                    background = com.github.johnpersano.supertoasts.d.c.background_standard_blue;
                    break;
                case 2:
                    background = com.github.johnpersano.supertoasts.d.c.background_standard_gray;
                    break;
                case 3:
                    background = com.github.johnpersano.supertoasts.d.c.background_standard_green;
                    break;
                case 4:
                    background = com.github.johnpersano.supertoasts.d.c.background_standard_orange;
                    break;
                case 5:
                    background = com.github.johnpersano.supertoasts.d.c.background_standard_purple;
                    break;
                case 6:
                    background = com.github.johnpersano.supertoasts.d.c.background_standard_red;
                    break;
                case 7:
                    background = com.github.johnpersano.supertoasts.d.c.background_standard_white;
                    break;
                default:
                    background = com.github.johnpersano.supertoasts.d.c.background_standard_gray;
                    break;
            }
        }

        return background;

    }
}
