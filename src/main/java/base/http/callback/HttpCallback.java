/*
 * OkHttp callback that reads the reply body, parses it as BaseRes with data typed by dataType, and
 * posts success or failure to the main thread. AppHttp sets dataType before enqueueing the call.
 * Subclasses implement onLvSuccess and may override onError, whose default only logs.
 */
package base.http.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretec.lv.base.http.BaseRes;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 应用后端请求的回调：回复解析为 BaseRes（data 按 dataType 解析）后在主线程交给 onLvSuccess；
 * 网络失败或 HTTP 错误交给 onError，HTTP 错误时失败原因的 message 是回复体。
 */
public abstract class HttpCallback<T> implements Callback {
    private static final String TAG = "HttpCallback";
    private static final Gson GSON = new Gson();

    public final String tag;
    public final Context context;
    /** data 字段的类型，由发起请求的一方设置 */
    public Type dataType = Object.class;

    public HttpCallback() {
        this(null, null);
    }

    public HttpCallback(String tag) {
        this(tag, null);
    }

    public HttpCallback(String tag, Context context) {
        this.tag = tag;
        this.context = context;
    }

    public abstract void onLvSuccess(T res);

    public void onError(com.lzy.okgo.model.Response response) {
        Log.w(TAG, "request " + tag + " failed", response.getException());
    }

    @Override
    public void onFailure(Call call, IOException e) {
        postError(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        String text;
        // try-with-resources closes the body on every path; a missing body is treated as empty
        // text.
        try (ResponseBody body = response.body()) {
            text = body == null ? "" : body.string();
        } catch (IOException e) {
            postError(e);
            return;
        }
        // Checked after the body is read, so an HTTP error carries the body text as its exception
        // message.
        if (!response.isSuccessful()) {
            postError(new IOException(text));
            return;
        }
        T res;
        try {
            // Gson parse failures are RuntimeExceptions and go to onError instead of escaping on
            // the OkHttp thread.
            res = GSON.fromJson(text, TypeToken.getParameterized(BaseRes.class, dataType).getType());
        } catch (RuntimeException e) {
            postError(e);
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> onLvSuccess(res));
    }

    /** 在主线程交给 onError */
    public void postError(Throwable error) {
        // A new main-looper Handler on each call keeps onError on the main thread, whichever
        // thread reported the failure.
        new Handler(Looper.getMainLooper()).post(() -> onError(new com.lzy.okgo.model.Response(error)));
    }
}
