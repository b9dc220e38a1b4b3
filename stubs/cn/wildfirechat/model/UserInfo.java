// Stand-in for the WildfireChat client SDK's cn.wildfirechat.model.UserInfo: that SDK is not
// served by any package registry, so this project carries the members it uses.
package cn.wildfirechat.model;

/**
 * A chat user as /getUser and /getUidInfo answer it (Gson reads the public fields): uid, account
 * name, display name, portrait URL and mobile; null when absent.
 */
public class UserInfo {
    public String uid;
    public String name;
    public String displayName;
    public String portrait;
    public String mobile;
}
