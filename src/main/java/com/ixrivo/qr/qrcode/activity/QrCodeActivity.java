/*
 * Scans QR codes from the back camera's preview or from a picked image, decodes them with ZXing's
 * QRCodeReader and hands the text to onScanResult. On the camera path, setupCamera starts a decode
 * thread and adds a SurfaceView, surfaceCreated opens the camera, and requestFrame and
 * onPreviewFrame form a loop of one-shot callbacks: each frame is decoded off the main thread and
 * its result is posted back. mScanning gates that loop and mDecoding keeps a second frame out
 * while one is in flight; both are written on the main thread. On the image path, onPickClick
 * leads through onActivityResult to onPickBack, which decodes a scaled bitmap on an RxJava io
 * thread. Both paths share mReader, which is locked for each attempt.
 */
package com.ixrivo.qr.qrcode.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.hmmylib.base.CommonBaseActivity;
import com.ixrivo.qr.R;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 二维码扫描页. Subclasses override onScanResult (and may override needCamera, init, onPickClick).
 * <p>
 * Order in onCreate: base layout/title/initView → views here → init(). init() opens the preview only
 * when the camera permission is already held; a subclass that asks for it calls setupCamera() on
 * grant (setupCamera runs once). Preview frames are decoded one at a time on a background thread;
 * after a hit scanning pauses until onDealFail().
 */
