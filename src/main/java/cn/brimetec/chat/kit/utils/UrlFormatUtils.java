package cn.brimetec.chat.kit.utils;

import android.net.Uri;

import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.net.NetCommonParams;

/**
 * Builds the URLs of the app's web pages (pay, VIP, share...): they need to know who is signed in.
 */
public class UrlFormatUtils {

    /**
     * Adds the signed-in chat user's id as "uid" and the api token as "token" to the URL's query.
     * An empty URL comes back unchanged.
     */
    public static String formatLuckUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return url;
        }
        String uid = null;
        if (ChatManagerHolder.gChatManager != null) {
            uid = ChatManagerHolder.gChatManager.getUserId();
        }
        String token = NetCommonParams.token;
        if (StringUtils.isEmpty(token)) {
            token = SPConfig.getString(AppConstant.SPKey.userToken, "");
        }
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("uid", uid == null ? "" : uid)
                .appendQueryParameter("token", token == null ? "" : token)
                .build()
                .toString();
    }
}
