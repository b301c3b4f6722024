package com.github.johnpersano.supertoasts.e;

import android.view.View;

/**
 * Listener that receives the clicked view.
 */
public interface g {

    void a(View view);
}
