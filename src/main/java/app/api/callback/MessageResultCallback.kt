/*
 * Reports a request's outcome through one String LiveData: the literal "200" on success, otherwise
 * the server message.
 */
package app.api.callback

import androidx.lifecycle.MutableLiveData
import base.http.callback.HttpCallback
import com.lorretec.lv.base.http.BaseRes

/**
 * LiveData回调
 */
class MessageResultCallback(
    private val resultLiveData: MutableLiveData<String>
) : HttpCallback<BaseRes<*>>() {
    override fun onLvSuccess(res: BaseRes<*>) {
        if (res.code == 200) {
            // setValue, unlike postValue, must be called on the main thread.
            resultLiveData.setValue("200")
        } else {
            resultLiveData.setValue(res.msg)
        }
    }

}
