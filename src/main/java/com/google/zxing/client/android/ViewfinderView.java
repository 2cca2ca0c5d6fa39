/*
 * Covers the camera preview with a translucent mask around the framing rectangle from
 * CameraManager. After a decode, it draws the barcode picture scaled into that rectangle.
 * drawResultBitmap stores the picture, which also darkens the mask; drawViewfinder drops it. Both
 * call invalidate so that onDraw repaints.
 */
package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.client.android.camera.CameraManager;

/**
 * Lies over the camera preview: darkens everything outside the framing rectangle, and shows the
 * picture of a decoded barcode inside it until the viewfinder is drawn again.
 */
public final class ViewfinderView extends View {

    private static final int MASK_COLOR = 0x60000000;
    private static final int RESULT_COLOR = 0xb0000000;

    private final Paint paint = new Paint();
    private Bitmap resultBitmap;

    public ViewfinderView(Context context) {
        super(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // CameraManager.init must have run before the first draw, since get() returns its static
        // instance.
        Rect frame = CameraManager.get().getFramingRect();
        int width = getWidth();
        int height = getHeight();
        paint.setColor(resultBitmap != null ? RESULT_COLOR : MASK_COLOR);
        // Four rectangles cover the strips above, left of, right of and below the frame, leaving
        // the inside of the frame clear.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        if (resultBitmap != null) {
            // A null source rect draws the whole bitmap, stretched to fill the frame.
            canvas.drawBitmap(resultBitmap, null, frame, null);
        }
    }

    public void drawViewfinder() {
        resultBitmap = null;
        invalidate();
    }

    public void drawResultBitmap(Bitmap barcode) {
        resultBitmap = barcode;
        invalidate();
    }
}
