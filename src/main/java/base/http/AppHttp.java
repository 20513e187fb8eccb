/*
 * Sends JSON POST requests to the configured backend on one shared OkHttp client and hands the
 * asynchronous reply to an HttpCallback. setBaseUrl must run before post; until then, post reports
 * failure through the callback without any network call.
 */
package base.http;

import com.google.gson.Gson;
import com.lorretec.lv.base.utils.SpUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import base.http.callback.HttpCallback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 应用后端请求：参数以 JSON 体 POST 到 baseUrl + path，带上已保存的 token，回复交给 HttpCallback。
 * baseUrl 是宿主给的设置，未设置时请求直接失败。
 */
public final class AppHttp {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static volatile String baseUrl;

    private AppHttp() {
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static <T> void post(String path, Map<String, ?> params, Type dataType, HttpCallback<T> callback) {
        callback.dataType = dataType;
        // Read once into a local variable, so the null check and the URL build see the same value
        // even if another thread calls setBaseUrl in between.
        String base = baseUrl;
        if (base == null || base.isEmpty()) {
            callback.postError(new IOException("app base url is not set"));
            return;
        }
        // Avoids a doubled slash: a base ending in "/" joined with "/login" keeps a single slash.
        // Every other combination is joined as it stands.
        String url = base.endsWith("/") && path.startsWith("/") ? base + path.substring(1) : base + path;
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(RequestBody.create(GSON.toJson(params), JSON));
        String token = SpUtils.getInstance().getString("token");
        if (!token.isEmpty()) {
            builder.header("token", token);
        }
        CLIENT.newCall(builder.build()).enqueue(callback);
    }
}
