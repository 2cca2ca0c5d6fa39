/*
 * Runs a barcode scanner screen for a host Activity, which forwards its onCreate, onResume,
 * onPause and onDestroy calls here. A listener supplies optional views and a beep resource, and it
 * decides what happens to decoded text. onCreate must run before onResume and onDestroy, because
 * it builds the views and timer they use. The camera opens only once a surface exists, either
 * directly in onResume or later from surfaceCreated, and then a CaptureActivityHandler is built.
 * Decode results come back through handleDecode, and the listener's true answer restarts preview
 * and decoding.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.client.android.camera.CameraManager;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

public class CapturePortrait implements SurfaceHolder.Callback, ICapturePortrait {

    public static final int auto_focus = 0;
    public static final int restart_preview = 1;
    public static final int decode_succeeded = 2;
    public static final int decode_failed = 3;
    public static final int decode = 4;
    public static final int return_scan_result = 5;
    public static final int launch_product_query = 6;
    public static final int quit = 7;
    /**
     * This is null until initCamera opens the camera, and it is cleared again in onPause, so any
     * use must check for null.
     */
    public CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * Tracks whether the preview surface currently exists: surfaceCreated sets it,
     * surfaceDestroyed clears it, and onResume uses it to choose between opening the camera now
     * and waiting for the callback.
     */
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private Result lastResult = null;
    private boolean playBeep = true;
    private static final float BEEP_VOLUME = 0.10f;
    private static final long VIBRATE_DURATION = 200L;
    private SurfaceView surfaceView;
    private static final Set<ResultMetadataType> DISPLAYABLE_METADATA_TYPES = new HashSet<ResultMetadataType>(5);

    static {
        DISPLAYABLE_METADATA_TYPES.add(ResultMetadataType.ISSUE_NUMBER);
        DISPLAYABLE_METADATA_TYPES.add(ResultMetadataType.SUGGESTED_PRICE);
        DISPLAYABLE_METADATA_TYPES.add(ResultMetadataType.ERROR_CORRECTION_LEVEL);
        DISPLAYABLE_METADATA_TYPES.add(ResultMetadataType.POSSIBLE_COUNTRY);
    }

    private enum Source {
        NATIVE_APP_INTENT, PRODUCT_SEARCH_LINK, ZXING_LINK, NONE
    }

    private Source source;
    private String returnUrlTemplate;
    private Activity mActvity;

    public CapturePortrait(Activity activity) {
        this.mActvity = activity;
    }

    private OnCaptureManagerListenner captureManagerListenner;

    public OnCaptureManagerListenner getCaptureManagerListenner() {
        return captureManagerListenner;
    }

    public void setCaptureManagerListenner(OnCaptureManagerListenner captureManagerListenner) {
        this.captureManagerListenner = captureManagerListenner;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * The listener must be set before this call, since its getSurfaceView and getViewfinderView
     * are called here without a null check.
     */
    public void onCreate() {
        // 绑定生成相关类
        CameraManager.init(mActvity.getApplicationContext());

        surfaceView = captureManagerListenner.getSurfaceView();
        if (surfaceView == null) {
            // When the listener gives no surface, a full-screen SurfaceView is added on top of the
            // activity's existing content.
            surfaceView = new SurfaceView(mActvity);
            mActvity.addContentView(surfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        viewfinderView = captureManagerListenner.getViewfinderView();
        if (viewfinderView == null) {
            viewfinderView = new ViewfinderView(mActvity);
            mActvity.addContentView(viewfinderView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Clearing these makes the first surfaceCreated open the camera and build a new handler.
        handler = null;
        lastResult = null;
        hasSurface = false;
        inactivityTimer = new InactivityTimer(mActvity);
    }

    public void onResume() {
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        resetStatusView();
        if (hasSurface) {
            // Activity重新运行时surfaceCreated不会被调用，因此
            // 二次扫描必须手动调用initCamera()
            initCamera(surfaceHolder);
        } else {
            // 在正常的使用场景中
            // activity打开时surfaceCreated一定会被调用
            // surfaceCreated被调用时hasSurface会强制置true
            // 此时就会触发initCamera()
            surfaceHolder.addCallback(this);
            // Push-buffer surfaces are required for camera preview on older Android versions, and
            // the call is ignored on newer ones.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // A silent or vibrate ringer disables the beep until a resume finds the ringer normal
        // again. The vibration in playBeepSoundAndVibrate still happens.
        playBeep = true;
        AudioManager audioService = (AudioManager) mActvity.getSystemService(mActvity.AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // These values are what initCamera passes into a new CaptureActivityHandler. They are
        // reset on every resume.
        source = Source.NONE;
        decodeFormats = null;
        characterSet = null;
        // 添加提示声音
        initBeepSound();
    }

    public void onPause() {
        // The handler is shut down before the camera driver is closed, and then dropped so the
        // next initCamera builds a fresh one.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    public void onDestroy() {
        // This relies on onCreate having run, because inactivityTimer is only created there.
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a second camera open if surfaceCreated fires while a surface is already
        // recorded.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume register this callback again instead of
        // opening the camera on a surface that no longer exists.
        hasSurface = false;

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void handleDecode(Result rawResult, Bitmap barcode) {
        // A null bitmap skips the beep and vibration and goes straight to the listener. With a
        // bitmap, every Source value that is listed ends in the same listener call after the beep.
        inactivityTimer.onActivity();
        lastResult = rawResult;
        if (barcode == null) {
            handleDecodeExternallyIsRestartPreview(rawResult);
        } else {
            playBeepSoundAndVibrate();
            switch (source) {
                case NATIVE_APP_INTENT:
                case PRODUCT_SEARCH_LINK:
                    handleDecodeExternallyIsRestartPreview(rawResult);
                    break;
                case ZXING_LINK:
                    if (returnUrlTemplate == null) {
                        handleDecodeExternallyIsRestartPreview(rawResult);
                    } else {
                        handleDecodeExternallyIsRestartPreview(rawResult);
                    }
                    break;
                case NONE:
                    handleDecodeExternallyIsRestartPreview(rawResult);
                    break;
                default:
                    break;
            }
        }
    }

    private void handleDecodeExternallyIsRestartPreview(Result rawResult) {
        // The listener gets only the decoded text, with its bitmap always null. A true answer
        // restarts scanning, but only if onPause has not already dropped the handler.
        if (captureManagerListenner.handleDecodeInternally(rawResult.getText(), null)) {
            if (handler != null) {
                handler.restartPreviewAndDecode();
            }
        }
    }

    private void handleDecodeExternally(Result rawResult, Bitmap barcode) {
        viewfinderView.drawResultBitmap(barcode);
    }

    /**
     * Only one player is built per instance, and only while beeping is enabled. On any setup
     * failure the player is released and dropped, so playback is skipped.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            mActvity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            // 优先查看可否获取自定义音轨
            int id = captureManagerListenner.getBeepRaw();

            // A raw resource id of 0 from the listener means no custom sound, so the default
            // notification sound is used.
            if (id == 0) {
                // 无效，直接使用默认通知音轨
                Uri notificationUri = RingtoneManager
                        .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                try {
                    mediaPlayer.setDataSource(mActvity, notificationUri);
                    AudioManager audioService = (AudioManager) mActvity.getSystemService(mActvity.AUDIO_SERVICE);
                    // The player switches to the notification stream and is prepared only when
                    // that stream's volume is above zero.
                    if (audioService.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                        mediaPlayer.prepare();
                    }
                } catch (IllegalStateException ise) {
                    ise.printStackTrace();
                    mediaPlayer.release();
                    mediaPlayer = null;
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } else if (id != 0) {
                // 使用自定义的音轨配置
                AssetFileDescriptor file = mActvity.getResources().openRawResourceFd(
                        captureManagerListenner.getBeepRaw());

                try {
                    mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
                            file.getLength());
                    file.close();
                    // The quiet BEEP_VOLUME of 0.10 is applied to both channels, but only for a
                    // custom sound.
                    mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                    mediaPlayer.prepare();
                } catch (IOException e) {
                    try {
                        file.close();
                    } catch (IOException ignored) {
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        }

    }

    // 播放提示音函数
    private void playBeepSoundAndVibrate() {
        // Sound is skipped when the ringer check turned beeping off or when the player could not
        // be set up. Vibration happens in every case, and it needs the VIBRATE permission.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        // 震动效果
        Vibrator vibrator = (Vibrator) mActvity.getSystemService(mActvity.VIBRATOR_SERVICE);
        vibrator.vibrate(VIBRATE_DURATION);
    }

    // 只有完成播放后start(即会触发这个函数)
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            // 此处将游标重置
            mediaPlayer.seekTo(0);
        }
    };

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // If opening fails, a dialog is shown and the method returns without building a
            // handler, so scanning never starts.
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            displayFrameworkBugMessageAndExit();
            return;
        } catch (RuntimeException e) {
            // Barcode Scanner has seen crashes in the wild of this variety:
            // java.?lang.?RuntimeException: Fail to connect to camera service
            displayFrameworkBugMessageAndExit();
            return;
        }
        // A handler that already exists is kept, so a repeated open does not start a second
        // decoding loop.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    private void displayFrameworkBugMessageAndExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActvity);
        builder.setTitle("提示");
        builder.setMessage("相机故障");
        // Both the OK button and cancelling the dialog go to a FinishListener for the host
        // activity.
        builder.setPositiveButton("ok", new FinishListener(mActvity));
        builder.setOnCancelListener(new FinishListener(mActvity));
        builder.show();
    }

    private void resetStatusView() {
        viewfinderView.setVisibility(View.VISIBLE);
        // Clearing the last result here means a previous scan does not carry over into a resumed
        // session.
        lastResult = null;
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    protected void handleBusinessMessage(Message message) {

    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public Activity getActivity() {
        return mActvity;
    }

    /**
     * Callbacks the host supplies: view getters may return null to have views created here,
     * getBeepRaw returns 0 to use the default notification sound, and a true return from
     * handleDecodeInternally resumes scanning.
     */
    public interface OnCaptureManagerListenner {
        ViewfinderView getViewfinderView();

        SurfaceView getSurfaceView();

        int getBeepRaw();

        boolean handleDecodeInternally(String text, Bitmap barcode);
    }

}
