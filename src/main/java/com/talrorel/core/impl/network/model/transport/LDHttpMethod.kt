/*
 * Lists the two HTTP methods requests can use, GET and POST.
 */
package com.talrorel.core.impl.network.model.transport

/**
 * HTTP 请求方法。
 */
enum class LDHttpMethod {
    GET,
    POST,
}
