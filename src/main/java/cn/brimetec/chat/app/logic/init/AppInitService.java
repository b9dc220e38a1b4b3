/*
 * Loads the app's startup configuration with a single POST to /sys/init and spreads the response
 * into local storage before reporting to the caller. URL entries from the "qmlpage" and "agree"
 * objects, the SMS share text and the statistics upload address are written through SPConfig.
 * Banner lists are saved as objects through FileUtils. The "serverUser" array becomes the list
 * handed to InitCallback.onUiSuccess, which is called only after all of those values are stored.
 * Server error codes, JSON errors and transport failures all end in InitCallback.onUiFailure.
 */
package cn.brimetec.chat.app.logic.init;

import android.content.Context;
import android.util.Log;

import cn.brimetec.chat.app.bean.ActiveBannerBean;
import cn.brimetec.chat.app.bean.DiscoverBannerBean;
import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.kit.dao.ServerUserRecord;
import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.utils.BeanUtils;
import cn.brimetec.chat.kit.utils.FileUtils;
import cn.brimetec.chat.kit.utils.StringUtils;

import com.zealfi.statissdk.core.StatisInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppInitService {
    /**
     * Created eagerly when the class loads; the private constructor leaves this as the only
     * instance, reached through Instance().
     */
    private static AppInitService Instance = new AppInitService();

    /**
     * Every request URL is this base plus a path such as "/sys/init".
     */
    String BASE_URL = "https://www.api-host.example".concat("/qml");

    private AppInitService() {
    }


    public static AppInitService Instance() {

        return Instance;
    }

    /**
     * Builds one ServerUserRecord per "serverUser" element from its displayName, uid and portrait.
     * Returns null, not an empty list, when the array is empty or the key is missing, since the
     * JSONException is caught. If an element fails part way, say the third lacks "portrait", the
     * records built so far are returned, here the first two.
     */
    private List<ServerUserRecord> getServerUser(JSONObject result) {
        List<ServerUserRecord> serverUserRecords = null;
        try {
            JSONArray serverUserArray = result.getJSONArray("serverUser");
            if (serverUserArray != null && serverUserArray.length() > 0) {
                serverUserRecords = new ArrayList<>();
                for (int i = 0; i < serverUserArray.length(); i++) {
                    JSONObject serverUser = serverUserArray.getJSONObject(i);
                    ServerUserRecord serverUserRecord = new ServerUserRecord();
                    serverUserRecord.setDisplayName(serverUser.getString("displayName"));
                    serverUserRecord.setUid(serverUser.getString("uid"));
                    serverUserRecord.setPortrait(serverUser.getString("portrait"));
                    serverUserRecords.add(serverUserRecord);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return serverUserRecords;
    }

    /**
     * Copies qmlPage[key].value into SPConfig under spKey. A null page, an absent key or an entry
     * without "value" writes nothing and keeps whatever was stored before; a JSONException is
     * logged and swallowed, so one bad entry does not stop the calls after it.
     */
    private void setInitValue(JSONObject qmlPage, String key, String spKey) {
        try {
            if (qmlPage != null && qmlPage.has(key)) {
                JSONObject keyJson = qmlPage.getJSONObject(key);
                if (keyJson != null && keyJson.has("value")) {
                    SPConfig.setValue(spKey, keyJson.getString("value"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setWeixinValue(JSONObject qmlPage, String key, String spKey) {
        try {
            if (qmlPage != null && qmlPage.has(key)) {
                JSONObject keyJson = qmlPage.getJSONObject(key);
                if (keyJson != null && keyJson.has("value")) {
                    SPConfig.setValue(spKey, keyJson.getString("value"));
                    // Checked only after "value" has been stored; title and msg are joined with
                    // "&&" into one string, so "Hi" and "Join us" become "Hi&&Join us".
                    if (keyJson.has("title") && keyJson.has("msg")) {
                        SPConfig.setValue(AppConstant.SPKey.share_weixin_content,
                                (keyJson.getString("title") + "&&" + keyJson.getString("msg"))
                        );
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Fires the request with an empty parameter map and returns at once; all results arrive
     * through callback. A JSONException inside onUiSuccess, such as a missing "agree" object or
     * "app_share_dx" string, ends in code -1, but values already written to SPConfig up to that
     * point stay written.
     */
    public void appInit(Context context, InitCallback callback) {
        OKHttpHelper.post(BASE_URL.concat("/sys/init"),
                new HashMap<String, Object>(), new SimpleCallback<String>() {
                    @Override
                    public void onUiSuccess(String data) {
                        try {
                            JSONObject result = new JSONObject(data);
                            Log.e("data", data);
                            int code = result.getInt("code");
                            // Code 0 is success; any other code is forwarded with the server's
                            // "msg" text.
                            if (code == 0) {
                                JSONObject paramJson = result.getJSONObject("result");
                                if (paramJson == null) {
                                    callback.onUiFailure(-2, "初始化无数据");
                                    return;
                                }

                                // Without "qmlpage" parsing throws here and fails with -1 before
                                // anything is stored.
                                JSONObject qmlPage = paramJson.getJSONObject("qmlpage");
                                // Each call maps one qmlpage entry to one storage key, some given
                                // as AppConstant constants and some as literal strings; an entry
                                // missing from the response leaves its old stored value in place.
                                setInitValue(qmlPage, "toPay", "vip_pay");
                                setInitValue(qmlPage, "about", AppConstant.SPKey.about_us_url);

                                // The share entry goes through setWeixinValue so its title and msg
                                // are kept along with its URL.
                                setWeixinValue(qmlPage, "share", AppConstant.SPKey.share_root_url);
                                setInitValue(qmlPage, "hyb_h5_loading", AppConstant.SPKey.luck_base_url);
                                setInitValue(qmlPage, "hyb_h5_pay", "yhb_vip_pay_url");
                                setInitValue(qmlPage, "hyb_h5_share", AppConstant.SPKey.hyb_share_url);
                                setInitValue(qmlPage, "hyb_h5_vip", "yhb_vip_function_url");
                                setInitValue(qmlPage, "hyb_h5_usercenter", AppConstant.SPKey.hyb_user_center);
                                setInitValue(qmlPage, "hyb_to_share", AppConstant.SPKey.hyb_to_share);
                                setInitValue(qmlPage, "hyb_h5_downapp", AppConstant.SPKey.hyb_h5_downapp);
                                setInitValue(qmlPage, "hyb_h5_personal", AppConstant.SPKey.hyb_h5_presonal);
                                setInitValue(qmlPage, "hyb_h5_userCenterspw", AppConstant.SPKey.hyb_h5_userCenterspw);
                                setInitValue(qmlPage, "hyb_h5_question", AppConstant.SPKey.hyb_h5_question);
                                setInitValue(qmlPage, "hyb_h5_noviceguide", AppConstant.SPKey.hyb_h5_noviceguide);
                                setInitValue(qmlPage, "hyb_h5_setting", AppConstant.SPKey.hyb_h5_setting);

                                // 协议
                                JSONObject agree = paramJson.getJSONObject("agree");
                                // These entries come from the "agree" object: if it is absent the
                                // lookup above throws, and the qmlpage values are already stored
                                // when the -1 failure is reported.
                                setInitValue(agree, "agreeREG", AppConstant.SPKey.register_agree_url);
                                setInitValue(agree, "agreeYS", AppConstant.SPKey.privacy_agree_url);
                                setInitValue(agree, "agreeYS_show", AppConstant.SPKey.privacy_agree_dialog_url);
                                setInitValue(agree, "sagree", AppConstant.SPKey.privacy_sagree_url);

                                // getString throws if "app_share_dx" is missing, which ends in the
                                // -1 failure.
                                SPConfig.setValue(AppConstant.SPKey.share_sms_content, paramJson.getString("app_share_dx"));

                                //设置统计平台上报地址
                                String pointServer = paramJson.getString("point_server");
                                // The address is stored even when empty, but the statistics SDK is
                                // only given it when it has text.
                                SPConfig.setValue(AppConstant.SPKey.upload_point_url, pointServer);
                                if (StringUtils.isNotEmpty(pointServer)) {
                                    StatisInterface.setUploadUrl(pointServer, 1);
                                }

                                // Both banner arrays are optional; an absent or empty array means
                                // nothing is saved for it.
                                if (paramJson.has("app_active_list")) {
                                    JSONArray appActiveArray = paramJson.getJSONArray("app_active_list");
                                    if (!BeanUtils.isEmpty(appActiveArray)) {
                                        for (int i = 0; i < appActiveArray.length(); i++) {
                                            JSONObject appActive = appActiveArray.getJSONObject(i);
                                            String img = appActive.getString("img");
                                            String tourl = appActive.getString("tourl");
                                            ActiveBannerBean activeBannerBean = new ActiveBannerBean(img, tourl);
                                            // Each element is saved under the same name
                                            // "ActiveBannerBean", one save per element in array
                                            // order.
                                            FileUtils.saveObject(context, activeBannerBean, "ActiveBannerBean");
                                        }
                                    }
                                }

                                if (paramJson.has("app_f_active_list")) {
                                    JSONArray appFActiveArray = paramJson.getJSONArray("app_f_active_list");
                                    if (!BeanUtils.isEmpty(appFActiveArray)) {
                                        List<DiscoverBannerBean.AppFActiveListBean> list = new ArrayList<>();
                                        for (int i = 0; i < appFActiveArray.length(); i++) {
                                            JSONObject appFActive = appFActiveArray.getJSONObject(i);
                                            String img = appFActive.getString("img");
                                            String tourl = appFActive.getString("tourl");
                                            String type = appFActive.getString("type");
                                            String title = appFActive.getString("title");
                                            // The list grows across the loop and a fresh wrapper
                                            // around it is saved after every element, so with
                                            // three entries the saves hold one, two and then three
                                            // items, and the last save carries the whole array.
                                            list.add(new DiscoverBannerBean.AppFActiveListBean(img, tourl, type, title));
                                            //单条覆盖
                                            DiscoverBannerBean discoverBannerBean = new DiscoverBannerBean();
                                            discoverBannerBean.setApp_f_active_list(list);
                                            FileUtils.saveObject(context, discoverBannerBean, "DiscoverBannerBean");
                                        }
                                    }
                                }

                                // May be null when "serverUser" is missing or empty, so
                                // InitCallback implementations must accept a null list.
                                List<ServerUserRecord> serverUserRecords = getServerUser(paramJson);
                                callback.onUiSuccess(serverUserRecords);
                            } else {
                                callback.onUiFailure(code, result.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Code -1 marks unparseable data and -2 a null result object; other
                            // codes come from the server or the transport layer.
                            callback.onUiFailure(-1, "数据解析异常");
                        }
                    }

                    @Override
                    public void onUiFailure(int code, String msg, String retry) {
                        // Transport failures pass through with their code and message; the retry
                        // string is dropped.
                        callback.onUiFailure(code, msg);
                    }
                });
    }

    /**
     * Receives either the server user list or a failure; onUiFailure is the single path for every
     * error in appInit.
     */
    public interface InitCallback {
        void onUiSuccess(List<ServerUserRecord> serverUserRecords);

        void onUiFailure(int code, String msg);
    }
}
