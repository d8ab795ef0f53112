/*
 * Provides one shared ImageBuilder whose methods start Glide requests that load strings, URIs,
 * bitmaps, resource ids or SVG markup into ImageViews. Options include placeholders, circle or
 * rounded crops, fixed sizes and thumbnails. PicLoader is an eager singleton, and every with
 * overload lazily creates and returns the same builder whatever its argument. Most requests are
 * bound to the target ImageView and so follow its lifecycle, while loadThumbnail uses the given
 * context. Every request except those of loadThumbnail and loadSvg turns off Glide's crossfade
 * with dontAnimate.
 */
package com.ixrivo.courtyard.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.caverock.androidsvg.SVG;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.courtyard.R;

/**
 * @Decription 图片加载
 */
public class PicLoader {

    /**
     * Created by the first with call and then returned by every overload; nothing resets it.
     */
    private ImageBuilder builder;    //加载图片的类

    //加载图片的Builder内部类
    public class ImageBuilder {
        public void loadImage(ImageView img, String url) {
            Glide.with(img)
                    .load(url)
                    .dontAnimate()
                    .into(img);
        }

        /**
         * Decodes to a screenW-by-screenW square and crops the center; with 1080, a 4000x3000
         * photo is scaled to 1440x1080 and trimmed to 1080x1080.
         */
        public void loadThumbnail(Context context, int screenW, ImageView img, Uri uri) {
            RequestOptions requestOptions = new RequestOptions()
                    .override(screenW, screenW);
            Glide.with(context)
                    .asBitmap()
                    .load(uri)
                    .apply(requestOptions.centerCrop())
                    .into(img);
        }


        public void loadImage(ImageView img, Bitmap bm) {
            Glide.with(img)
                    .load(bm)
                    .dontAnimate()
                    .into(img);
        }


        /**
         * Makes the same request as loadImage(ImageView, Bitmap).
         */
        public void loadBitmap(ImageView img, Bitmap bm) {
            Glide.with(img)
                    .load(bm)
                    .dontAnimate()
                    .into(img);
        }

        public void loadImage(ImageView img, Object url) {
            loadImage(img, url, false);
        }

        /**
         * With thumbnail set, it decodes as a bitmap in RGB_565, which uses half the memory of
         * ARGB_8888 and has no alpha, and it shows a 30%-size version first while the full image
         * loads.
         */
        public void loadImage(ImageView img, Object url, boolean thumbnail) {

            if (thumbnail) {
                Glide.with(img)
                        .asBitmap()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .thumbnail(0.3f)
                        .load(url)
                        .dontAnimate()
                        .into(img);
            } else {
                Glide.with(img)
                        .load(url)
                        .dontAnimate()
                        .into(img);
            }

        }

        /**
         * path goes to SVG.getFromString, so it must hold the SVG markup itself rather than a file
         * path; the drawing is rendered to a Picture and given to Glide as a drawable. Parse or
         * render errors are only logged, and the view is left unchanged.
         */
        public void loadSvg(String path, ImageView imageView) {
            SVG svg = null;
            try {
                svg = SVG.getFromString(path);
                Picture picture = svg.renderToPicture();
                PictureDrawable drawable = new PictureDrawable(picture);
                Glide.with(imageView)
                        .load(drawable)
                        .into(imageView);
            } catch (Exception e) {
                HLog.d("loadSvg( fail)-->>" + e.getMessage());
                e.printStackTrace();
            }


        }

        public void loadImage(ImageView img, int resId) {
            Glide.with(img)
                    .load(resId)
                    .dontAnimate()
                    .into(img);
        }

        /**
         * With isDefaultHolder set, the loading image serves as both the placeholder and the error
         * image.
         */
        public void loadImage(ImageView img, String url, boolean isDefaultHolder) {

            if (isDefaultHolder) {
                loadImage(img, url, R.drawable.img_loading, R.drawable.img_loading);
            } else {
                loadImage(img, url);
            }
        }

        public void loadImage(ImageView img, String url, int defaultHolder, int errorImg) {
            Glide.with(img).load(url)
                    .placeholder(defaultHolder)
                    .error(errorImg)
                    .dontAnimate()
                    .into(img);
        }

