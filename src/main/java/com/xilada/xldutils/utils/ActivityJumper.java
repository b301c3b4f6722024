/*
 * Builds a single Intent through chained calls that each return this. The putExtra overloads add
 * extras, to sets the target class against the stored context, and start or startForResult
 * launches the Intent.
 */
package com.xilada.xldutils.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Builds an Intent step by step and starts it: {@code ActivityJumper.of(context).to(X.class).putExtra(..).start()}.
 */
public class ActivityJumper {
    private final Context context;
    /**
     * There is one Intent per jumper and every call changes it in place, so a later putExtra with
     * the same key replaces the earlier value.
     */
    private final Intent intent = new Intent();

    private ActivityJumper(Context context) {
        this.context = context;
    }

    public static ActivityJumper of(Context context) {
        return new ActivityJumper(context);
    }

    public ActivityJumper putExtra(String key, int value) {
        intent.putExtra(key, value);
        return this;
    }

    public ActivityJumper putExtra(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public ActivityJumper putExtra(String key, Parcelable value) {
        intent.putExtra(key, value);
        return this;
    }

    public ActivityJumper putExtra(String key, Serializable value) {
        intent.putExtra(key, value);
        return this;
    }

    public ActivityJumper to(Class<?> target) {
        // The context passed to of serves as the package context for the explicit target.
        intent.setClass(context, target);
        return this;
    }

    public void start() {
        context.startActivity(intent);
    }

    /** Requires the context to be an Activity. */
    public void startForResult(int requestCode) {
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
