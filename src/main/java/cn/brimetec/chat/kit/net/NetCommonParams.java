/*
 * Process-wide, mutable request parameters: HttpInterceptor fills the device fields and copies
 * them into its headers when built, while token and wordtoken are read on each request, so they
 * can be set or cleared at any time.
 */
package cn.brimetec.chat.kit.net;

public class NetCommonParams {
    public static String deviceType = "1";
    public static String verCode;
    public static String verName;
    public static String sysCode;
    public static String deviceId;
    public static String channelId = "T00004";//推广渠道标识
    public static String deviceName;//设备名称
    public static String vertype = "1";
    public static String mjbname = "xxl";//模块标识
    public static String productId = "1005";//产品标识
    public static String pkg;//包名
    public static String phoneName;//设备品牌
    public static String language;//设备语言
    public static String token;
    public static String wordtoken;
}
