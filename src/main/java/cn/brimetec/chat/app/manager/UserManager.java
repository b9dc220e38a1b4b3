package cn.brimetec.chat.app.manager;

import cn.brimetec.chat.app.login.model.LoginResult;

/**
 * Holds the current chat sign-in (its LoginResult) and whether the account's VIP has run out
 * (validity flag), for the process's lifetime.
 */
public class UserManager {

    private static final UserManager instance = new UserManager();

    private LoginResult loginResult;
    private int invalidFlag;

    private UserManager() {
    }

    public static UserManager instance() {
        return instance;
    }

    public LoginResult getLoginResult() {
        return loginResult;
    }

    public void setLoginResult(LoginResult loginResult) {
        this.loginResult = loginResult;
    }

    public int getInvalidFlag() {
        return invalidFlag;
    }

    public void setInvalidFlag(int invalidFlag) {
        this.invalidFlag = invalidFlag;
    }
}
