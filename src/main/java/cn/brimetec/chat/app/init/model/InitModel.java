/*
 * Holds a PayModel and an AgreeModel side by side, read and written only through plain getters and
 * setters with no checks.
 */
package cn.brimetec.chat.app.init.model;

public class InitModel {
    PayModel model;
    AgreeModel agreeModel;

    public AgreeModel getAgreeModel() {
        return agreeModel;
    }

    public PayModel getModel() {
        return model;
    }

    public void setAgreeModel(AgreeModel agreeModel) {
        this.agreeModel = agreeModel;
    }

    public void setModel(PayModel model) {
        this.model = model;
    }
}
