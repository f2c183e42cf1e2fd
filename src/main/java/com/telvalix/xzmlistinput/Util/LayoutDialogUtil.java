package com.telvalix.xzmlistinput.Util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class LayoutDialogUtil {

    public interface OnResultClickListener {
        void result(boolean isSure);
    }

    /**
     * A confirm dialog: the sure button reports true, the cancel button (where shown) false.
     */
    public static void showSureDialog(Context context, String title, String msg, boolean cancelable, boolean showCancel,
                                      String cancelText, String sureText, OnResultClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(sureText, (dialog, which) -> listener.result(true));
        if (showCancel) {
            builder.setNegativeButton(cancelText, (dialog, which) -> listener.result(false));
        }
        builder.show();
    }

    /**
     * Shows a dialog with the given layout and returns it, for the caller to find its views.
     */
    public static Dialog createDialog(Context context, int layoutId) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layoutId);
        dialog.show();
        return dialog;
    }
}
