// Stand-in for OkGo's response type (com.lzy.okgo.model.Response).
// OkGo is not served by Maven Central. Only the member the app reads is here: getException(), the failure.
package com.lzy.okgo.model;

/**
 * 请求失败时交给 HttpCallback.onError 的回复；getException() 是失败原因，HTTP 错误时其 message 为回复体。
 */
public class Response {
    private final Throwable exception;

    public Response(Throwable exception) {
        this.exception = exception;
    }

    public Throwable getException() {
        return exception;
    }
}
