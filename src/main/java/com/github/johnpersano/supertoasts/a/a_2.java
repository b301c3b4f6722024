package com.github.johnpersano.supertoasts.a;

import android.os.Parcelable;
import android.view.View;

import com.github.johnpersano.supertoasts.e.f;

/**
 * Pairs a name with a wrapped f listener; every callback forwards the Parcelable last set through
 * a(Parcelable), which is null until set.
 */
public class a_2 implements f {

    private final String a;

    private final f b;

    private Parcelable c;

    public a_2(String name, f listener) {
        this.a = name;
        this.b = listener;
    }

    public String a() {
        return a;
    }

    public void a(Parcelable parcelable) {
        this.c = parcelable;
    }

    // Forwards the stored Parcelable, not the one passed in.
    @Override
    public void a(View view, Parcelable parcelable) {
        b.a(view, this.c);
    }
}
