/*
 * Delivers a chat-send response to ImChatModel. The raw BaseRes goes to chatResponse, and the
 * converted result goes to chatLiveData() as an ImChatResult, paired with the chatId and content
 * given at construction.
 */
package app.mine.callback;

import androidx.lifecycle.MutableLiveData;

import com.lorretec.lv.base.http.BaseRes;
import com.miveza.mh.ui.mine.model.ImChatModel;

import base.http.callback.HttpCallback;

public class ImChatResultCallback extends HttpCallback {


    public final ImChatModel imChatModel;



    public final long chatId;



    public final String content;

    public ImChatResultCallback(ImChatModel imChatModel, String tag, long chatId, String content) {
        super(tag);
        this.imChatModel = imChatModel;
        this.chatId = chatId;
        this.content = content;
    }

    @Override
    public void onLvSuccess(Object result) {
        BaseRes data = (BaseRes) result;
        // chatResponse is created on first use, so this works even when the model has not
        // initialised it.
        if (imChatModel.chatResponse == null) {
            imChatModel.chatResponse = new MutableLiveData<>();
        }
        imChatModel.chatResponse.setValue(data);

        BaseRes<String> resultRes;
        resultRes = ImChatModel.resultOf(data);

        imChatModel.chatLiveData().setValue(new ImChatModel.ImChatResult(chatId, content, resultRes));
    }
}
