/*
 * Adds a fixed set of app and device headers, plus login tokens when present, to every outgoing
 * OkHttp request. The constructor gathers device and app details into the static NetCommonParams
 * fields and copies them once into headerParamsMap, while intercept reads token and wordtoken from
 * NetCommonParams again on each call. The interceptor must be built after the app context and
 * ChatManagerHolder.gChatManager are set up, because the constructor reads both.
 */
package cn.brimetec.chat.kit.net;

import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.utils.ActivityUtils;
import cn.brimetec.chat.kit.utils.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpInterceptor implements Interceptor {
    /**
     * Snapshot of header names and values taken in the constructor; later changes to
     * NetCommonParams do not reach it, apart from the two tokens read in intercept.
     */
    Map<String, String> headerParamsMap = new HashMap<>();

    public HttpInterceptor() {
        NetCommonParams.verCode = "" + ActivityUtils.getVersionCode(SPConfig.getContext());
        NetCommonParams.verName = ActivityUtils.getVersionName(SPConfig.getContext());
        NetCommonParams.sysCode = ActivityUtils.getSystemVersion();
        NetCommonParams.deviceId = ChatManagerHolder.gChatManager.getClientId();
        // Replaces the channelId default from NetCommonParams with the app's UMENG_CHANNEL
        // metadata value.
        NetCommonParams.channelId = ActivityUtils.getMetaData(SPConfig.getContext(), "UMENG_CHANNEL");
        NetCommonParams.pkg = ActivityUtils.getPackageName(SPConfig.getContext());
        NetCommonParams.phoneName = ActivityUtils.getDeviceBrand();
        NetCommonParams.deviceName = ActivityUtils.getSystemModel();
        NetCommonParams.language = ActivityUtils.getSystemLanguage();

        headerParamsMap.put("dt", NetCommonParams.deviceType);
        headerParamsMap.put("vc", NetCommonParams.verCode);
        headerParamsMap.put("vn", NetCommonParams.verName);
        headerParamsMap.put("sc", NetCommonParams.sysCode);
        headerParamsMap.put("did", NetCommonParams.deviceId);
        headerParamsMap.put("pid", NetCommonParams.productId);
        headerParamsMap.put("cid", NetCommonParams.channelId);
        headerParamsMap.put("mjn", NetCommonParams.mjbname);
        headerParamsMap.put("vt", NetCommonParams.vertype);
        headerParamsMap.put("pkg", NetCommonParams.pkg);
        headerParamsMap.put("phn", NetCommonParams.phoneName);
        headerParamsMap.put("den", NetCommonParams.deviceName);
        headerParamsMap.put("lang", NetCommonParams.language);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder requestBuilder = originalRequest.newBuilder();
        Headers.Builder headersBuilder = originalRequest.headers().newBuilder();
        // token and wordtoken are read on every request, so a login after construction still
        // reaches the headers. Empty or null values are not added, so after a logout none is sent.
        if (!StringUtils.isEmpty(NetCommonParams.token)) {
            headersBuilder.add("token", NetCommonParams.token);
        }
        if (!StringUtils.isEmpty(NetCommonParams.wordtoken)) {
            headersBuilder.add("wordtoken", NetCommonParams.wordtoken);
        }
        // After the constructor the map holds 13 entries, so this branch runs, and it is also
        // where the token headers reach the built request.
        if (headerParamsMap.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = headerParamsMap.entrySet().iterator();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    String headerValue = "";

                    // A null value is sent as an empty header rather than skipped, so each of the
                    // 13 names appears on every request.
                    if (entry.getValue() == null) {
                        headerValue = "";
                    } else {
                        headerValue = entry.getValue();
                    }
                    // add keeps any header of the same name already on the request, so such a name
                    // ends up with two values.
                    headersBuilder.add(entry.getKey(), headerValue);
                }
            }
            requestBuilder.headers(headersBuilder.build());
        }

        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
