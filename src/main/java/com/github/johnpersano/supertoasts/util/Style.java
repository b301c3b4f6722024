/*
 * Builds display presets for eight integer style codes, each a set of text, divider and
 * button-text colours, an animation and a background drawable resource id. Both getStyle factories
 * create an instance with the field defaults, then overwrite textColor, background, dividerColor
 * and, for some codes, buttonTextColor. getBackground chooses the drawable from one of two tables
 * by platform version, so the same code can give different resources on different devices. All
 * fields are public and mutable, so a caller can adjust a preset after a factory returns it.
 */
package com.github.johnpersano.supertoasts.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;

import com.github.johnpersano.supertoasts.R;
import com.github.johnpersano.supertoasts.SuperToast;

/**
 * Style preset built by the getStyle factories; the constants BLACK to WHITE are the style codes
 * that both factories and getBackground(int) switch on.
 */
public class Style {

    /**
     * The codes run 0 to 7 in declaration order. A new code needs a case in all three switches;
     * otherwise it falls to the gray default in each of them.
     */
    public static final int BLACK = 0;

    public static final int BLUE = 1;

    public static final int GRAY = 2;

    public static final int GREEN = 3;

    public static final int ORANGE = 4;

    public static final int PURPLE = 5;

    public static final int RED = 6;

    public static final int WHITE = 7;

    /**
     * These defaults hold when no factory is used: FADE animation, the gray background, WHITE for
     * the text and divider, LTGRAY for the button text.
     */
    public SuperToast.Animations animations = SuperToast.Animations.FADE;

    /**
     * Evaluated on every construction, so each new instance reads the platform version once before
     * a factory overwrites background.
     */
    public int background = getBackground(GRAY);

    /**
     * Neither factory sets this field, so every preset keeps Typeface.NORMAL unless the caller
     * changes it.
     */
    public int typefaceStyle = Typeface.NORMAL;

    public int textColor = Color.WHITE;

    public int dividerColor = Color.WHITE;

    public int buttonTextColor = Color.LTGRAY;

    /**
     * Codes outside BLACK to WHITE reach the default branch, which matches GRAY except that
     * buttonTextColor stays LTGRAY.
     */
    public static Style getStyle(int style) {
        // The new instance already holds the field defaults, including a background from
        // getBackground(GRAY), before the switch overwrites the fields it cares about.
        Style preset = new Style();
        switch (style) {
            case BLACK:
                preset.textColor = Color.WHITE;
                preset.background = getBackground(BLACK);
                preset.dividerColor = Color.WHITE;
                break;
            case BLUE:
                preset.textColor = Color.WHITE;
                preset.background = getBackground(BLUE);
                preset.dividerColor = Color.WHITE;
                break;
            case GRAY:
                preset.textColor = Color.WHITE;
                preset.background = getBackground(GRAY);
                preset.dividerColor = Color.WHITE;
                // Only GRAY and WHITE change buttonTextColor; every other style keeps the LTGRAY default.
                preset.buttonTextColor = Color.GRAY;
                break;
            case GREEN:
                preset.textColor = Color.WHITE;
                preset.background = getBackground(GREEN);
                preset.dividerColor = Color.WHITE;
                break;
            case ORANGE:
                preset.textColor = Color.WHITE;
                preset.background = getBackground(ORANGE);
                preset.dividerColor = Color.WHITE;
                break;
            case PURPLE:
                preset.textColor = Color.WHITE;
                preset.background = getBackground(PURPLE);
                preset.dividerColor = Color.WHITE;
                break;
            case RED:
                preset.textColor = Color.WHITE;
                preset.background = getBackground(RED);
                preset.dividerColor = Color.WHITE;
                break;
            case WHITE:
                // WHITE is the only style whose text and divider colours are DKGRAY rather than
                // WHITE.
                preset.textColor = Color.DKGRAY;
                preset.background = getBackground(WHITE);
                preset.dividerColor = Color.DKGRAY;
                preset.buttonTextColor = Color.GRAY;
                break;
            default:
                // For example, getStyle(8) or getStyle(-1) ends here: white text and divider, the
                // gray background, and buttonTextColor left at LTGRAY rather than the Color.GRAY
                // that case GRAY sets.
                preset.textColor = Color.WHITE;
                preset.background = getBackground(GRAY);
                preset.dividerColor = Color.WHITE;
                break;
        }

        // Each call returns a new instance, so changing the public fields of one preset leaves
        // other presets unchanged.
        return preset;
    }

