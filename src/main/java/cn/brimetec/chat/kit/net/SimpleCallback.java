/*
 * Moves Callback results onto the Android main thread by posting each onSuccess or onFailure call
 * to a main-looper Handler, which then calls onUiSuccess or onUiFailure.
 */
package cn.brimetec.chat.kit.net;

import android.os.Handler;
import android.os.Looper;

public abstract class SimpleCallback<T> implements Callback<T> {
    /**
     * Bound to the main looper rather than the creating thread's, so instances can be created on
     * any thread; posting delays the UI call even when onSuccess already runs on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onSuccess(T t) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onUiSuccess(t);
            }
        });
    }

    @Override
    public void onFailure(int code, String msg,String text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onUiFailure(code, msg,text);
            }
        });
    }

    //运行于 UI 线程
    public abstract void onUiSuccess(T t);

    //运行于 UI 线程
    public abstract void onUiFailure(int code, String msg,String text);
}
