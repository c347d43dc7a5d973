package com.lanvitor.android.sdk.camera.plugin.common.scan;

import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Reads a QR code from the luminance of an NV21 frame, inside the scan area when one is given.
 */
public class QRCodeDecoder {

    private final MultiFormatReader mReader = new MultiFormatReader();

    public QRCodeDecoder() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        mReader.setHints(hints);
    }

    /**
     * The text of the code, or null when the frame holds none.
     */
    public String decode(byte[] nv21, int width, int height, Rect area) {
        Rect crop = area == null ? new Rect(0, 0, width, height) : new Rect(area);
        if (!crop.intersect(0, 0, width, height) || crop.isEmpty()) {
            crop.set(0, 0, width, height);
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(nv21, width, height,
                crop.left, crop.top, crop.width(), crop.height(), false);
        try {
            Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        } finally {
            mReader.reset();
        }
    }
}
