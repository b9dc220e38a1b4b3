/*
 * Groups the chat app's fixed settings as nested interfaces, each a namespace of constants. They
 * cover paging, user and VIP kinds, stored-setting key strings, numeric setting codes, web page
 * names and view states, tab indexes, error codes and storage folders. Interface fields are
 * implicitly public static final, so the primitive and String literals here are compile-time
 * constants copied into the code that uses them, and changing one means recompiling that code.
 * Only AppDirConstants is computed at run time, from the external storage location.
 */
package cn.brimetec.chat.app.config;

import android.os.Environment;

import java.io.File;

public class AppConstant {

    public interface LoadPages {
        int pageSize = 20;
    }
    public interface UserType {
        int normal = 0;
        int robot = 1;
        int thing = 2;
        int server = 3;
    }

    /**
     * The string value, not the constant name, is the key text, and several differ from their
     * names: hyb_vip_function_url holds "yhb_vip_function_url" and hyb_h5_presonal holds
     * "hyb_h5_personal". Refer to the constant rather than retyping either spelling.
     */
    public interface SPKey{
        String wordmobile = "sp_key_word_mobile";
        String wordtoken = "sp_key_word_token";
        String userWordId="sp_key_word_ID";
        String userToken="sp_key_user_token";
        String is_first_start="is_first_start";
        String is_init_area_finish="init_area_finish";
        String user_portraits="xxl_user_portraits";
        String touid="touid";
        String userAccount = "user_account";
        String userPassword = "user_password";
        String user_test_type = "user_test_type";
        String user_vip_type = "user_vip_type";
        String catalogid_id = "catalogid_id";
        String hyb_vip_function_url = "yhb_vip_function_url";
        String hyb_share_url = "yhb_share_url";
        String hyb_vip_pay_url = "yhb_vip_pay_url";
        String hyb_user_center= "yhb_user_center";
        String luck_base_url = "luck_base_url";
        String socket_toekn = "socket_toekn";
        /**
         * These scode_* keys share their names with the int codes in SCode below, but these are
         * text keys and those are numbers, so the two sets are not interchangeable.
         */
        String scode_silent_time = "scode_silent_time";
        String scode_msg_list = "scode_msg_list";
        String scode_sync_msg = "scode_sync_msg";
        String scode_voip = "scode_voip";
        String scode_sound = "scode_sound";
        String scode_vibrate = "scode_vibrate";
        String scode_show_float_window = "scode_show_float_window";
        String scode_nonuse_back = "scode_nonuse_back";
        String scode_auto_back = "scode_auto_back";
        String scode_keep_secret_time = "scode_keep_secret_time";
        String scode_overturn_back = "scode_overturn_back";
        String scode_reverse_back = "scode_reverse_back";
        String show_msg_list_time = "show_msg_list_time";
        String hyb_to_share = "hyb_to_share";
        String share_root_url = "share_root_url";
        String user_viptype_tips = "user_viptype_tips";
        String share_sms_content = "share_sms_content";
        String share_weixin_content = "share_weixin_content";

        String privacy_agree_url = "privacy_agree";
        String privacy_sagree_url = "privacy_sagree";
        String privacy_agree_dialog_url = "privacy_agree_dialog_url";
        String register_agree_url = "register_agree";
        String upload_point_url = "upload_point_url";
        String h5_privacy_agree="h5_privacy_agree";
        String about_us_url="about_us";
        String vip_pay_url="vip_pay";

        String hyb_h5_noviceguide="hyb_h5_noviceguide";
        String hyb_h5_question="hyb_h5_question";
        String hyb_h5_setting="hyb_h5_setting";
        String hyb_h5_presonal="hyb_h5_personal";
        String hyb_h5_downapp="hyb_h5_downapp";
        String privatePhoto_Id="privatePhotoId";
        String hyb_h5_userCenterspw="hyb_h5_userCenterspw";
    }

    public interface FileProviderConfig {
        String resourcePath = "com.wjsm.chat.study.provider";
    }

    /**
     * The values 0x01 and 0x02 also appear in FriendRequestType and SetPdwFromType, so an int on
     * its own does not tell which set it came from.
     */
    public interface RegisterSuccessActivityType {
        int TYPE_REGISTER_SUCCESS = 0x01;
        int TYPE_RESET_PASSWORD = 0x02;
    }

    public interface CustomerService {
        /**
         * These numbers are kept as Strings, so compare them with equals rather than ==.
         */
        String customMadeNumber = "10000";
        String feedbackNumber = "10001";
        String complaintNumber = "10002";
    }

