/*
 * Consumes a response with no side effects, so neither success nor failure reaches any observer.
 */
package app.api.callback

import base.http.callback.HttpCallback
import com.lorretec.lv.base.http.BaseRes

/**
 * 无操作回调
 */
class NoOpCallback : HttpCallback<BaseRes<*>>() {
    override fun onLvSuccess(res: BaseRes<*>) {
        if (res.code == 200 && res.data != null) {
            res.data
        }
    }
}
