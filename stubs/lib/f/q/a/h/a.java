// Stand-in for OkGo's response type (com.lzy.okgo.model.Response; the app code names it f.q.a.h.a).
// OkGo is not served by Maven Central. Only the member the app reads is here: b, the failure.
package f.q.a.h;

/**
 * 请求失败时交给 HttpCallback.onError 的回复；b 是失败原因，HTTP 错误时其 message 为回复体。
 */
public class a {
    public final Throwable b;

    public a(Throwable b) {
        this.b = b;
    }
}
