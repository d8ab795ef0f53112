/*
 * Shows a centered popup with a video thumbnail, its length, an upload progress bar and a cancel
 * button. onShow reads the uri and duration, so both setters must run before the popup shows;
 * onProgress then moves the bar while it is shown. Cancel reports onCancelClick and dismisses, and
 * the onDismiss callback reports diyDismiss.
 */
package com.ixrivo.courtyard.widget.dialog;

import android.content.Context;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrivo.baselib.util.UnitUtils;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.util.PicLoader;
import com.ixrivo.updatelib.widget.NumberProgressBar;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;

public class VideoUploadDialog extends CenterPopupView {
    private Uri videoUri;
    private long duration;

    public void setVideoUri(Uri uri) {
        this.videoUri = uri;
    }

    public void setDuration(long milliSecond) {
        this.duration = milliSecond;
    }

    /**
     * Runs as the popup's dismiss callback and forwards to diyDismiss; after a cancel tap it comes
     * after onCancelClick.
     */
    @Override
    protected void onDismiss() {
        super.dismiss();
        if (listener != null) {
            listener.diyDismiss();
        }
    }

    public void setDialogListener(DialogListener dialogListener) {
        listener = dialogListener;
    }

    private NumberProgressBar numberProgressBar;
    private DialogListener listener;

    public VideoUploadDialog(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_video_upload;
    }

    @Override
    protected void onShow() {
        super.onShow();
        ImageView mCoverIV = findViewById(R.id.img_video);
        TextView durationTV = findViewById(R.id.video_duration);
        // duration is in milliseconds; integer division gives whole seconds, so 75500 ms becomes
        // 75 s, shown as 01:15.
        durationTV.setText(DateUtils.formatElapsedTime(duration / 1000));
        PicLoader.get().with(mCoverIV.getContext()).loadThumbnail(mCoverIV.getContext(), UnitUtils.dp2px(100), mCoverIV, videoUri);

        TextView cancelBtn = findViewById(R.id.tv_cancel);
        numberProgressBar = findViewById(R.id.upload_progress);

        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClick();
                }
                // The listener hears onCancelClick before the dismissal that leads to diyDismiss.
                dismiss();
            }
        });
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    public void onProgress(float progress) {
        // numberProgressBar is assigned only in onShow, so updates that arrive before the popup is
        // shown are ignored.
        if (isShown()) {
            // progress is a fraction rounded to a whole percent: 0.456 gives 45.6, which rounds to
            // 46.
            int percent = Math.round(progress * 100);
            numberProgressBar.setProgress(percent);
        }
    }

    @Override
    protected int getMaxHeight() {
        return 0;
    }

    @Override
    protected int getMaxWidth() {
        // Caps the popup width at 320dp.
        return UnitUtils.dp2px(320);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public int getAnimationDuration() {
        return 0;
    }

    public interface DialogListener {
        void diyDismiss();
        void onCancelClick();
    }
}
