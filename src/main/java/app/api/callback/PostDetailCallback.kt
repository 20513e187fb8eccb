/*
 * Delivers a "details" response to one post LiveData: code 200 posts the unwrapped post, code 1900
 * posts null, and any other code leaves it unchanged.
 */
package app.api.callback

import androidx.lifecycle.MutableLiveData
import base.http.callback.HttpCallback
import com.lorretec.lv.base.http.BaseRes
import com.miveza.mh.bean.BaseData
import com.miveza.mh.bean.PostsBean

/**
 * 帖子详情回调
 */
class PostDetailCallback(private val postLiveData: MutableLiveData<PostsBean>) :
    HttpCallback<BaseRes<*>>("details") {
    override fun onLvSuccess(res: BaseRes<*>) {
        if (res.code == 200) {
            val bean: BaseData<PostsBean> = res.data as BaseData<PostsBean>
            postLiveData.postValue(bean.data)
        } else if (res.code == 1900) {
            // Observers must handle a null post, which arrives only for code 1900.
            postLiveData.postValue(null)
        }
    }
}
