/*
 * Downloads a file from a URL to dir plus fileName, or returns the existing file at once,
 * reporting start, progress, result and errors to an optional listener. ProgressHelper does the
 * transfer into a .tmp file next to the target, which is renamed to the final path when the
 * transfer reports done.
 */
package cn.brimetec.chat.kit.net.download.download;

import cn.brimetec.chat.kit.utils.FileUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.log.VLog;

import java.io.File;

public class FileDownLoadHelper {

    private static final String TAG = "FileDownLoadHelper";

    public interface IDownloadListener {
        void onStart();

        void onResult(String localPath);

        void onProgress(long progress,long max);

        void onError(int errorCode);
    }

    public static void AsyDownloadFile(String url, String dir,  String fileName, IDownloadListener listener) {
        String fileStyle = url.substring(url.lastIndexOf("."));
        VLog.e(TAG, "文件类型=" + fileStyle);
        //使用绝对路径保存
        String localPath = dir + fileName;
        // With an empty dir nothing is downloaded and the listener gets no call at all.
        if (StringUtils.isNotEmpty(dir)) {
            if (FileUtils.exists(localPath)) {//文件已存在，不用下载，直接获取地址
                VLog.e(TAG, "文件存在，不用下载");
                if (listener != null) {
                    listener.onResult(localPath);
                }
                return;
            } else {//文件不存在，下载保存后获取地址
                VLog.e(TAG, "文件不存在，开始下载");
                if (listener != null) {
                    listener.onStart();
                }
                // Writing to the .tmp name keeps an unfinished download from passing the exists
                // check above on a later call.
                String tempfileName = localPath + ".tmp";
                File file = new File(tempfileName);
                if (!file.exists() && !file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                try {
                    new ProgressHelper().run(file, url, new ProgressHelper.ProgressListener() {
                        @Override
                        public void update(long bytesRead, long contentLength, boolean done) {
                            VLog.e(TAG, "contentLength----" + contentLength);
                            if(!done){
                                if (listener != null) {
                                    listener.onProgress(bytesRead, contentLength);
                                }
                            }else{
                                file.renameTo(new File(localPath));
                                if (listener != null) {
                                    listener.onResult(localPath);
                                }
                            }

                        }

                        @Override
                        public void onError(int errorCode) {
                            if (listener != null) {
                                listener.onError(errorCode);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onError(-1);
                    }
                }
            }

        }
    }
}
