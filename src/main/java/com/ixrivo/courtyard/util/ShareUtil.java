/*
 * Shows a WeChat share dialog and, once the user picks a target, sends either a web page link or a
 * picture through the WeChat open SDK. shareWeb and sharePicDialog each pop a ShareDialog through
 * XPopup. The dialog's onConfirm callback passes the chosen id to shareByWx or sharePic, which
 * build a WXMediaMessage, wrap it in a SendMessageToWX request and send it. An id of 0 goes to a
 * chat session and any other id goes to the timeline. A single shared instance is reached through
 * get(), held by an enum.
 */
package com.ixrivo.courtyard.util;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrivo.courtyard.widget.ShareDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class ShareUtil {

    private BasePopupView loadingDialog = null;

    /**
     * 分享web内容到微信
     */
    public void shareWeb(AppCompatActivity context, String url, String desc) {
        showDialog(context, url, desc);
    }

    /**
     * 显示分享对话框（微信好友 / 朋友圈）
     */
    private void showDialog(AppCompatActivity context, String url, String desc) {
        // The dialog only reports the choice; the share itself runs later in onConfirm, using the
        // url and desc captured from this call.
        ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.setOnItemClickListener(new ShareDialog.onItemClickListener() {
            @Override
            public void onConfirm(int id) {
                shareByWx(context, id, url, desc);
            }
        });
        new XPopup.Builder(context)
                .asCustom(shareDialog)
                .show();
    }

    public void sharePicDialog(Activity context, Bitmap bmp) {
        ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.setOnItemClickListener(new ShareDialog.onItemClickListener() {
            @Override
            public void onConfirm(int id) {
                sharePic(context, id, bmp);
            }
        });
        new XPopup.Builder(context)
                .asCustom(shareDialog)
                .show();
    }

    private void sharePic(Activity context, int id, Bitmap bmp) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Works on a copy, so the recycle further down never touches a mutable bitmap that the
        // caller still holds.
        Bitmap bmpTmp = Bitmap.createBitmap(bmp);
        WXImageObject imgObj = new WXImageObject(bmpTmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        //缩略图
        Bitmap bmpThumb = Bitmap.createScaledBitmap(bmpTmp, 80, 80, true);
        // The copy is recycled only after the thumbnail is scaled from it. Moving this above the
        // scale call would scale a recycled bitmap and fail. For an immutable bitmap createBitmap
        // returns the caller's own bitmap, which is left alone.
        if (bmpTmp != bmp) {
            bmpTmp.recycle();
        }
        // The thumbnail above is 80 by 80 whatever the source shape, so a 400x200 picture is
        // squeezed into a square before it is JPEG-encoded at quality 100 into thumbData.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmpThumb.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        msg.thumbData = baos.toByteArray();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        // Scene choice: id 0 sends to a single chat (WXSceneSession); any other value, for example
        // 1, posts to the timeline (WXSceneTimeline).
        req.scene = id == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // 调用api接口发送数据到微信
        api.sendReq(req);
    }

    /**
     * 分享到微信
     */
    private void shareByWx(Activity context, int id, String url, String desc) {
        //分享到微信
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        // The web page object carries only the URL; the title is fixed text, the description is
        // the caller's desc, and no thumbnail is set on this path.
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = "智慧农林 ";
        msg.description = desc;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = id == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type, so "img" at 1234 ms gives
        // "img1234" and requests sent in different milliseconds get distinct ids; a null type
        // yields the bare time.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public static ShareUtil get() {
        return Singleton.INSTANCE.getShareUtil();
    }

    private ShareUtil() {
    }

    /**
     * Enum-based holder: the ShareUtil is created once, when INSTANCE is initialised, which the
     * JVM does lazily and thread-safely on the first get() call.
     */
    private enum Singleton {
        INSTANCE;

        private ShareUtil shareUtil;

        Singleton() {
            shareUtil = new ShareUtil();
        }

        public ShareUtil getShareUtil() {
            return shareUtil;
        }
    }

}
