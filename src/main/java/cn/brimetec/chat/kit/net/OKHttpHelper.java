package cn.brimetec.chat.kit.net;

import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.kit.utils.log.VLog;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Posts a parameter map as JSON through one shared OkHttpClient (with {@link HttpInterceptor})
 * and hands the answer to the callback on an OkHttp thread. The callback's type argument decides
 * what it gets: String = the raw body; StatusResult = the whole envelope, whatever its code;
 * anything else = "result" parsed as that type when code is 0, otherwise onFailure(code, message,
 * body). A non-2xx answer gives onFailure(httpStatus, ...), an I/O or parse error onFailure(-1, ...).
 * <p>
 * When the system property {@value #SERVER_PROPERTY} holds a base such as
 * "http://127.0.0.1:8099", every request goes to that scheme, host and port instead, keeping its
 * own path and query.
 */
public class OKHttpHelper {

    private static final String TAG = "OKHttpHelper";

    public static final String SERVER_PROPERTY = "qml.server";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final Gson gson = new Gson();

    private static volatile OkHttpClient client;

    /**
     * The shared client, built on first use: HttpInterceptor reads SPConfig's context and
     * ChatManagerHolder.gChatManager in its constructor, so both must be ready by then.
     */
    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (OKHttpHelper.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .addInterceptor(new HttpInterceptor())
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }

    /**
     * The URL a request really goes to: unchanged unless {@value #SERVER_PROPERTY} is set, then
     * with that scheme, host and port.
     */
    public static String rewriteUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().isEmpty()) {
            return url;
        }
        HttpUrl target = HttpUrl.parse(server.trim());
        HttpUrl original = HttpUrl.parse(url);
        if (target == null || original == null) {
            return url;
        }
        return original.newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build()
                .toString();
    }

    public static <T> void post(String url, Map<String, Object> params, final SimpleCallback<T> callback) {
        final Type type = resultType(callback);
        final Request request;
        final OkHttpClient httpClient;
        try {
            String json = gson.toJson(params);
            request = new Request.Builder()
                    .url(rewriteUrl(url))
                    .post(RequestBody.create(JSON, json))
                    .build();
            httpClient = getClient();
        } catch (RuntimeException e) {
            VLog.e(TAG, "-->请求无法发出：" + url + "，" + e);
            callback.onFailure(-1, "网络请求失败", String.valueOf(e.getMessage()));
            return;
        }

        httpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                VLog.e(TAG, "-->请求失败：" + url + "，" + e);
                callback.onFailure(-1, "网络连接失败", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    ResponseBody responseBody = response.body();
                    body = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    callback.onFailure(-1, "网络连接失败", String.valueOf(e.getMessage()));
                    return;
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    VLog.e(TAG, "-->HTTP " + response.code() + "：" + url);
                    String msg = response.message();
                    callback.onFailure(response.code(), msg == null || msg.isEmpty() ? "服务器异常" : msg, body);
                    return;
                }
                deliver(type, body, callback);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(Type type, String body, SimpleCallback<T> callback) {
        if (type == String.class) {
            callback.onSuccess((T) body);
            return;
        }
        T value;
        try {
            if (type == StatusResult.class) {
                value = gson.fromJson(body, type);
                if (value == null) {
                    throw new IllegalStateException("empty body");
                }
            } else {
                JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
                int code = envelope.get("code").getAsInt();
                if (code != 0) {
                    callback.onFailure(code, messageOf(envelope), body);
                    return;
                }
                JsonElement result = envelope.get("result");
                value = (result == null || result.isJsonNull()) ? null : (T) gson.fromJson(result, type);
            }
        } catch (RuntimeException e) {
            VLog.e(TAG, "-->数据解析异常：" + e);
            callback.onFailure(-1, "数据解析异常", body);
            return;
        }
        callback.onSuccess(value);
    }

    private static String messageOf(JsonObject envelope) {
        JsonElement message = envelope.get("message");
        if (message == null || message.isJsonNull()) {
            message = envelope.get("msg");
        }
        return (message == null || message.isJsonNull()) ? "" : message.getAsString();
    }

    /**
     * The T of the callback's SimpleCallback&lt;T&gt; superclass; String when it cannot be read.
     */
    private static Type resultType(Object callback) {
        Class<?> cls = callback.getClass();
        while (cls != null && cls != Object.class) {
            Type superType = cls.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == SimpleCallback.class) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                return (arg instanceof Class || arg instanceof ParameterizedType) ? arg : String.class;
            }
            cls = cls.getSuperclass();
        }
        return String.class;
    }
}
