package cn.brimetec.chat.kit.photo.model;

import java.util.List;

/**
 * Answer of /v2/pic/query: the user's own albums (mypics) and the albums friends share with the
 * user (enpics). Public fields, read directly by DiscoverPhotoActivity; null when absent.
 */
public class HomePhotoModel {

    public List<PicModel> mypics;
    public List<PicModel> enpics;

    /**
     * One album. type 1 is the privacy album, type 2 needs VIP. overFlag: 0 open, 1 expired (msg
     * says why), -1 unavailable. psize is the picture count as a string ("0" when empty). cover is
     * the URL of the picture shown on the album's tile.
     */
    public static class PicModel {
        public String id;
        public String name;
        public int type;
        public int overFlag;
        public String msg;
        public String psize;
        public String cover;
    }
}
