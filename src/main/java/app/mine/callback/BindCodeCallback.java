/*
 * Publishes the outcome of a bind-code request to the model's bindCodeLiveData, so observers get a
 * BaseRes whether the call succeeded or failed. On success the result is cast and posted as is. On
 * error a BaseRes is rebuilt from the JSON carried in the exception message.
 */
package app.mine.callback;

import com.lorretec.lv.base.http.BaseRes;
import com.lorretec.lv.base.utils.JsonUtils;
import com.lzy.okgo.model.Response;
import com.miveza.mh.ui.mine.model.BindCodeModel;

import base.http.callback.HttpCallback;

public class BindCodeCallback extends HttpCallback {


    public final BindCodeModel bindCodeModel;


    public BindCodeCallback(BindCodeModel bindCodeModel, String tag) {
        super(tag);
        this.bindCodeModel = bindCodeModel;
    }


    @Override
    public void onLvSuccess(Object result) {
        BaseRes data = (BaseRes) result;
        bindCodeModel.bindCodeLiveData.setValue(data);
    }

    @Override
    public void onError(Response response) {
        super.onError(response);
        BaseRes failRes = null;
        try {
            // the error body carries the server's code and message as JSON
            String errorRes = response.getException().getMessage();
            String msg = JsonUtils.getString("msg", errorRes);
            int code = JsonUtils.getInt("code", errorRes);
            failRes = new BaseRes(code, msg);
            bindCodeModel.bindCodeLiveData.setValue(failRes);
        } catch (Exception e) {
            // If the exception or its message is missing, or the JSON cannot be read, observers
            // still receive a value: code 500 with an empty message.
            failRes = new BaseRes(500, "");
            bindCodeModel.bindCodeLiveData.setValue(failRes);
        }

    }
}
