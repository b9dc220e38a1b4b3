package cn.brimetec.chat.kit.third.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.kit.utils.log.VLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Image helpers.
 */
public class ImageUtils {

    private static final String TAG = "ImageUtils";

    /** Longest edge of a thumbnail, in pixels. */
    private static final int THUMB_MAX_EDGE = 480;

    /**
     * Writes a scaled-down JPEG copy of the image at path (longest edge at most
     * {@value #THUMB_MAX_EDGE}px) into the app's files/thumb folder and returns it. When the image
     * cannot be decoded or written, the original file is returned.
     */
    public static File genThumbImgFile(String path) {
        File source = new File(path);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int width = bounds.outWidth;
        int height = bounds.outHeight;

        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        while (width > 0 && height > 0 && Math.max(width, height) / (sample * 2) >= THUMB_MAX_EDGE) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            VLog.e(TAG, "-->无法解码图片：" + path);
            return source;
        }
        int edge = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (edge > THUMB_MAX_EDGE) {
            float scale = THUMB_MAX_EDGE / (float) edge;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }

        Context context = SPConfig.getContext();
        File dir = new File(context.getFilesDir(), "thumb");
        if (!dir.exists() && !dir.mkdirs()) {
            bitmap.recycle();
            return source;
        }
        File thumb = new File(dir, "thumb_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(thumb)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (IOException e) {
            VLog.e(TAG, "-->缩略图写入失败：" + e);
            thumb.delete();
            return source;
        } finally {
            bitmap.recycle();
        }
        return thumb;
    }
}
