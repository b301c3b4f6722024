package com.xilada.xldutils.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {

    /** Shows an alert; a null negText leaves out the negative button. */
    public static void showDialog(Context context, String title, String msg, boolean cancelable,
                                  String posText, String negText,
                                  DialogInterface.OnClickListener posListener,
                                  DialogInterface.OnClickListener negListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(posText, posListener);
        if (negText != null) {
            builder.setNegativeButton(negText, negListener);
        }
        builder.show();
    }

    /** Shows a cancelable alert with the given button and a "取消" button that only closes it. */
    public static void showConfirmDialog(Context context, String title, String msg, String posText,
                                         DialogInterface.OnClickListener posListener) {
        showDialog(context, title, msg, true, posText, "取消", posListener, null);
    }
}
