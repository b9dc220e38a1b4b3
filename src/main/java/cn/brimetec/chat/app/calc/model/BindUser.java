package cn.brimetec.chat.app.calc.model;

/**
 * Account bound to a mobile number by /loginPretend, and read back by /getUserPretend: the
 * account id and the mobile number. Both read null when absent.
 */
public class BindUser {

    private String accountid;
    private String mobile;

    public String getAccountid() {
        return accountid;
    }
}
