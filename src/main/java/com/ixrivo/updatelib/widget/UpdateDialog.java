/*
 * Shows an update prompt for one version record and drives its download through the UpdateManager
 * passed in. onCreate fills the texts from the record and wires the buttons. Pressing update
 * starts a download whose callback moves the progress bar and resets the button. Once a forced
 * update has a file, the same button installs it instead. Every dismissal runs the dismiss
 * listener, which calls cancelDownload and then onDialogDismiss on the manager, whatever closed
 * the dialog: the ignore button, a non-forced success or a cancel.
 */
package com.ixrivo.updatelib.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixrivo.updatelib.R;
import com.ixrivo.updatelib.UpdateManager;
import com.ixrivo.updatelib.entity.CheckVersionResult;
import com.ixrivo.updatelib.service.IUpdateHttpService;
import com.ixrivo.updatelib.utils.UpdateUtils;

import java.io.File;

/**
 * 版本更新提示框：版本、更新说明，立即更新 / 以后再说，下载时显示进度
 */
public class UpdateDialog extends Dialog {

    /**
     * Version record shown and downloaded; its force-update flag decides whether the dialog can
     * close and what follows a finished download.
     */
    private final CheckVersionResult.DataBean mData;
    private final UpdateManager mUpdateManager;

    private NumberProgressBar mProgressBar;
    private Button mBtnUpdate;
    private Button mBtnIgnore;
    /**
     * Set only by a successful forced-update download; while null the update button downloads,
     * afterwards it installs this file.
     */
    private File mApkFile;

    public UpdateDialog(Context context, CheckVersionResult.DataBean data, UpdateManager updateManager) {
        super(context);
        mData = data;
        mUpdateManager = updateManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.xupdate_dialog_update);

        TextView tvVersion = findViewById(R.id.xupdate_tv_version);
        TextView tvSize = findViewById(R.id.xupdate_tv_size);
        TextView tvInfo = findViewById(R.id.xupdate_tv_update_info);
        mProgressBar = findViewById(R.id.xupdate_npb_progress);
        mBtnUpdate = findViewById(R.id.xupdate_btn_update);
        mBtnIgnore = findViewById(R.id.xupdate_btn_ignore);

        // Falls back to the version number when the name is null or empty.
        String versionName = TextUtils.isEmpty(mData.getVersionName()) ? mData.getVersionNumber() : mData.getVersionName();
        tvVersion.setText(getContext().getString(R.string.xupdate_version_format, versionName));
        // Text and visibility are applied only for a positive size, so a zero or negative size
        // leaves the view as the layout declares it.
        if (mData.getApkSize() > 0) {
            tvSize.setText(getContext().getString(R.string.xupdate_size_format, UpdateUtils.formatSize(mData.getApkSize())));
            tvSize.setVisibility(View.VISIBLE);
        }
        tvInfo.setText(mData.getContent());
        // Lets a long update description scroll inside the TextView.
        tvInfo.setMovementMethod(new ScrollingMovementMethod());

        // 强制更新：不能关闭
        if (mData.isForceUpdate()) {
            mBtnIgnore.setVisibility(View.GONE);
            // Both calls are needed: the first blocks the back key, the second blocks taps outside
            // the window.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }

        mBtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mApkFile != null) {
                    mUpdateManager.installApk(mApkFile);
                } else {
                    startDownload();
                }
            }
        });
        mBtnIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mUpdateManager.cancelDownload();
                mUpdateManager.onDialogDismiss();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // Width is 85 percent of the screen width, e.g. 1080 px gives 918 px, and the height
            // wraps the content; it is applied each time the dialog starts.
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void startDownload() {
        // A disabled button cannot start a second download while this one runs; onError and a
        // forced success enable it again.
        mBtnUpdate.setEnabled(false);
        mBtnUpdate.setText(R.string.xupdate_btn_downloading);
        mProgressBar.setProgress(0);
        mProgressBar.setVisibility(View.VISIBLE);
        mUpdateManager.download(mData, new IUpdateHttpService.DownloadCallback() {
            @Override
            public void onStart() {
                mProgressBar.setProgress(0);
            }

            @Override
            public void onProgress(float progress, long total) {
                // Scales progress by the bar's max: with max 100, a progress of 0.425 gives
                // Math.round(42.5) = 43.
                mProgressBar.setProgress(Math.round(progress * mProgressBar.getMax()));
            }

            @Override
            public void onSuccess(File file) {
                mProgressBar.setProgress(mProgressBar.getMax());
                // A non-forced success dismisses only while the dialog is still showing.
                if (mData.isForceUpdate()) {
                    // 强制更新时保留提示框，可再次安装
                    mApkFile = file;
                    mBtnUpdate.setEnabled(true);
                    mBtnUpdate.setText(R.string.xupdate_btn_install);
                } else if (isShowing()) {
                    dismiss();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // mApkFile is still null here, so the next tap downloads again from the start.
                mProgressBar.setVisibility(View.GONE);
                mBtnUpdate.setEnabled(true);
                mBtnUpdate.setText(R.string.xupdate_btn_update);
            }
        });
    }

}
