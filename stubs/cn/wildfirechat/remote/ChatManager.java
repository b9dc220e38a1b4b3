// Stand-in for the WildfireChat client SDK's cn.wildfirechat.remote.ChatManager: that SDK (and its
// native protocol library) is not served by any package registry, so this project carries a plain
// client with just the members the app calls. It keeps the session and the notification settings
// in SharedPreferences and uploads media over HTTP with OkHttp.
package cn.wildfirechat.remote;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The chat client. {@link #init(Application, String)} once at start, then {@link #Instance()}.
 * connect records the signed-in user's session (kept across restarts until
 * {@code disconnect(true)}); getClientId is a per-install id; uploadMediaFile POSTs the file's bytes
 * to the System property {@code qml.server} + "/media/upload".
 */
public class ChatManager {
    private static final String PREFS = "wildfirechat_client";
    private static final String KEY_CLIENT_ID = "client_id";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_GLOBAL_SILENT = "global_silent";
    private static final String KEY_HIDDEN_DETAIL = "hidden_notification_detail";
    private static final String KEY_GROUP_MUTE_PREFIX = "group_mute_";

    /** Error code for an upload that could not be sent or answered (no server set, I/O, bad body). */
    private static final int ERROR_UPLOAD = -1;
    /** Progress is reported after about this many bytes, and once at the end. */
    private static final long PROGRESS_STEP = 64 * 1024;

    private static ChatManager instance;
    private static OkHttpClient httpClient;

    private final SharedPreferences preferences;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ChatManager(Application context) {
        this.preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Creates the client for this application. serverHost (the chat server's host in the real SDK)
     * is accepted for the same call shape but not used: this client has no socket, and uploads go
     * to the {@code qml.server} property. A later call replaces the client.
     */
    public static synchronized void init(Application context, String serverHost) {
        instance = new ChatManager(context);
    }

    /**
     * The client made by init; throws IllegalStateException before init.
     */
    public static synchronized ChatManager Instance() {
        if (instance == null) {
            throw new IllegalStateException("ChatManager.init() has not been called");
        }
        return instance;
    }

    /**
     * A stable id for this install: a random UUID made on first use and kept in
     * SharedPreferences.
     */
    public synchronized String getClientId() {
        String clientId = preferences.getString(KEY_CLIENT_ID, null);
        if (TextUtils.isEmpty(clientId)) {
            clientId = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_CLIENT_ID, clientId).commit();
        }
        return clientId;
    }

    /**
     * The signed-in user's id from the last connect, or null when there is no session.
     */
    public String getUserId() {
        return preferences.getString(KEY_USER_ID, null);
    }

    /**
     * Records the session of userId with its token. Returns false, recording nothing, when either
     * is empty.
     */
    public boolean connect(String userId, String token) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            return false;
        }
        preferences.edit().putString(KEY_USER_ID, userId).putString(KEY_TOKEN, token).apply();
        return true;
    }

    /**
     * Ends the connection. There is no socket to close here, so only clearSession does something:
     * the recorded user and token are forgotten, and getUserId returns null until the next connect.
     */
    public void disconnect(boolean clearSession) {
        if (clearSession) {
            preferences.edit().remove(KEY_USER_ID).remove(KEY_TOKEN).apply();
        }
    }

    /** True when all new-message notifications are switched off. Default false. */
    public boolean isGlobalSilent() {
        return preferences.getBoolean(KEY_GLOBAL_SILENT, false);
    }

    public void setGlobalSilent(boolean silent) {
        preferences.edit().putBoolean(KEY_GLOBAL_SILENT, silent).apply();
    }

    /** True when notifications hide the message text. Default false. */
    public boolean isHiddenNotificationDetail() {
        return preferences.getBoolean(KEY_HIDDEN_DETAIL, false);
    }

    public void setHiddenNotificationDetail(boolean hidden) {
        preferences.edit().putBoolean(KEY_HIDDEN_DETAIL, hidden).apply();
    }

    /** True when everyone in the group is muted (all-member mute). Default false. */
    public boolean isGroupMuted(String groupId) {
        return preferences.getBoolean(KEY_GROUP_MUTE_PREFIX + groupId, false);
    }

    public void setGroupMuted(String groupId, boolean mute) {
        preferences.edit().putBoolean(KEY_GROUP_MUTE_PREFIX + groupId, mute).apply();
    }

    /**
     * Uploads the file at mediaPath: its bytes are the body of a POST to System property
     * {@code qml.server} + "/media/upload" (headers "X-Media-Type" = mediaType, "X-File-Name" =
     * the file's name). The answer's "result" (a URL string, or an object with "url") or a
     * top-level "url" goes to onSuccess. No server set, a missing file, an I/O error or an
     * unreadable answer give onFail(-1); a non-2xx answer onFail(http status); an answer with a
     * nonzero "code" onFail(code). Callbacks run on the main thread.
     */
    public void uploadMediaFile(String mediaPath, int mediaType, UploadMediaCallback callback) {
        String server = System.getProperty("qml.server");
        if (TextUtils.isEmpty(server)) {
            fail(callback, ERROR_UPLOAD);
            return;
        }
        File file = mediaPath == null ? null : new File(mediaPath);
        if (file == null || !file.isFile()) {
            fail(callback, ERROR_UPLOAD);
            return;
        }
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        Request request;
        try {
            request = new Request.Builder()
                    .url(server + "/media/upload")
                    .header("X-Media-Type", String.valueOf(mediaType))
                    .header("X-File-Name", file.getName())
                    .post(new FileProgressBody(file, callback))
                    .build();
        } catch (IllegalArgumentException e) {
            // qml.server is not an http(s) URL.
            fail(callback, ERROR_UPLOAD);
            return;
        }
        client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, ERROR_UPLOAD);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        fail(callback, response.code());
                        return;
                    }
                    String text = body == null ? "" : body.string();
                    JSONObject json = new JSONObject(text);
                    int code = json.optInt("code", 0);
                    if (code != 0) {
                        fail(callback, code);
                        return;
                    }
                    String remoteUrl = null;
                    Object result = json.opt("result");
                    if (result instanceof String) {
                        remoteUrl = (String) result;
                    } else if (result instanceof JSONObject) {
                        remoteUrl = ((JSONObject) result).optString("url", null);
                    }
                    if (TextUtils.isEmpty(remoteUrl)) {
                        remoteUrl = json.optString("url", null);
                    }
                    if (TextUtils.isEmpty(remoteUrl)) {
                        fail(callback, ERROR_UPLOAD);
                        return;
                    }
                    final String url = remoteUrl;
                    mainHandler.post(() -> callback.onSuccess(url));
                } catch (IOException | JSONException e) {
                    fail(callback, ERROR_UPLOAD);
                }
            }
        });
    }

    private void fail(UploadMediaCallback callback, int errorCode) {
        mainHandler.post(() -> callback.onFail(errorCode));
    }

    private static synchronized OkHttpClient client() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }

    /**
     * Streams a file as the request body and reports the bytes written on the main thread.
     */
    private class FileProgressBody extends RequestBody {
        private final File file;
        private final UploadMediaCallback callback;

        FileProgressBody(File file, UploadMediaCallback callback) {
            this.file = file;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            return MediaType.parse(type != null ? type : "application/octet-stream");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = file.length();
            long written = 0;
            long reported = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = new FileInputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    sink.write(buffer, 0, n);
                    written += n;
                    if (written - reported >= PROGRESS_STEP || written == total) {
                        reported = written;
                        final long uploaded = written;
                        mainHandler.post(() -> callback.onProgress(uploaded, total));
                    }
                }
            }
        }
    }
}
