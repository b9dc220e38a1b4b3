package cn.brimetec.chat.kit.utils;

import android.content.Context;

import cn.brimetec.chat.kit.utils.log.VLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;

/**
 * File helpers: serialize an object into the app's private files, read a stream as text, test
 * whether a path exists.
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * Writes the Serializable object to the private file {@code name}, replacing any earlier one.
     * Returns false when it could not be written.
     */
    public static boolean saveObject(Context context, Object object, String name) {
        if (context == null || object == null || StringUtils.isEmpty(name)) {
            return false;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(
                context.openFileOutput(name, Context.MODE_PRIVATE))) {
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            VLog.e(TAG, "-->保存对象失败：" + name + "，" + e);
            context.deleteFile(name);
            return false;
        }
    }

    /**
     * Reads the whole stream as text in the given charset. The caller closes the stream.
     */
    public static String getContent(InputStream in, String charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toString(charset);
    }

    public static boolean exists(String path) {
        return !StringUtils.isEmpty(path) && new File(path).exists();
    }
}
