package cn.brimetec.chat.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The discover page's banners from /sys/init "app_f_active_list". Serializable, with its entries,
 * because AppInitService stores it with FileUtils.saveObject (the list must be a serializable
 * List, such as ArrayList).
 */
public class DiscoverBannerBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<AppFActiveListBean> app_f_active_list;

    public void setApp_f_active_list(List<AppFActiveListBean> app_f_active_list) {
        this.app_f_active_list = app_f_active_list;
    }

    /**
     * One banner: image, target page, type and title, all as the server sends them.
     */
    public static class AppFActiveListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String img;
        private String tourl;
        private String type;
        private String title;

        public AppFActiveListBean(String img, String tourl, String type, String title) {
            this.img = img;
            this.tourl = tourl;
            this.type = type;
            this.title = title;
        }
    }
}
