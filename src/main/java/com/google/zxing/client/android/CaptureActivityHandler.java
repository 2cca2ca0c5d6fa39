package com.google.zxing.client.android;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * The capture's handler (on the main thread): starts the preview, sends preview frames to its
 * decode thread one at a time, asks for the next frame while none holds a barcode, and hands a
 * found barcode to {@link ICapturePortrait#handleDecode}. Then it waits for
 * {@link #restartPreviewAndDecode()}. Message codes are CapturePortrait's.
 */
public final class CaptureActivityHandler extends Handler {

    private static final String BARCODE_BITMAP = "barcode_bitmap";
    /**
     * Used when no formats are given: the retail product codes, Code 39, Code 128, ITF and QR.
     */
    private static final BarcodeFormat[] DEFAULT_FORMATS = { BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
            BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_39, BarcodeFormat.CODE_128,
            BarcodeFormat.ITF, BarcodeFormat.QR_CODE };

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final ICapturePortrait capture;
    private final DecodeThread decodeThread;
    private State state;

    /**
     * @param decodeFormats the formats to look for, or null for the common product codes and QR
     * @param characterSet  the character set of the barcode text, or null to let zxing guess
     */
    public CaptureActivityHandler(ICapturePortrait capture, Vector<BarcodeFormat> decodeFormats,
            String characterSet) {
        // Bound to the main looper, so handleMessage and every capture callback run on the UI
        // thread whichever thread constructs it.
        super(Looper.getMainLooper());
        this.capture = capture;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats == null || decodeFormats.isEmpty()
                ? new Vector<BarcodeFormat>(Arrays.asList(DEFAULT_FORMATS)) : decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        decodeThread = new DecodeThread(hints);
        decodeThread.start();
        // SUCCESS only so that restartPreviewAndDecode below passes its check and asks for the
        // first frame.
        state = State.SUCCESS;
        // The preview has to run first, because frame and focus requests are ignored while not
        // previewing.
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        case CapturePortrait.auto_focus:
            // 预览中持续对焦
            if (state == State.PREVIEW) {
                // Re-requested only while previewing, so focusing stops once a code is found or
                // capture quits.
                CameraManager.get().requestAutoFocus(this, CapturePortrait.auto_focus);
            }
            break;
        case CapturePortrait.decode_succeeded:
            // No further frame is requested until restartPreviewAndDecode.
            state = State.SUCCESS;
            capture.handleDecode((Result) message.obj, (Bitmap) message.getData().getParcelable(BARCODE_BITMAP));
            break;
        case CapturePortrait.decode_failed:
            // 本帧没有条码，解下一帧
            state = State.PREVIEW;
            // Each failure asks for exactly one more frame, so frames reach the decode thread one
            // at a time.
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), CapturePortrait.decode);
            break;
        }
    }

    /** Stops the preview and the decode thread; no result comes after this. */
    public void quitSynchronously() {
        // Set first, so a focus message still queued does nothing.
        state = State.DONE;
        CameraManager.get().stopPreview();
        Message.obtain(decodeThread.getHandler(), CapturePortrait.quit).sendToTarget();
        try {
            // Once the thread has ended, no decode result can be posted after the removals below.
            decodeThread.join();
        } catch (InterruptedException e) {
            // continue
        }
        // Drops results already queued, so handleDecode is not called after quitting.
        removeMessages(CapturePortrait.decode_succeeded);
        removeMessages(CapturePortrait.decode_failed);
    }

    /** After a result: decodes again from the next preview frame. */
    public void restartPreviewAndDecode() {
        // Acts only after a result or from the constructor; a call while previewing or after
        // quitting is ignored.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), CapturePortrait.decode);
            // Restarts the focus loop, which stopped when the state left PREVIEW.
            CameraManager.get().requestAutoFocus(this, CapturePortrait.auto_focus);
            capture.drawViewfinder();
        }
    }

    /** Decodes on its own thread and answers decode_succeeded (with the frame's picture) or decode_failed. */
    private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
        Result result = null;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no barcode in this frame
        } finally {
            // Reset after every frame, found or not, so nothing carries over into the next frame.
            reader.reset();
        }
        if (result == null) {
            Message.obtain(this, CapturePortrait.decode_failed).sendToTarget();
            return;
        }
        Message message = Message.obtain(this, CapturePortrait.decode_succeeded, result);
        Bundle bundle = new Bundle();
        // The thumbnail is an ARGB int array stored row by row, so its width is also the stride.
        bundle.putParcelable(BARCODE_BITMAP, Bitmap.createBitmap(source.renderThumbnail(), 0,
                source.getThumbnailWidth(), source.getThumbnailWidth(), source.getThumbnailHeight(),
                Bitmap.Config.ARGB_8888));
        message.setData(bundle);
        message.sendToTarget();
    }

    private final class DecodeThread extends Thread {
        private final MultiFormatReader reader = new MultiFormatReader();
        /**
         * The thread starts before its handler exists; the latch makes getHandler wait for run to
         * create it.
         */
        private final CountDownLatch handlerReady = new CountDownLatch(1);
        private Handler handler;

        DecodeThread(Map<DecodeHintType, Object> hints) {
            reader.setHints(hints);
        }

        /**
         * Called from the main thread; returns null only if interrupted before the handler is
         * ready.
         */
        Handler getHandler() {
            try {
                handlerReady.await();
            } catch (InterruptedException e) {
                // continue
            }
            return handler;
        }

        @Override
        public void run() {
            // Must come before the handler is created on this thread.
            Looper.prepare();
            handler = new Handler(Looper.myLooper()) {
                @Override
                public void handleMessage(Message message) {
                    if (message.what == CapturePortrait.decode) {
                        decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                    } else if (message.what == CapturePortrait.quit) {
                        // Ends Looper.loop, so run returns and the join in quitSynchronously
                        // completes.
                        Looper.myLooper().quit();
                    }
                }
            };
            handlerReady.countDown();
            Looper.loop();
        }
    }
}
