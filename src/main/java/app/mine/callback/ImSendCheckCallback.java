/*
 * Handles the reply to a send check for one chat message and publishes three values on
 * ImChatModel: the raw response, a converted BaseRes<String>, and an ImSendCheckResult. That last
 * value ties the converted result to the chatId and content captured at construction.
 */
package app.mine.callback;

import androidx.lifecycle.MutableLiveData;

import com.lorretec.lv.base.http.BaseRes;
import com.miveza.mh.ui.mine.model.ImChatModel;

import base.http.callback.HttpCallback;

public class ImSendCheckCallback extends HttpCallback {


    public final ImChatModel imChatModel;



    public final long chatId;



    public final String content;

    public ImSendCheckCallback(ImChatModel imChatModel, String tag, long chatId, String content) {
        super(tag);
        this.imChatModel = imChatModel;
        this.chatId = chatId;
        this.content = content;
    }

    @Override
    public void onLvSuccess(Object result) {
        BaseRes data = (BaseRes) result;
        BaseRes<String> resultRes;
        // A null response becomes code 500 with a fixed message, so the derived results are never
        // null. sendCheckResponse still receives the raw null.
        if (data == null) {
            resultRes = ImChatModel.result(500, "send check response is empty", null);
        } else {
            resultRes = ImChatModel.resultOf(data);
        }
        if (imChatModel.sendCheckResponse == null) {
            imChatModel.sendCheckResponse = new MutableLiveData<>();
        }
        imChatModel.sendCheckResponse.setValue(data);
        if (imChatModel.sendCheckResult == null) {
            imChatModel.sendCheckResult = new MutableLiveData<>();
        }
        imChatModel.sendCheckResult.setValue(resultRes);
        imChatModel.sendCheckLiveData().setValue(new ImChatModel.ImSendCheckResult(chatId, content, resultRes));
    }
}