    public interface GlobalData {
        String DB_NAME = "appChat.db";
        String appId = "1005";
        String userAgent="(qml)";
        String H5_AH="hqml://";
        String H5_WEB_BLANK="about:blank";

    }

    public interface ShareContext{
        String share_title="你我的亲密空间";
        String share_context="亲密聊APP，和亲密的人一起用！";
        /**
         * Holds exactly one %s placeholder, so String.format must be given one argument for it.
         */
        String share_sms="你的好友邀请你使用亲密聊APP，点击%s立即开始你们的亲密聊天。";
    }

    public interface AppDirConstants {

       /**
        * These fields are computed once, when the interface is first initialized, from the
        * external storage directory at that moment, so they are not inlined like the other
        * constants. LOG, TEMP and CACHE end with "/", so file names can be appended directly.
        */
       String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/COCA";
        String LOG = ROOT + "/log/";
        String TEMP = ROOT + "/temp/";
        String CACHE = ROOT + "/cache/";
        String IMAGE_CACHE = CACHE + "/image/";
        /**
         * Built with File.separator and ending with it, giving the Camera folder under DCIM ready
         * for a file name to be appended.
         */
        String SYSTEM_CAMERA = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + "Camera" + File.separator;
    }
    public interface FriendRequestType{
        int TYPE_SEARCH=0x01;
        int TYPE_SCAN=0x02;
    }
    public interface SetPdwFromType{
        int type_bind=0x01;
        int type_register=0x02;
    }
    public interface SCode{
        /**
         * The codes are hex and not contiguous: 0x0a to 0x0c, then 0x1e to 0x25, then 0x28.
         * scode_sync_msg_new (0x28) and scode_sync_msg (0x0c) are distinct codes.
         */
        int  scode_sync_msg_new=0x28;//同步消息是否开启
        int  scode_silent_time=0x0a;//免打扰 enable//startTime//endTime
        int  scode_msg_list=0x0b;//消息列表显示时间
        int  scode_sync_msg=0x0c;//同步消息是否开启

        int  scode_voip=0x1e;//陌生人视频通话是否可以开启
        int  scode_sound=0x1f;//声音是否开启
        int  scode_vibrate=0x20;//震动是否开启
        int  scode_show_float_window=0x21;

        int  scode_nonuse_back=0x22;//使用默认背景
        int  scode_auto_back=0x23;//自动下载聊天背景
        int  scode_keep_secret_time=0x24;
        int  scode_overturn_back=0x25;

    }

    public interface PickerSize{
        int  PICKER_MAX_SIZE=16;//图片选择默认最大值
        int  PICKER_MIN_SIZE=16;//图片选择默认最小值
    };
    public interface H5Host{
       /**
        * These are plain names compared by string value; COLOSE_WINDOW holds "closeWindow", so use
        * the constant rather than its spelling.
        */
       String MAIN="main";
        String SHARE="share";
        String SET_STORAGE="setStorage";
        String SET_WEB_ATTRIBUTE="setWebAttribute";
        String COLOSE_WINDOW="closeWindow";
        String VIP_PAGE="vipPage";
    }
    public interface WebViewType {
        /**
         * The values 1 to 6 are each used once but listed out of order, so compare by name;
         * numeric order does not follow the order shown.
         */
        int VIEW_NORMAL = 5;            //普通view
        int VIEW_LOADING = 1;           //加载中view
        int VIEW_TIME_OUT = 6;          //超时view
        int VIEW_SERVICE_ERROR = 4;     //网络错误，服务器未响应
        int VIEW_NOT_FOUND = 3;         //服务器连接异常，请稍后再试。
        int VIEW_NET_ERROR = 2;         //网络不给力，网络链接失败
    }
    public interface  TabType{
        /**
         * The tabs are numbered 0 to 3 with no gaps, in the order listed.
         */
        int tab_conversation=0;
        int tab_contact=1;
        int tab_photo=2;
        int tab_me=3;
    }

    public interface  VipType{
        /**
         * The levels run from 0 to 3, going from normal to month, year and forever VIP.
         */
        int normal=0;
        int vip_month=1;//月度vip
        int vip_year=2;//年度vip
        int vip_forever=3;//永久vip
    }

    public interface ErrorCode{
        /**
         * In decimal these are 401, 20 and 22, which helps when matching codes printed in decimal.
         */
        int LOGON_FAILURE_CODE_ERROR = 0x191;
        int EC_PASSWORD_ERROR = 0x14;
        int EC_SMS_CODE_ERROR = 0x16;
    }
}
