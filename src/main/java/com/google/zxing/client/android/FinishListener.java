/*
 * Closes the given activity whether its dialog is cancelled or any of its buttons is clicked, so
 * one instance can serve as both listeners.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Finishes the activity when its dialog is confirmed or cancelled.
 */
public final class FinishListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    private final Activity activityToFinish;

    public FinishListener(Activity activityToFinish) {
        this.activityToFinish = activityToFinish;
    }

    public void onCancel(DialogInterface dialogInterface) {
        activityToFinish.finish();
    }

    /**
     * The button index is ignored, so every button finishes the activity.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        activityToFinish.finish();
    }
}