public class QrCodeActivity extends CommonBaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "QrCode";
    /**
     * Picks out the gallery result in onActivityResult.
     */
    private static final int REQUEST_PICK_IMAGE = 0x5101;
    /** 相册图片解码前缩到的最长边 */
    private static final int MAX_IMAGE_SIDE = 1280;

    /**
     * Main-thread handler that runs the autofocus loop and delivers decode results back from the
     * decode thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private FrameLayout mPreviewLayout;
    private SurfaceView mSurfaceView;
    /**
     * Whether the SurfaceView's surface currently exists; openCamera does nothing without it.
     */
    private boolean mHasSurface;
    private Camera mCamera;
    /**
     * Frame size as the camera actually applied it, read back after setParameters and used to read
     * the NV21 preview bytes.
     */
    private int mPreviewWidth;
    private int mPreviewHeight;
    /**
     * Set by setupCamera and onDealFail and cleared on a hit; while false, no frame is requested
     * and frames that arrive are dropped.
     */
    private boolean mScanning;
    /**
     * True from a frame's arrival until its result reaches the main thread; releaseCamera also
     * resets it so a reopened camera can ask for frames.
     */
    private boolean mDecoding;
    private HandlerThread mDecodeThread;
    private Handler mDecodeHandler;
    /**
     * Used by both the camera decode thread and the image io thread, which is why tryDecode locks
     * on it.
     */
    private final QRCodeReader mReader = new QRCodeReader();

    /**
     * Runs only for cameras without continuous focus: it triggers a focus, then schedules itself
     * again 2000 ms later while mCamera is set; releaseCamera removes it, which ends the loop.
     */
    private final Runnable mAutoFocusTask = new Runnable() {
        @Override
        public void run() {
            if (mCamera != null) {
                try {
                    mCamera.autoFocus(null);
                } catch (RuntimeException e) {
                    HLog.e(TAG, "autoFocus " + e.getMessage());
                }
                mMainHandler.postDelayed(this, 2000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreviewLayout = findViewById(R.id.qr_preview);
        init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_code;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.qr_scan_title);
    }

    @Override
    protected void initView() {

    }

    /**
     * Wires the album button and the viewfinder; starts the preview if the permission is held.
     * The views are looked up by id and may be missing in a subclass layout.
     */
    protected void init() {
        View album = findViewById(R.id.qr_album);
        if (album != null) {
            album.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPickClick();
                }
            });
        }
        // The viewfinder gets a transparent fill and a border 2dp wide in the main colour.
        View frame = findViewById(R.id.qr_frame);
        if (frame != null) {
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.TRANSPARENT);
            border.setStroke(dp(2), ContextCompat.getColor(this, R.color.hmmy_main_color));
            frame.setBackground(border);
        }
        if (needCamera() && hasCameraPermission()) {
            setupCamera();
        }
    }

    /**
     * false: no preview at all (image and intent parsing only).
     */
    protected boolean needCamera() {
        return true;
    }

    /**
     * Puts a SurfaceView in the preview area; the camera opens when its surface exists and is
     * released when the surface goes (leaving the page). Without a camera or the permission only a
     * toast shows.
     */
    protected void setupCamera() {
        // Returns early when there is no preview layout or setupCamera has already run, since
        // mSurfaceView is only set below.
        if (!needCamera() || mPreviewLayout == null || mSurfaceView != null) {
            return;
        }
        if (!hasCameraPermission()) {
            return;
        }
        if (Camera.getNumberOfCameras() <= 0) {
            showToast("未检测到摄像头");
            return;
        }
        // The decode thread and its handler exist before the surface does, so onPreviewFrame finds
        // mDecodeHandler set once the camera runs; onDestroy quits the thread.
        mDecodeThread = new HandlerThread("qr-decode");
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper());
        mScanning = true;

        mSurfaceView = new SurfaceView(this);
        mSurfaceView.getHolder().addCallback(this);
        // Index 0 puts the preview beneath any children already in the preview layout.
        mPreviewLayout.addView(mSurfaceView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 打开相册选图，结果在 onActivityResult 中交给 onPickBack
     */
    protected void onPickClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } catch (ActivityNotFoundException e) {
            showToast("无法打开相册");
        }
    }

    /**
     * Decodes a QR code from an image: a file path or a content:// / file:// uri string.
     */
    protected void onPickBack(final String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        showLoading();
        // decodeImage runs off the main thread, since reading and scanning a large bitmap is slow;
        // the result is handled back on the main thread.
        Single.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return decodeImage(imagePath);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<String>bindAutoDispose())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) {
                        hideLoading();
                        // decodeImage returns "" when no code is found, so a miss and a thrown
                        // error both end in the toast and onDealFail.
                        if (TextUtils.isEmpty(result)) {
                            showToast("未识别到二维码");
                            onDealFail();
                        } else {
                            onScanResult(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideLoading();
                        HLog.e(TAG, "decode image " + throwable);
                        showToast("未识别到二维码");
                        onDealFail();
                    }
                });
    }

    /**
     * 默认把结果带回调用方（extra "result"）并关闭
     */
    protected void onScanResult(String resultString) {
        Intent data = new Intent();
        data.putExtra("result", resultString);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 处理失败后继续扫描
     */
    protected void onDealFail() {
        // requestFrame asks for nothing when the camera is not open, so on the image-only path
        // this only sets the flag.
        mScanning = true;
        requestFrame();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries a uri goes on; the uri is passed as a string, and
        // openImage parses it again.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            onPickBack(data.getData().toString());
        }
    }

    @Override
    protected void onDestroy() {
        // The camera is released before the decode thread quits; quitting drops any decode still
        // queued, and a posted result is ignored once isFinishing is true.
        releaseCamera();
        if (mDecodeThread != null) {
            mDecodeThread.quit();
            mDecodeThread = null;
        }
        super.onDestroy();
    }

    // ---------------- camera ----------------

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera opens only once the surface exists, because setPreviewDisplay needs a live
        // holder.
        mHasSurface = true;
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHasSurface = false;
        // Leaving the page destroys the surface, which frees the camera; coming back creates the
        // surface again and surfaceCreated reopens the camera.
        releaseCamera();
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void openCamera(SurfaceHolder holder) {
        // Already open, or no surface yet: nothing to do.
        if (mCamera != null || !mHasSurface) {
            return;
        }
        try {
            // Falls back to camera 0 when no back-facing camera is found.
            int cameraId = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                    break;
                }
            }
            // info is loaded again for the chosen id because the loop may have ended holding
            // another camera's info.
            Camera.getCameraInfo(cameraId, info);
            mCamera = Camera.open(cameraId);
            if (mCamera == null) {
                return;
            }
            Camera.Parameters params = mCamera.getParameters();
            // A null size keeps the camera's default preview size.
            Camera.Size size = choosePreviewSize(params.getSupportedPreviewSizes());
            if (size != null) {
                params.setPreviewSize(size.width, size.height);
            }
            List<String> focusModes = params.getSupportedFocusModes();
            boolean autoFocusLoop = false;
            // Continuous focus needs no loop; plain auto focus is repeated by mAutoFocusTask.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                autoFocusLoop = true;
            }
            mCamera.setParameters(params);
            // The size is read back instead of taking the requested one, because decodeFrame needs
            // the real frame size.
            Camera.Size previewSize = mCamera.getParameters().getPreviewSize();
            mPreviewWidth = previewSize.width;
            mPreviewHeight = previewSize.height;
            mCamera.setDisplayOrientation(displayOrientation(info));
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            if (autoFocusLoop) {
                mMainHandler.post(mAutoFocusTask);
            }
            // Starts the one-shot frame loop.
            requestFrame();
        } catch (Exception e) {
            // Any failure here releases the half-opened camera, so a later surfaceCreated can try
            // again.
            HLog.e(TAG, "open camera " + e);
            releaseCamera();
            showToast("打开摄像头失败");
        }
    }

    private void releaseCamera() {
        // Removing the task first keeps the autofocus loop from calling into a released camera.
        mMainHandler.removeCallbacks(mAutoFocusTask);
        if (mCamera != null) {
            try {
                // A failure while stopping is ignored so that release below still runs.
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            mCamera.release();
            mCamera = null;
        }
        // Cleared so the next camera can ask for frames; a decode still running sets it false
        // again when it posts back.
        mDecoding = false;
    }

    /**
     * Asks for one preview frame; the next is asked for after this one is decoded.
     */
    private void requestFrame() {
        if (mCamera != null && mScanning && !mDecoding) {
            // A one-shot callback delivers a single frame and then detaches, so frames arrive only
            // when asked for.
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // A dropped frame asks for no next frame, so the loop waits until onDealFail restarts it.
        if (!mScanning || mDecodeHandler == null || data == null) {
            return;
        }
        mDecoding = true;
        // The size is captured now, so a camera reopened during the decode can't change how this
        // frame's bytes are read.
        final int width = mPreviewWidth;
        final int height = mPreviewHeight;
        mDecodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final String text = decodeFrame(data, width, height);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mDecoding = false;
                        // A finishing activity gets neither a result nor another frame.
                        if (isFinishing()) {
                            return;
                        }
                        // mScanning is checked again because it may have been turned off while
                        // this frame was decoding.
                        if (text != null && mScanning) {
                            mScanning = false;
                            onScanResult(text);
                        } else {
                            // A miss asks for the next frame, which keeps the loop going.
                            requestFrame();
                        }
                    }
                });
            }
        });
    }

    /**
     * Decodes the centre square (3/4 of the short side) of an NV21 frame; null when nothing is
     * found. Runs on the decode thread.
     */
    private String decodeFrame(byte[] data, int width, int height) {
        // NV21 starts with width*height luminance bytes, so a shorter buffer can't hold a whole
        // frame.
        if (width <= 0 || height <= 0 || data.length < width * height) {
            return null;
        }
        // E.g. a 1280x720 frame gives a side of 720*3/4 = 540 and a crop starting at (370, 90).
        int side = Math.min(width, height) * 3 / 4;
        LuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                (width - side) / 2, (height - side) / 2, side, side, false);
        // Preview frames use only the quick path, since a miss is simply followed by the next
        // frame.
        return decode(source, false);
    }

    private String decode(LuminanceSource source, boolean tryHarder) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Fixes the text charset to UTF-8 instead of letting ZXing guess it.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        if (tryHarder) {
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }
        // HybridBinarizer is tried first; GlobalHistogramBinarizer is tried only on the harder
        // image path, as a second way to threshold the same pixels.
        Result result = tryDecode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        if (result == null && tryHarder) {
            result = tryDecode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints);
        }
        return result == null ? null : result.getText();
    }

    private Result tryDecode(BinaryBitmap bitmap, Map<DecodeHintType, Object> hints) {
        // Locked because the decode thread and the image io thread may use mReader at the same
        // time; reset runs after every attempt, whether it found a code or threw.
        synchronized (mReader) {
            try {
                return mReader.decode(bitmap, hints);
            } catch (Exception e) {
                // Not-found, checksum and format errors all end as null.
                return null;
            } finally {
                mReader.reset();
            }
        }
    }

    /**
     * Reads the image scaled down to MAX_IMAGE_SIDE and decodes it; "" when no code is found.
     */
    private String decodeImage(String path) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the bounds; the stream is opened again because this read used
        // it up.
        options.inJustDecodeBounds = true;
        try (InputStream in = openImage(path)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sample = 1;
        // Powers of two: e.g. a 4000x3000 image gives 4000, then 2000, then 1000 ≤ 1280, so sample
        // is 4 and the bitmap is 1000x750; unknown bounds (-1) leave sample at 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_IMAGE_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap;
        try (InputStream in = openImage(path)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        // An image that can't be decoded gives "", the same as an image without a code.
        if (bitmap == null) {
            return "";
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The pixels are copied out first, so the bitmap can be recycled before the slow decode.
        bitmap.recycle();
        String text = decode(new RGBLuminanceSource(w, h, pixels), true);
        return text == null ? "" : text;
    }

    private InputStream openImage(String path) throws Exception {
        // Uri strings go through the content resolver; anything else is read as a plain file path.
        if (path.startsWith("content:") || path.startsWith("file:")) {
            InputStream in = getContentResolver().openInputStream(Uri.parse(path));
            if (in == null) {
                throw new IllegalStateException("cannot open " + path);
            }
            return in;
        }
        return new FileInputStream(path);
    }

    /**
     * The supported size nearest the screen's aspect ratio, the largest such up to 1920x1080.
     */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null) {
            return null;
        }
        int screenW = getResources().getDisplayMetrics().widthPixels;
        int screenH = getResources().getDisplayMetrics().heightPixels;
        // Long side over short side, so the screen's orientation doesn't matter, and max(1, …)
        // keeps a zero side from dividing by zero; e.g. 2340x1080 gives 2.1667.
        float target = (float) Math.max(screenW, screenH) / Math.max(1, Math.min(screenW, screenH));
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // Sizes above 1920x1080 are skipped, and height 0 would divide by zero; if every size
            // is skipped, null keeps the default size.
            if (size.width > 1920 || size.height > 1080 || size.height == 0) {
                continue;
            }
            float diff = Math.abs((float) size.width / size.height - target);
            // A ratio closer by more than 0.01 wins, and within 0.01 the larger area wins; e.g.
            // against 2.1667, 1920x1080 (1.778) beats 1280x720 (same ratio, smaller), and 1440x720
            // (2.0) beats both.
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    private int displayOrientation(Camera.CameraInfo info) {
        int degrees = 0;
        // Turns the display rotation into degrees for the orientation formulas below.
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera's preview is mirrored, so the sum is taken and then inverted; e.g.
            // sensor 270 at rotation 0 gives (360 - 270) % 360 = 90.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Back camera: e.g. sensor 90 gives 90 at display rotation 0 and 0 at rotation 90.
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Converts dp to whole pixels and truncates, e.g. 2dp at density 3.0 is 6px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
