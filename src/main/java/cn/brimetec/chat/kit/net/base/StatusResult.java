package cn.brimetec.chat.kit.net.base;

import com.google.gson.annotations.SerializedName;

/**
 * The bare answer envelope: the server's code and its message ("message", or "msg" on some
 * endpoints). Code 0 means success.
 */
public class StatusResult {

    private int code;

    @SerializedName(value = "message", alternate = {"msg"})
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
