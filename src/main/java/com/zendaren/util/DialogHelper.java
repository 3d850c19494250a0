/*
 * Static helpers that build and show AlertDialogs with a title, a message and one or two buttons,
 * and pass button presses on through a listener, a ConfirmListener or Runnables. Every dialog
 * except the list dialog starts from the private builder, which sets the title, the message and
 * whether the dialog is cancelable, so a change there reaches all of them. Each call builds and
 * shows a new dialog at once and keeps no reference to it, so nothing in this class can dismiss it
 * later. The context is used for the builder and for the OK label from StringResources.
 */
package com.zendaren.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zendaren.StringResources;
import com.zendaren.utils.ConfirmListener;

/**
 * Alert dialogs. The context must be an activity. Button labels come from message_box_ok and
 * message_box_dismiss unless the caller gives its own.
 */
public final class DialogHelper {

    /**
     * One OK button that only closes the dialog.
     */
    public static void showTypedDialog(Context context, DialogType type, String title, String message, boolean cancelable) {
        // The builder is held in a variable so the icon can be added conditionally before show.
        AlertDialog.Builder builder = builder(context, title, message, cancelable)
                .setPositiveButton(context.getString(StringResources.message_box_ok), null);
        // Only ALERT adds the system icon; a null type passes this comparison without throwing and
        // gives a dialog with no icon.
        if (type == DialogType.ALERT) {
            builder.setIcon(android.R.drawable.ic_dialog_alert);
        }
        builder.show();
    }

    /**
     * One OK button that calls the listener.
     */
    public static void showDialog(Context context, String title, String message, boolean cancelable, DialogInterface.OnClickListener listener) {
        // The caller's listener goes straight to AlertDialog, so it receives the dialog and
        // BUTTON_POSITIVE as which; a null listener gives the same dialog as showTypedDialog
        // without an icon.
        builder(context, title, message, cancelable)
                .setPositiveButton(context.getString(StringResources.message_box_ok), listener)
                .show();
    }

    /**
     * Delegates unchanged to showDialog, so both names show the same dialog.
     */
    public static void showOkDialog(Context context, String title, String message, boolean cancelable, DialogInterface.OnClickListener listener) {
        showDialog(context, title, message, cancelable, listener);
    }

    /**
     * OK and cancel both report to the listener.
     */
    public static void showConfirmDialog(Context context, String title, String message, String okText, String cancelText, final ConfirmListener listener) {
        // Always cancelable: back or a tap outside closes the dialog without calling handleResult,
        // so the listener gets neither true nor false in that case.
        builder(context, title, message, true)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.handleResult(true);
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.handleResult(false);
                    }
                })
                .show();
    }

    /**
     * Only OK reaches the listener; cancel just closes the dialog.
     */
    public static void showConfirmDialog(Context context, String title, String message, String okText, String cancelText, DialogInterface.OnClickListener listener) {
        // Differs from the ConfirmListener overload only in the listener's type, so passing a bare
        // null listener is ambiguous to the compiler and needs a cast.
        builder(context, title, message, true)
                .setPositiveButton(okText, listener)
                .setNegativeButton(cancelText, null)
                .show();
    }

    /**
     * Not cancelable, so one of the two choices always runs.
     */
    public static void showTwoChoiceDialog(Context context, String title, String message, String positiveText, String negativeText, final Runnable onPositive, final Runnable onNegative) {
        // setCancelable(false) blocks back and outside taps, which leaves a button press as the
        // only way to close the dialog.
        builder(context, title, message, false)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onPositive.run();
                    }
                })
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onNegative.run();
                    }
                })
                .show();
    }

    /**
     * The listener gets the index of the item picked; cancel just closes the dialog.
     */
    public static void showListDialog(Context context, String title, String[] items, String cancelText, DialogInterface.OnClickListener listener) {
        // Built directly instead of through builder, so there is no message and the dialog keeps
        // AlertDialog's default of being cancelable.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, listener)
                .setNegativeButton(cancelText, null)
                .show();
    }

    /**
     * Each call returns a fresh builder, so no state is shared between dialogs; buttons are added
     * by the callers.
     */
    private static AlertDialog.Builder builder(Context context, String title, String message, boolean cancelable) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable);
    }
}
