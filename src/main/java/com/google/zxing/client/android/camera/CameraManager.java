package com.google.zxing.client.android.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * Owns the camera for the capture: opens and closes it, runs the preview, hands single preview
 * frames and auto-focus results to handlers, and knows the framing rectangle the barcode is read in.
 * In portrait (screen taller than wide) the preview is turned a quarter clockwise on the display, and
 * frames are turned the same way before decoding, so a barcode reads as the user sees it.
 */
public final class CameraManager {

    /**
     * A finished focus is reported 1.5 s later; that delay paces the focus loop in
     * CaptureActivityHandler.
     */
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;
    /**
     * One shared instance; get returns null before init.
     */
    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private Rect framingRect;
    private boolean previewing;
    private Handler previewHandler;
    private int previewMessage;
    private Handler autoFocusHandler;
    private int autoFocusMessage;

    /** A new context (another run of the application) gets a new manager. */
    public static void init(Context context) {
        // A different context gets a fresh manager, with no camera open and no framing rectangle
        // yet.
        if (cameraManager == null || cameraManager.context != context) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    private CameraManager(Context context) {
        this.context = context;
    }

    /**
     * Opens the camera (once) and shows its preview on the given surface.
     *
     * @throws IOException when there is no camera or it can't be opened
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            try {
                // Camera.open can throw or return null; both become IOException.
                camera = Camera.open();
            } catch (RuntimeException e) {
                throw new IOException("相机无法打开", e);
            }
            if (camera == null) {
                throw new IOException("没有相机");
            }
            if (isPortrait()) {
                // Turns only the display; frame bytes arrive unturned, which is why
                // buildLuminanceSource rotates them.
                camera.setDisplayOrientation(90);
            }
        }
        // Set on every call, so a new surface can reuse the camera that is already open.
        camera.setPreviewDisplay(holder);
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // release also ends the preview, so the flag is cleared with it.
            previewing = false;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Clears the callback and both handlers, so no frame or focus result is delivered
            // after stopping.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewHandler = null;
            autoFocusHandler = null;
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to the handler as message {@code what}: obj the frame bytes,
     * arg1 and arg2 its width and height. Only one frame is sent per request.
     */
    public void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = what;
            // One-shot: it fires for a single frame, and the next frame needs another request.
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /** The end of the next focus goes to the handler as message {@code what}, a moment later. */
    public void requestAutoFocus(Handler handler, int what) {
        if (camera != null && previewing) {
            autoFocusHandler = handler;
            autoFocusMessage = what;
            camera.autoFocus(autoFocusCallback);
        }
    }

    /** The rectangle of the screen in which the barcode is looked for: centred, 3/4 of the shorter side. */
    public Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // E.g. a 1080x1920 screen: side 810, left 135, top 555.
            int side = Math.min(dm.widthPixels, dm.heightPixels) * 3 / 4;
            int left = (dm.widthPixels - side) / 2;
            int top = (dm.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * The luminance of the framing rectangle of a preview frame (YUV, luminance plane first), turned
     * as the display is, with the rectangle scaled from screen to frame size.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        if (isPortrait()) {
            // Only the luminance plane, width*height bytes, is copied; the colour data after it is
            // dropped.
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Quarter turn clockwise: (x, y) goes to row x, column height-1-y. In a 4x2
                    // frame, (0,0) lands at index 1.
                    rotated[x * height + height - 1 - y] = data[y * width + x];
                }
            }
            data = rotated;
            int tmp = width;
            width = height;
            height = tmp;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Rect frame = getFramingRect();
        // Screen to frame scale: a 1280x720 frame turned to 720x1280 on a 1080x1920 screen gives
        // left 135*720/1080 = 90, top 555*1280/1920 = 370.
        int left = frame.left * width / dm.widthPixels;
        int top = frame.top * height / dm.heightPixels;
        int right = frame.right * width / dm.widthPixels;
        int bottom = frame.bottom * height / dm.heightPixels;
        // false means no horizontal mirroring.
        return new PlanarYUVLuminanceSource(data, width, height, left, top, right - left, bottom - top, false);
    }

    private boolean isPortrait() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // A square screen counts as landscape.
        return dm.widthPixels < dm.heightPixels;
    }

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {
            // A frame that arrives with no pending request is dropped.
            if (previewHandler != null) {
                Camera.Size size = camera.getParameters().getPreviewSize();
                previewHandler.obtainMessage(previewMessage, size.width, size.height, data).sendToTarget();
                // Cleared so that one request yields one frame.
                previewHandler = null;
            }
        }
    };

    private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            if (autoFocusHandler != null) {
                // success goes in obj; the delay is what spaces out the focus requests.
                autoFocusHandler.sendMessageDelayed(autoFocusHandler.obtainMessage(autoFocusMessage, success),
                        AUTO_FOCUS_INTERVAL_MS);
                autoFocusHandler = null;
            }
        }
    };
}
