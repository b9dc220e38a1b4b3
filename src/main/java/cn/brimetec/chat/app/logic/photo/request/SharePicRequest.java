package cn.brimetec.chat.app.logic.photo.request;

/**
 * One share entry for /v2/pic/enpic: the sharing user, the album and one picture id (an empty pid
 * shares the whole album). PhotoService sends a Gson-serialized list of these in "picrel".
 */
public class SharePicRequest {

    private String uid;
    private String picid;
    private String pid;

    public SharePicRequest(String uid, String picid, String pid) {
        this.uid = uid;
        this.picid = picid;
        this.pid = pid;
    }
}
