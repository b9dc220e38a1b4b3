// Stand-in for the WildfireChat client SDK's cn.wildfirechat.remote.UploadMediaCallback: that SDK
// is not served by any package registry, so this project carries the members it calls.
package cn.wildfirechat.remote;

/**
 * Result of ChatManager.uploadMediaFile, delivered on the main thread.
 */
public interface UploadMediaCallback {
    void onSuccess(String remoteUrl);

    void onProgress(long uploaded, long total);

    void onFail(int errorCode);
}
