package cn.brimetec.chat.kit.photo.model;

/**
 * One picture of an album, as /v2/pic/getId pages them: its id, the album id (picid) and the
 * picture's URL. Public fields like HomePhotoModel's; null when absent.
 */
public class PrivacyPhotoModel {
    public String id;
    public String picid;
    public String url;
}
