package cn.brimetec.chat.app.study.model;

/**
 * Word-study login result (/study/word/login): the account id, its mobile number and the word
 * token that later requests carry. Every field is a String and reads null when absent.
 */
public class LoginModel {

    private String id;
    private String mobile;
    private String token;

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getToken() {
        return token;
    }
}
