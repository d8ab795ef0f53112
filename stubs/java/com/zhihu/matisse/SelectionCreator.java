// Stand-in for the Matisse fork (com.zhihu.matisse), not served by the registry: only the members this app calls.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.utils.MediaStoreCompat;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.Set;

/**
 * 选图参数。本替身打开 MatisseActivity（列出 MediaStore 里的图片/视频），原库界面的外观选项
 * （计数、缩略图比例、原图开关、屏幕方向、裁剪等）只接受不生效。
 */
public final class SelectionCreator {
    private final Matisse mMatisse;
    private final Set<MimeType> mMimeTypes;
    private boolean mCapture;
    private CaptureStrategy mCaptureStrategy;
    private int mMaxSelectable = 1;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        mMatisse = matisse;
        mMimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    /** 是否在选择界面里附带拍照，需同时给 captureStrategy。 */
    public SelectionCreator capture(boolean enable) {
        mCapture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        mCaptureStrategy = captureStrategy;
        return this;
    }

    /** 最多可选几个，大于 1 时允许多选。 */
    public SelectionCreator maxSelectable(int maxSelectable) {
        mMaxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator isCrop(boolean isCrop) {
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(GlideEngine imageEngine) {
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        return this;
    }

    public SelectionCreator maxOriginalSize(int size) {
        return this;
    }

    public SelectionCreator autoHideToolbarOnSingleTap(boolean enable) {
        return this;
    }

    /** 按 choose 给的类型选择。 */
    public void forResult(int requestCode) {
        String[] mimeTypes = new String[mMimeTypes.size()];
        int i = 0;
        for (MimeType type : mMimeTypes) {
            mimeTypes[i++] = type.toString();
        }
        start(mimeTypes, requestCode);
    }

    /** 图片和视频都可选。 */
    public void fotBothResult(int requestCode) {
        start(new String[]{"image/*", "video/*"}, requestCode);
    }

    private void start(String[] mimeTypes, int requestCode) {
        Activity activity = mMatisse.getActivity();
        if (activity == null) {
            return;
        }
        Fragment fragment = mMatisse.getFragment();
        Intent intent = new Intent(activity, MatisseActivity.class);
        intent.putExtra(MatisseActivity.EXTRA_MIME_TYPES, mimeTypes);
        intent.putExtra(MatisseActivity.EXTRA_MAX_SELECTABLE, mMaxSelectable);
        Uri captureUri = null;
        String capturePath = null;
        if (mCapture && mCaptureStrategy != null) {
            // 选图界面里附带相机入口，拍的照片写到 MediaStoreCompat 建的文件
            MediaStoreCompat compat = new MediaStoreCompat(activity, fragment);
            compat.setCaptureStrategy(mCaptureStrategy);
            intent.putExtra(MatisseActivity.EXTRA_CAPTURE_INTENT, compat.createCaptureIntent(activity));
            captureUri = compat.getCurrentPhotoUri();
            capturePath = compat.getCurrentPhotoPath();
        }
        Matisse.onPickerStarted(mMaxSelectable, captureUri, capturePath);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
