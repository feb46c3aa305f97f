package com.skateboard.zxinglib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.InputStream;

/**
 * STAND-IN: the QR scanner library's capture screen, which is not served. Instead of a camera it
 * reads the QR image named by its intent's data (a content or file Uri), decodes it with zxing
 * core and returns the text under KEY_DATA; with nothing to read it returns RESULT_CANCELED.
 */
public class CaptureQRCodeActivity extends Activity {

    public static final String KEY_DATA = "key_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        if (getIntent().getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
                Bitmap image = BitmapFactory.decodeStream(in);
                int[] pixels = new int[image.getWidth() * image.getHeight()];
                image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
                String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
                setResult(RESULT_OK, new Intent().putExtra(KEY_DATA, text));
            } catch (Exception e) {
                // no QR code in the image: nothing read
            }
        }
        finish();
    }
}
