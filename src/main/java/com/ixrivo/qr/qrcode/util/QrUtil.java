package com.ixrivo.qr.qrcode.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class QrUtil {

    /**
     * Black on white, high error correction so a centred logo still scans. Returns null for empty
     * content, a non-positive size or an encoding failure.
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Draws the logo in the centre on a white rounded backing, scaled so its width is ratio times
     * the code's width (ratio is clamped to 0..0.3 to keep the code readable). Returns the code
     * unchanged when either bitmap is null.
     */
    public static Bitmap addLogo(Bitmap qrBitmap, Bitmap logoBitmap, float ratio) {
        if (qrBitmap == null || logoBitmap == null) {
            return qrBitmap;
        }
        int qrWidth = qrBitmap.getWidth();
        int qrHeight = qrBitmap.getHeight();
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();
        if (qrWidth == 0 || qrHeight == 0 || logoWidth == 0 || logoHeight == 0) {
            return qrBitmap;
        }
        float r = Math.max(0f, Math.min(ratio, 0.3f));
        float scale = qrWidth * r / logoWidth;
        float drawW = logoWidth * scale;
        float drawH = logoHeight * scale;
        float left = (qrWidth - drawW) / 2f;
        float top = (qrHeight - drawH) / 2f;

        Bitmap result = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(qrBitmap, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // 白色底框
        float pad = drawW * 0.08f;
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(new RectF(left - pad, top - pad, left + drawW + pad, top + drawH + pad), pad, pad, paint);
        canvas.drawBitmap(logoBitmap, null, new RectF(left, top, left + drawW, top + drawH), paint);
        return result;
    }
}
