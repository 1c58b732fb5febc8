/*
 * Builds the whole exit prompt in its constructor, so callers only need to show it; Yes finishes
 * the activity passed in. AlertDialog closes itself after any button click, so No needs no
 * listener.
 */
package com.solbelix.signature_maker;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks whether to leave: yes finishes the activity, no only closes the dialog.
 */
public class CustomDialog_Class extends AlertDialog {

    public CustomDialog_Class(final Activity activity) {
        super(activity);
        setMessage("Do you want to exit?");
        setButton(BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
        setButton(BUTTON_NEGATIVE, "No", (DialogInterface.OnClickListener) null);
    }
}
