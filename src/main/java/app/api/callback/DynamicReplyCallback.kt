/*
 * Turns a "loadDynamicReply" response into reply data for the community view model; non-200 codes
 * are ignored.
 */
package app.api.callback

import base.http.callback.HttpCallback
import com.lorretec.lv.base.http.BaseRes
import com.miveza.mh.bean.DataListBean
import com.miveza.mh.bean.PostReplysBean
import com.miveza.mh.viewmodel.CommunityViewModel

/**
 * 社区动态回复加载回调
 */
class DynamicReplyCallback(private val viewModel: CommunityViewModel) :
    HttpCallback<BaseRes<*>>("loadDynamicReply") {
    override fun onLvSuccess(res: BaseRes<*>) {
        if (res.code == 200) {
            val bean: DataListBean<PostReplysBean> = res.data as DataListBean<PostReplysBean>
            // postValue hands the list to LiveData from any thread, and several quick posts may
            // reach observers as only the last one.
            viewModel.dynamicReplyData().postValue(bean.data)
        }
    }
}
