/*
 * Receives an asynchronous result, or on failure an error code and two message strings.
 */
package cn.brimetec.chat.kit.net;

public interface Callback<T> {
    void onSuccess(T t);

    void onFailure(int code, String msg , String text);
}