    /**
     * Same table as getStyle(int), with the animation set first; the two switches must be edited together
     * or the factories drift apart.
     */
    public static Style getStyle(int style, SuperToast.Animations animation) {
        Style preset = new Style();
        // The animation is set before the switch, and no case writes animations, so the value
        // passed in survives as given; a null argument leaves the field null.
        preset.animations = animation;
        switch (style) {
            case BLACK:
                preset.textColor = Color.WHITE;
                preset.background = getBackground(BLACK);
                preset.dividerColor = Color.WHITE;
                break;
            case BLUE:
                preset.textColor = Color.WHITE;
                preset.background = getBackground(BLUE);
                preset.dividerColor = Color.WHITE;
                break;
            case GRAY:
                preset.textColor = Color.WHITE;
                preset.background = getBackground(GRAY);
                preset.dividerColor = Color.WHITE;
                preset.buttonTextColor = Color.GRAY;
                break;
            case GREEN:
                preset.textColor = Color.WHITE;
                preset.background = getBackground(GREEN);
                preset.dividerColor = Color.WHITE;
                break;
            case ORANGE:
                preset.textColor = Color.WHITE;
                preset.background = getBackground(ORANGE);
                preset.dividerColor = Color.WHITE;
                break;
            case PURPLE:
                preset.textColor = Color.WHITE;
                preset.background = getBackground(PURPLE);
                preset.dividerColor = Color.WHITE;
                break;
            case RED:
                preset.textColor = Color.WHITE;
                preset.background = getBackground(RED);
                preset.dividerColor = Color.WHITE;
                break;
            case WHITE:
                preset.textColor = Color.DKGRAY;
                preset.background = getBackground(WHITE);
                preset.dividerColor = Color.DKGRAY;
                preset.buttonTextColor = Color.GRAY;
                break;
            default:
                preset.textColor = Color.WHITE;
                // An unknown code gives the same result as in the one-argument factory: gray
                // background, white text and divider, LTGRAY button text, with the caller's
                // animation kept.
                preset.background = getBackground(GRAY);
                preset.dividerColor = Color.WHITE;
                break;
        }

        return preset;
    }

    /**
     * Returns a drawable resource id, not a colour. The version check runs on every call, so for
     * example getBackground(RED) gives background_kitkat_red on KitKat (API 19) or later, and
     * background_standard_red on API 18.
     */
    public static int getBackground(int style) {

        int background;

        // Each of the two tables maps the same eight codes; only the drawable set differs between
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            switch (style) {
                case BLACK:
                    background = R.drawable.background_kitkat_black;
                    break;
                case BLUE:
                    background = R.drawable.background_kitkat_blue;
                    break;
                case GRAY:
                    background = R.drawable.background_kitkat_gray;
                    break;
                case GREEN:
                    background = R.drawable.background_kitkat_green;
                    break;
                case ORANGE:
                    background = R.drawable.background_kitkat_orange;
                    break;
                case PURPLE:
                    background = R.drawable.background_kitkat_purple;
                    break;
                case RED:
                    background = R.drawable.background_kitkat_red;
                    break;
                case WHITE:
                    background = R.drawable.background_kitkat_white;
                    break;
                // Unknown codes fall back to gray here and in the standard table, which matches
                // the default branch of the factories.
                default:
                    background = R.drawable.background_kitkat_gray;
                    break;
            }
        } else {

            // The case list here must mirror the KitKat table above, or a style would look
            // different depending on the platform version.
            switch (style) {
                case BLACK:
                    background = R.drawable.background_standard_black;
                    break;
                case BLUE:
                    background = R.drawable.background_standard_blue;
                    break;
                case GRAY:
                    background = R.drawable.background_standard_gray;
                    break;
                case GREEN:
                    background = R.drawable.background_standard_green;
                    break;
                case ORANGE:
                    background = R.drawable.background_standard_orange;
                    break;
                case PURPLE:
                    background = R.drawable.background_standard_purple;
                    break;
                case RED:
                    background = R.drawable.background_standard_red;
                    break;
                case WHITE:
                    background = R.drawable.background_standard_white;
                    break;
                default:
                    background = R.drawable.background_standard_gray;
                    break;
            }
        }

        // Every path through both switches assigns background, because each switch has a default
        // branch; Java's definite-assignment rule needs this for the return to compile.
        return background;

    }
}
