/*
 * Posts the share response, cast to BaseRes, to the model's shareLiveData. It also passes a
 * Context to the HttpCallback constructor along with the tag.
 */
package app.mine.callback;

import android.content.Context;

import com.lorretec.lv.base.http.BaseRes;
import com.miveza.mh.ui.mine.model.ShareModel;

import base.http.callback.HttpCallback;

public class ShareCallback extends HttpCallback {

    public final ShareModel shareModel;

    public ShareCallback(ShareModel shareModel, String tag, Context context) {
        super(tag,context);
        this.shareModel = shareModel;
    }


    @Override
    public void onLvSuccess(Object result) {
        BaseRes data = (BaseRes) result;
        shareModel.shareLiveData.setValue(data);
    }
}
