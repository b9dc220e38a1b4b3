package cn.brimetec.chat.app.logic.photo.request;

/**
 * One uploaded picture to add to an album (/v2/pic/add): the album id and the picture's URL.
 * PhotoService sends a list of these, Gson-serialized, in the "pics" field.
 */
public class PicAddRequest {

    private String picid;
    private String url;

    public PicAddRequest(String picid, String url) {
        this.picid = picid;
        this.url = url;
    }
}
