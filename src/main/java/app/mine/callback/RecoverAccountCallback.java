/*
 * Posts the account-recovery response, cast to BaseRes, to the model's recoverAccountLiveData.
 * Only success is overridden, so errors get HttpCallback's inherited handling.
 */
package app.mine.callback;

import com.lorretec.lv.base.http.BaseRes;
import com.miveza.mh.ui.mine.model.RecoverAccountModel;

import base.http.callback.HttpCallback;

public class RecoverAccountCallback extends HttpCallback {


    public final RecoverAccountModel recoverAccountModel;

    public RecoverAccountCallback(RecoverAccountModel recoverAccountModel, String tag) {
        super(tag);
        this.recoverAccountModel = recoverAccountModel;
    }


    @Override
    public void onLvSuccess(Object result) {
        BaseRes data = (BaseRes) result;
        recoverAccountModel.recoverAccountLiveData.setValue(data);
    }

}
