/*
 * Splits a response across two String LiveData: code 200 with non-null data sets "200" on the
 * success one, and anything else sets the numeric code on the failure one.
 */
package app.api.callback

import androidx.lifecycle.MutableLiveData
import base.http.callback.HttpCallback
import com.lorretec.lv.base.http.BaseRes

/**
 * LiveData回调
 */
class TwoLiveDataCallback(
    private val successLiveData: MutableLiveData<String>,
    private val failureLiveData: MutableLiveData<String>
) : HttpCallback<BaseRes<*>>() {


    override fun onLvSuccess(res: BaseRes<*>) {
        if (res.code == 200 && res.data != null) {
            val data: String = res.data as String
            successLiveData.setValue("200")
        } else {
            // A 200 with null data also lands here, so the failure LiveData can receive "200".
            failureLiveData.setValue(res.code.toString())
        }
    }

}