        /**
         * override fixes the decoded size at w by h pixels instead of the size of the view.
         */
        public void loadImage(ImageView img, int resId, int w, int h) {
            Glide
                    .with(img)
                    .load(resId)
                    .dontAnimate()
                    .override(w, h)
                    .into(img);
        }

        public void loadCircleImage(ImageView img, String imgPath) {
            Glide.with(img).load(imgPath)
                    .apply(RequestOptions.circleCropTransform())
                    .dontAnimate()
                    .into(img);
        }

        public void loadCircleImage(ImageView img, int resId) {
            Glide.with(img).load(resId)
                    .apply(RequestOptions.circleCropTransform())
                    .dontAnimate()
                    .into(img);
        }

        /**
         * With isDefaultHolder set, default_icon serves as both the placeholder and the error
         * image.
         */
        public void loadCircleImage(ImageView img, String imgPath, boolean isDefaultHolder) {
            if (isDefaultHolder) {
                Glide.with(img).load(imgPath)
                        .apply(RequestOptions.circleCropTransform())
                        .placeholder(R.drawable.default_icon)
                        .error(R.drawable.default_icon)
                        .dontAnimate()
                        .into(img);
            } else {
                Glide.with(img).load(imgPath)
                        .apply(RequestOptions.circleCropTransform())
                        .dontAnimate()
                        .into(img);
            }

        }

        public void loadCircleImage(ImageView img, String imgPath, int defaultHolder, int errorImg) {
            Glide.with(img).load(imgPath)
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(defaultHolder)
                    .error(errorImg)
                    .dontAnimate()
                    .into(img);
        }

        /**
         * radius is in pixels, and this overload always shows the loading image as the placeholder
         * and on error.
         */
        public void loadRoundImage(ImageView img, int resId, int radius) {
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(radius));
            Glide.with(img).load(resId)
                    .apply(requestOptions)
                    .placeholder(R.drawable.img_loading)
                    .error(R.drawable.img_loading)
                    .dontAnimate()
                    .into(img);
        }

        public void loadRoundImage(ImageView img, String imgPath, int radius, boolean isDefaultHolder) {
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(radius));
            if (isDefaultHolder) {
                Glide.with(img).load(imgPath)
                        .apply(requestOptions)
                        .placeholder(R.drawable.img_loading)
                        .error(R.drawable.img_loading)
                        .dontAnimate()
                        .into(img);
            } else {
                Glide.with(img).load(imgPath)
                        .apply(requestOptions)
                        .dontAnimate()
                        .into(img);
            }
        }

        /**
         * A defaultHolder of 0 means no placeholder, since 0 is never a valid resource id; any
         * other id serves as both the placeholder and the error image.
         */
        public void loadRoundImage(ImageView img, String imgPath, int radius, int defaultHolder) {
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(radius));

            if (defaultHolder != 0) {
                Glide.with(img).load(imgPath)
                        .apply(requestOptions)
                        .placeholder(defaultHolder)
                        .error(defaultHolder)
                        .dontAnimate()
                        .into(img);
            } else {
                Glide.with(img).load(imgPath)
                        .apply(requestOptions)
                        .dontAnimate()
                        .into(img);
            }
        }

        /**
         * Defaults to showing the loading image as the placeholder and on error.
         */
        public void loadRoundImage(ImageView img, String imgPath, int radius) {
            loadRoundImage(img, imgPath, radius, true);
        }

        /**
         * Empties Glide's in-memory cache; Glide requires this call to be made on the main thread.
         */
        public void clearMemory(Context context) {
            Glide.get(context).clearMemory();
        }
    }

    //私有化实例对象，使用饿汉单例模式
    private final static PicLoader instance = new PicLoader();

    private PicLoader() {

    }

    /**
     * Returns the instance created when the class loads.
     */
    public static PicLoader get() {
        return instance;
    }

    /**
     * Ignores its argument and returns the shared builder, creating it on first use.
     */
    public ImageBuilder with(Context context) {
        if (builder == null) {
            builder = new ImageBuilder();
        }
        return builder;
    }

    public ImageBuilder with(Fragment fragment) {
        if (builder == null) {
            builder = new ImageBuilder();
        }
        return builder;
    }

    public ImageBuilder with() {
        if (builder == null) {
            builder = new ImageBuilder();
        }
        return builder;
    }
}
