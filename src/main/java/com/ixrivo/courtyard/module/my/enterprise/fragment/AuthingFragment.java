/*
 * While shown, moves the search image in an endless loop around a closed circular path. initView
 * builds the path with setPath and then starts an ObjectAnimator on the property "fab". The
 * animator calls setFab through reflection with each computed point, and setFab turns that point
 * into a translation of imgSearch. onDestroyView cancels the animator.
 */
package com.ixrivo.courtyard.module.my.enterprise.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.BindView;

import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.base.BaseMvpFragment;
import com.ixrivo.hmmylib.widget.path.AnimatorPath;
import com.ixrivo.hmmylib.widget.path.PathEvaluator;
import com.ixrivo.hmmylib.widget.path.PathPoint;

public class AuthingFragment extends BaseMvpFragment {

    @BindView(R.id.auth_search)
    ImageView imgSearch;

    /**
     * Scales the tangent offsets of the control points so each cubic segment approximates a
     * quarter circle.
     */
    private static final float C = 0.5522848F;

    /**
     * Four on-curve points as x,y pairs; with r = 100 they are (0,100), (100,0), (0,-100) and
     * (-100,0).
     */
    private float mData[] = new float[8];

    /**
     * Two control points, as four floats, for each of the four cubic segments.
     */
    private float mCtrl[] = new float[16];

    private AnimatorPath path;

    private ObjectAnimator anim;

    public static AuthingFragment newInstance() {
        return new AuthingFragment();
    }

    @Override
    protected void initView(View view) {
        setPath();
        startAnimatorPath(imgSearch, "fab", path);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_authing;
    }

    /**
     * 销毁动画
     */
    @Override
    public void onDestroyView() {
        if (anim != null) {
            anim.cancel();
        }
        super.onDestroyView();
    }

    /**
     * The animator finds this setter by the name "fab", so renaming it or changing its parameter
     * type breaks the animation. The values are pixel offsets from the image's layout position.
     */
    public void setFab(PathPoint newLoc) {
        imgSearch.setTranslationX(newLoc.mX);
        imgSearch.setTranslationY(newLoc.mY);
    }

    public void setPath() {
        int r = 100;
        mData[0] = 0;
        mData[1] = r;
        mData[2] = r;
        mData[3] = 0;
        mData[4] = 0;
        mData[5] = -r;
        mData[6] = -r;
        mData[7] = 0;

        // Worked example: the first segment runs from (0,100) to (100,0) with controls (55.23,100)
        // and (100,55.23), since 0.5522848 × 100 ≈ 55.23.
        mCtrl[0] = (mData[0] + C * r);
        mCtrl[1] = mData[1];
        mCtrl[2] = mData[2];
        mCtrl[3] = (mData[3] + C * r);

        mCtrl[4] = mData[2];
        mCtrl[5] = (mData[3] - C * r);
        mCtrl[6] = (mData[4] + C * r);
        mCtrl[7] = mData[5];

        mCtrl[8] = (mData[4] - C * r);
        mCtrl[9] = mData[5];
        mCtrl[10] = mData[6];
        mCtrl[11] = (mData[7] - C * r);

        mCtrl[12] = mData[6];
        mCtrl[13] = (mData[7] + C * r);
        mCtrl[14] = (mData[0] - C * r);
        mCtrl[15] = mData[1];

        path = new AnimatorPath();
        path.moveTo(mData[0], mData[1]);
        path.thirdBesselCurveTo(mCtrl[0], mCtrl[1], mCtrl[2], mCtrl[3], mData[2], mData[3]);
        path.thirdBesselCurveTo(mCtrl[4], mCtrl[5], mCtrl[6], mCtrl[7], mData[4], mData[5]);
        path.thirdBesselCurveTo(mCtrl[8], mCtrl[9], mCtrl[10], mCtrl[11], mData[6], mData[7]);
        path.thirdBesselCurveTo(mCtrl[12], mCtrl[13], mCtrl[14], mCtrl[15], mData[0], mData[1]);
    }

    @SuppressLint("ObjectAnimatorBinding")
    private void startAnimatorPath(View v, String propertyName, AnimatorPath path) {
        // The path's points become the keyframe values, and the animator uses PathEvaluator to
        // compute positions between them.
        anim = ObjectAnimator.ofObject(this, propertyName, new PathEvaluator(), path.getPoints().toArray());

        anim.setInterpolator(new DecelerateInterpolator());
        // Each lap around the circle takes 3000 ms.
        anim.setDuration(3000);
        anim.setInterpolator(new LinearInterpolator());
        // INFINITE repeats forever. onDestroyView cancels the animator so it stops moving
        // imgSearch after the view is gone.
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.start();
    }
}
