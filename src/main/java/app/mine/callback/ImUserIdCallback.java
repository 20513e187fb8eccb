/*
 * Resolves the IM user id for userId from a server reply and publishes it on ImChatModel. The raw
 * reply goes to userIdResponse, a BaseRes<String> goes to userIdResult, and an ImIdResult pairing
 * the requested userId with that result goes to imChatLiveData. Each LiveData is created on first
 * use if the model has none.
 */
package app.mine.callback;

import androidx.lifecycle.MutableLiveData;

import com.lorretec.lv.base.http.BaseRes;
import com.miveza.mh.ui.mine.model.ImChatModel;

import app.im.ImUtils;
import base.http.callback.HttpCallback;

public class ImUserIdCallback extends HttpCallback {


    public final ImChatModel imChatModel;



    public final String userId;

    public ImUserIdCallback(ImChatModel imChatModel, String tag, String userId) {
        super(tag);
        this.imChatModel = imChatModel;
        this.userId = userId;
    }

    @Override
    public void onLvSuccess(Object result) {
        BaseRes data = (BaseRes) result;
        if (imChatModel.userIdResponse == null) {
            imChatModel.userIdResponse = new MutableLiveData<>();
        }
        imChatModel.userIdResponse.setValue(data);
        BaseRes<String> resultRes;
        // There are three outcomes. A null reply gives code 500. A non-200 code is passed through
        // with the server message and null data. A 200 reply is parsed, and a blank parsed id is
        // reported as code 500 instead of success.
        if (data == null) {
            resultRes = ImChatModel.result(500, "im user id response is empty", null);
        } else if (data.getCode() != 200) {
            resultRes = ImChatModel.result(data.getCode(), data.getMsg(), null);
        } else {
            String imUserId = ImUtils.parseUserId(data.getData());
            resultRes = ImChatModel.isBlank(imUserId)
                    ? ImChatModel.result(500, "im user id is empty", null)
                    : ImChatModel.result(200, data.getMsg(), imUserId);
        }
        if (imChatModel.userIdResult == null) {
            imChatModel.userIdResult = new MutableLiveData<>();
        }
        imChatModel.userIdResult.setValue(resultRes);
        if (imChatModel.imChatLiveData == null) {
            imChatModel.imChatLiveData = new MutableLiveData<>();
        }
        imChatModel.imChatLiveData.setValue(new ImChatModel.ImIdResult(userId, resultRes));
    }
}
