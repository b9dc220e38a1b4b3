package cn.brimetec.chat.kit.user.model;

/**
 * One user setting (/getUserSettings): scope is an AppConstant.SCode value, key and value are the
 * setting's strings as the server keeps them.
 */
public class UserSettingModel {

    private int scope;
    private String key;
    private String value;

    public int getScope() {
        return scope;
    }

    public String getValue() {
        return value;
    }
}
