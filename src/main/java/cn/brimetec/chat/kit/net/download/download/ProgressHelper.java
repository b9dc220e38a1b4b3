/*
 * Each call to run starts one independent GET on the shared OkHttp client and keeps no state
 * afterwards, so one instance can serve several downloads. The listener is called from OkHttp's
 * callback thread, not the UI thread.
 */
package cn.brimetec.chat.kit.net.download.download;

import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.utils.log.VLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a file through OkHttp on its own thread, reporting progress after each
 * chunk and done = true once, after the whole file is written. A failed download deletes the
 * partial file and reports onError with the HTTP code, or -1. URLs go through
 * OKHttpHelper.rewriteUrl.
 */
public class ProgressHelper {

    private static final String TAG = "ProgressHelper";

    /**
     * A download reports zero or more updates with done false, then either update with done true
     * or onError.
     */
    public interface ProgressListener {
        void update(long bytesRead, long contentLength, boolean done);

        void onError(int errorCode);
    }

    public void run(final File file, String url, final ProgressListener listener) {
        Request request = new Request.Builder().url(OKHttpHelper.rewriteUrl(url)).get().build();
        OKHttpHelper.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                VLog.e(TAG, "-->下载失败：" + url + "，" + e);
                file.delete();
                listener.onError(-1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        VLog.e(TAG, "-->下载失败：HTTP " + response.code() + "，" + url);
                        file.delete();
                        listener.onError(response.code());
                        return;
                    }
                    // OkHttp gives -1 here when the server sends no length, so a percentage needs
                    // a check first; for example, 4096 of 8192 bytes is 50%.
                    long contentLength = body.contentLength();
                    long bytesRead = 0;
                    // try-with-resources closes the file before the final update, so the listener
                    // sees a complete, closed file.
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            bytesRead += read;
                            listener.update(bytesRead, contentLength, false);
                        }
                        out.flush();
                    }
                    // This is reached only when the stream ended without an IOException.
                    listener.update(bytesRead, contentLength, true);
                } catch (IOException e) {
                    VLog.e(TAG, "-->下载中断：" + url + "，" + e);
                    // Removing the partial file keeps a broken download from being taken for a
                    // complete one.
                    file.delete();
                    listener.onError(-1);
                } finally {
                    // The finally block releases the connection on every path, including the early
                    // return for a non-2xx answer.
                    response.close();
                }
            }
        });
    }
}
