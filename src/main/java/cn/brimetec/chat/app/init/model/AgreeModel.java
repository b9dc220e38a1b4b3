package cn.brimetec.chat.app.init.model;

/**
 * One agreement entry of the startup configuration ("agree" section): its "value" is the page URL.
 */
public class AgreeModel {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
