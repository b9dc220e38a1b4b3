package cn.brimetec.chat.app.init.model;

/**
 * One agreement entry of the startup configuration ("agree" section): its "value" is the page URL.
 */
public class AgreeModel {

    private String value;
}
