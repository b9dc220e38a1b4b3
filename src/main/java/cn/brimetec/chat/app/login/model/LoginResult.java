package cn.brimetec.chat.app.login.model;

/**
 * Chat-side login result (mobile and secret code). userId and token open the chat session;
 * socketToekn is kept as the server spells it. viptype, testFlag and validityFlag read 0 when
 * absent.
 */
public class LoginResult {

    private String userId;
    private String token;
    private String socketToekn;
    private int viptype;
    private int testFlag;
    private int validityFlag;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getSocketToekn() {
        return socketToekn;
    }

    public int getViptype() {
        return viptype;
    }

    public int getTestFlag() {
        return testFlag;
    }

    public int getValidityFlag() {
        return validityFlag;
    }
}
