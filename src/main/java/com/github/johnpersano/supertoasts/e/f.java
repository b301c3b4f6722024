package com.github.johnpersano.supertoasts.e;

import android.os.Parcelable;
import android.view.View;

/**
 * Listener that receives the clicked view and a Parcelable token.
 */
public interface f {

    void a(View view, Parcelable parcelable);
}
