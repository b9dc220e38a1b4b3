// Stand-in for the uCrop library's com.yalantis.ucrop.UCropActivity: the registry's uCrop works
// with the old support library only, so this project carries a small cropper of its own. It has no
// crop UI (stubs hold no resources): it does a centred square crop right away.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Decodes the source image (file: or content: Uri, turned upright by its EXIF orientation), cuts
 * the centred square, scales it down to fit the maximum size and writes it as JPEG to the
 * destination. Answers RESULT_OK with the destination Uri, or UCrop.RESULT_ERROR with the
 * Throwable under "com.yalantis.ucrop.Error".
 */
public class UCropActivity extends Activity {
    private static final int JPEG_QUALITY = 90;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        int maxWidth = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxHeight = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        try {
            if (source == null || destination == null) {
                throw new IllegalArgumentException("source and destination are required");
            }
            crop(source, destination, maxWidth, maxHeight);
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (IOException | RuntimeException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private void crop(Uri source, Uri destination, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not a decodable image: " + source);
        }
        int side = Math.min(bounds.outWidth, bounds.outHeight);
        int target = side;
        if (maxWidth > 0) {
            target = Math.min(target, maxWidth);
        }
        if (maxHeight > 0) {
            target = Math.min(target, maxHeight);
        }
        // Decode at the largest power-of-two reduction that still leaves the square >= target.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (side / (options.inSampleSize * 2) >= target) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded;
        try (InputStream in = open(source)) {
            decoded = BitmapFactory.decodeStream(in, null, options);
        }
        if (decoded == null) {
            throw new IOException("could not decode " + source);
        }

        int square = Math.min(decoded.getWidth(), decoded.getHeight());
        int size = Math.min(square, target);
        float scale = size / (float) square;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        int degrees = rotation(source);
        if (degrees != 0) {
            matrix.postRotate(degrees);
        }
        Bitmap cropped = Bitmap.createBitmap(decoded, (decoded.getWidth() - square) / 2,
                (decoded.getHeight() - square) / 2, square, square, matrix, true);
        try (OutputStream out = openOutput(destination)) {
            if (!cropped.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                throw new IOException("could not write " + destination);
            }
        } finally {
            if (cropped != decoded) {
                cropped.recycle();
            }
            decoded.recycle();
        }
    }

    /**
     * Clockwise degrees that make the image upright, from its EXIF orientation (0 when unknown).
     */
    private int rotation(Uri source) {
        try (InputStream in = open(source)) {
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    private InputStream open(Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        return in;
    }

    private OutputStream openOutput(Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            return new FileOutputStream(file);
        }
        OutputStream out = getContentResolver().openOutputStream(uri);
        if (out == null) {
            throw new IOException("cannot write " + uri);
        }
        return out;
    }
}
