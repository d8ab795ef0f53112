/*
 * Shares a web page described by a WebShareBean to WeChat, and offers helpers that turn an
 * ImageView into a Bitmap and wrap a page URL in a redirect link. An instance comes from
 * get(bean), which stores the bean that shareByWx later reads for the URL, title, description and
 * thumbnail. showDialog pops a ShareDialog. When the user picks a target, the page is sent first
 * and the optional ShareListener is then told the chosen position. The thumbnail is the bean's
 * bitmap or the app logo, scaled to 50 dp and PNG-encoded.
 */
package com.ixrivo.courtyard.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.UnitUtils;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.common.event.WebShareBean;
import com.ixrivo.courtyard.widget.ShareDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 微信分享工具类
 */

public class ShareUtil2 {
    private WebShareBean webShareBean;

    /**
     * Each call builds a fresh instance, so the bean and any listener set later belong to that
     * instance only.
     */
    public static ShareUtil2 get(WebShareBean webShareBean) {
        ShareUtil2 shareUtil = new ShareUtil2();
        shareUtil.setWebShareBean(webShareBean);
        return shareUtil;
    }

    private BasePopupView loadingDialog = null;

    public WebShareBean getWebShareBean() {
        return webShareBean;
    }

    private void setWebShareBean(WebShareBean webShareBean) {
        this.webShareBean = webShareBean;
    }

    /**
     * ImageView to Bitmap
     */
    public static Bitmap getImageBitmap(ImageView imageView) {
        // Any failure during conversion leaves the result null. Examples are an ImageView with no
        // drawable, or a drawable whose intrinsic size is -1, which createBitmap rejects.
        Bitmap bitmap = null;
        try {
            bitmap = drawable2Bitmap(imageView.getDrawable());
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Drawable to Bitmap
     */
    private static Bitmap drawable2Bitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Opaque drawables get 16-bit RGB_565 without alpha; every other opacity gets 32-bit
        // ARGB_8888, so transparency survives.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        // The bounds match the bitmap size, so the drawable is drawn at its natural size and fills
        // the whole bitmap.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 生成要分享的地址
     */
    public String formatUrl(String url) {
        String urlStr = "";
        try {
            // Everything before the first '#' is the base, and the whole original URL, fragment
            // included, is encoded as the parameter. For a/b/#/c the result is
            // a/b/redirect.html?shareRedirect=a%2Fb%2F%23%2Fc. Without a '#', redirect.html is
            // appended to the full URL. Only the encoding exception is caught, so a null url
            // throws.
            String[] split = url.split("#");
            urlStr = split[0] + "redirect.html?shareRedirect=" + URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return urlStr;
    }

    public interface ShareListener {
        public void onConfirm(int id);
    }

    public ShareListener shareListener;

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * 显示分享对话框（微信好友 / 朋友圈）
     */
    public void showDialog(FragmentActivity context) {
        ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.setOnItemClickListener(new ShareDialog.onItemClickListener() {
            @Override
            public void onConfirm(int position) {
                // Sharing runs first; the listener then receives the same position, 0 for a chat
                // and any other value for the timeline.
                shareByWx(context,position);
                if (shareListener!=null){
                    shareListener.onConfirm(position);
                }
            }
        });
        new XPopup.Builder(context)
                .asCustom(shareDialog)
                .show();
    }

    private void shareByWx(Activity context,int position) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        WXWebpageObject webpageObject = new WXWebpageObject();
        // Requires a bean set through get(); the URL is sent as stored, without going through
        // formatUrl.
        webpageObject.webpageUrl = webShareBean.getUrl();
        HLog.d("shareByWx(:)-url->>" + webShareBean.getUrl());
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        if (StringUtil.isEmpty(webShareBean.getTitle())) {
            msg.title = "示例应用 ";
        } else {
            msg.title = webShareBean.getTitle();
        }

        msg.description = webShareBean.getDescription();

        Bitmap bmp = webShareBean.getBitmap();
        if (null == bmp) {
            bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
        }
        // The thumbnail side is the pixel size UnitUtils gives for 50 dp; the square scale below
        // ignores the aspect ratio of the source.
        int px = UnitUtils.dp2px(50);

        //缩略图
        Bitmap bmpThumb = Bitmap.createScaledBitmap(bmp, px, px, true);
        // Only the logo decoded here is recycled; a bitmap supplied through the bean stays usable.
        if (bmp != webShareBean.getBitmap()) {
            bmp.recycle();
        }

        // PNG is lossless, so the quality argument of 100 in bmpToByteArray does not change the
        // bytes.
        msg.thumbData = bmpToByteArray(bmpThumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = position == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    private String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private static byte[] bmpToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        try {
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the full
            // PNG data afterwards.
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baos.toByteArray();
    }
}
