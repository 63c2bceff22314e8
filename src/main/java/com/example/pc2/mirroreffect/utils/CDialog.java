package com.example.pc2.mirroreffect.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The loading dialog shown while a filter is applied or a picture is saved.
 */
public class CDialog {

    private static Dialog dialog;

    /** Shows a spinner that the user can't dismiss; call on the UI thread with an activity. */
    public static void showLoading(Context context) {
        // Any earlier dialog is dismissed first, so a second call never leaves a spinner behind
        // that nothing can close.
        hideLoading();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Neither back nor a touch outside closes it; only hideLoading does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void hideLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so the next call starts
        // fresh.
        dialog = null;
    }
}
