package com.github.johnpersano.supertoasts.e;

/**
 * Show and hide animation of a style preset.
 */
public enum a_2 {
    FADE
}
