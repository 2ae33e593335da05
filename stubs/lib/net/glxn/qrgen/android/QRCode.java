// Stand-in for the QRGen library's net.glxn.qrgen.android.QRCode.
// This is a small stand-in written for this project, not the real library; the QR matrix is
// made by ZXing core and drawn into an android.graphics.Bitmap.
package net.glxn.qrgen.android;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import net.glxn.qrgen.core.scheme.Schema;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Builds a QR code image of some text: {@code QRCode.from(schema).withSize(w, h).file()}.
 * Failures (text too long for a QR code, file not writable) are thrown as RuntimeException.
 */
public class QRCode {

    private static final int DEFAULT_SIZE = 125;

    private final String text;
    private int width = DEFAULT_SIZE;
    private int height = DEFAULT_SIZE;

    protected QRCode(String text) {
        this.text = text;
    }

    /** A QR code of {@code schema.generateString()}. */
    public static QRCode from(Schema schema) {
        return new QRCode(schema.generateString());
    }

    /** A QR code of the given text. */
    public static QRCode from(String text) {
        return new QRCode(text);
    }

    /** Sets the image size in pixels. */
    public QRCode withSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** The QR code as a black-on-white ARGB_8888 bitmap of the chosen size. */
    public Bitmap bitmap() {
        BitMatrix matrix = encode();
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int row = y * w;
            for (int x = 0; x < w; x++) {
                pixels[row + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Writes the QR code as a PNG into a new temp file "QRCode*.png" in the directory named by
     * the system property java.io.tmpdir (read at each call; on a device it is the app's cache
     * directory) and returns that file.
     */
    public File file() {
        Bitmap bitmap = bitmap();
        try {
            File dir = new File(System.getProperty("java.io.tmpdir"));
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }
            File out = File.createTempFile("QRCode", ".png", dir);
            try (OutputStream stream = new FileOutputStream(out)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                    throw new IOException("PNG compression failed");
                }
            }
            return out;
        } catch (IOException e) {
            throw new RuntimeException("Failed to write the QR code image", e);
        } finally {
            bitmap.recycle();
        }
    }

    private BitMatrix encode() {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new QRCodeWriter().encode(text == null ? "" : text, BarcodeFormat.QR_CODE,
                    width, height, hints);
        } catch (WriterException e) {
            throw new RuntimeException("Failed to encode the QR code", e);
        }
    }
}
