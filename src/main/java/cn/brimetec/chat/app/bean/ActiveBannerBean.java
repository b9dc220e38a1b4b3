package cn.brimetec.chat.app.bean;

import java.io.Serializable;

/**
 * One activity banner from /sys/init "app_active_list": its image and the page it opens.
 * Serializable because AppInitService stores it with FileUtils.saveObject.
 */
public class ActiveBannerBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String img;
    private String tourl;

    public ActiveBannerBean(String img, String tourl) {
        this.img = img;
        this.tourl = tourl;
    }
}
