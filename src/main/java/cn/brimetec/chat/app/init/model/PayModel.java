package cn.brimetec.chat.app.init.model;

/**
 * The pay page entry of the startup configuration (qmlpage "toPay"): its "value" is the page URL.
 */
public class PayModel {

    private String value;
}
