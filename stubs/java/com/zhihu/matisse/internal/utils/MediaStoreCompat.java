// Stand-in for the Matisse fork (com.zhihu.matisse), not served by the registry: only the members this app calls.
package com.zhihu.matisse.internal.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 调起系统相机拍照。照片存到应用自己的 Pictures/<directory> 目录（外部存储不可用时用缓存目录），
 * 经 CaptureStrategy 的 FileProvider 交给相机写入。
 */
public class MediaStoreCompat {
    private static final String TAG = "MediaStoreCompat";

    private final WeakReference<Activity> mContext;
    private final WeakReference<Fragment> mFragment;
    private CaptureStrategy mCaptureStrategy;
    private Uri mCurrentPhotoUri;
    private String mCurrentPhotoPath;

    public MediaStoreCompat(Activity activity) {
        this(activity, null);
    }

    public MediaStoreCompat(Activity activity, Fragment fragment) {
        mContext = new WeakReference<>(activity);
        mFragment = fragment == null ? null : new WeakReference<>(fragment);
    }

    public void setCaptureStrategy(CaptureStrategy strategy) {
        mCaptureStrategy = strategy;
    }

    /** 拍照，结果以 requestCode 回到构造时给的页面。 */
    public void dispatchCaptureIntent(Context context, int requestCode) {
        Intent intent = createCaptureIntent(context);
        try {
            Fragment fragment = mFragment == null ? null : mFragment.get();
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                Activity activity = mContext.get();
                if (activity != null) {
                    activity.startActivityForResult(intent, requestCode);
                }
            }
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no camera app", e);
        }
    }

    /**
     * 新建照片文件并返回写入它的相机 Intent（不启动）；getCurrentPhotoUri/Path 随之更新。
     */
    public Intent createCaptureIntent(Context context) {
        File photoFile = createImageFile(context);
        mCurrentPhotoPath = photoFile.getAbsolutePath();
        mCurrentPhotoUri = toUri(context, photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCurrentPhotoUri);
        intent.setClipData(ClipData.newRawUri("", mCurrentPhotoUri));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public Uri getCurrentPhotoUri() {
        return mCurrentPhotoUri;
    }

    public String getCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }

    private File createImageFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getCacheDir(), Environment.DIRECTORY_PICTURES);
        }
        // The isPublic flag is never read in this stub, so photos always go to the app's own
        // Pictures folder; upstream Matisse saves to the shared public Pictures directory when
        // isPublic is true.
        if (mCaptureStrategy != null && mCaptureStrategy.directory != null) {
            dir = new File(dir, mCaptureStrategy.directory);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + dir);
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return new File(dir, String.format(Locale.US, "JPEG_%s_%d.jpg", timeStamp, System.nanoTime() % 1000));
    }

    private Uri toUri(Context context, File file) {
        if (mCaptureStrategy != null && mCaptureStrategy.authority != null) {
            try {
                return FileProvider.getUriForFile(context, mCaptureStrategy.authority, file);
            } catch (IllegalArgumentException e) {
                // FileProvider 未声明或路径未覆盖该目录
                Log.w(TAG, "FileProvider does not cover " + file, e);
            }
        }
        return Uri.fromFile(file);
    }
}
