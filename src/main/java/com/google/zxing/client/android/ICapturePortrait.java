/*
 * Methods a scanning controller exposes to its message handler: the Handler, viewfinder, host
 * Activity, redraw and decode-result callbacks.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;

public interface ICapturePortrait {

    Handler getHandler();

    void drawViewfinder();

    Activity getActivity();

    void handleDecode(Result rawResult, Bitmap bitmap);

    ViewfinderView getViewfinderView();
}
