package com.github.johnpersano.supertoasts.a;

import android.view.View;

import com.github.johnpersano.supertoasts.e.g;

/**
 * Pairs a name with a wrapped g listener and passes each call straight through.
 */
public class b_2 implements g {

    private final String a;

    private final g b;

    public b_2(String name, g listener) {
        this.a = name;
        this.b = listener;
    }

    public String a() {
        return a;
    }

    @Override
    public void a(View view) {
        b.a(view);
    }
}
