/*
 * Renders text as a QR code bitmap with chosen colours, quiet-zone margin and error-correction
 * level, optionally stamping a scaled logo in the centre.
 */
package com.video.lizhi.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class ErweimaUtils {

    /**
     * Encodes content as a QR code of the given size and colours, with the logo (if any) scaled to
     * logoPercent of the width in the centre. Returns null when the content can't be encoded.
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String characterSet, String errorCorrection,
                                            String margin, int colorBlack, int colorWhite, Bitmap logoBitmap, float logoPercent) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, characterSet);
        // errorCorrection must be an ErrorCorrectionLevel name such as "H", and margin must parse
        // as an integer. Either bad string throws here rather than returning null.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.valueOf(errorCorrection));
        hints.put(EncodeHintType.MARGIN, Integer.parseInt(margin));
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        // The matrix is already scaled to width by height, so each matrix cell maps to one pixel,
        // stored row-major at index y * width + x.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? colorBlack : colorWhite;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        if (logoBitmap != null) {
            int logoWidth = (int) (width * logoPercent);
            // Keeps the logo's aspect ratio: width 400 and logoPercent 0.2 give an 80-pixel-wide
            // logo, and a 200x100 source makes it 40 tall.
            int logoHeight = logoWidth * logoBitmap.getHeight() / logoBitmap.getWidth();
            Bitmap logo = Bitmap.createScaledBitmap(logoBitmap, logoWidth, logoHeight, true);
            // A bitmap built from a pixel array is immutable, so the logo is drawn onto a mutable
            // copy.
            Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            new Canvas(result).drawBitmap(logo, (width - logoWidth) / 2f, (height - logoHeight) / 2f, null);
            bitmap = result;
        }
        return bitmap;
    }
}
