/*
 * Backs one-to-one chat by posting to three /im endpoints. Each call gets a callback that receives
 * this model, a tag and the request arguments, so a reply can be tied to the call that made it.
 * Raw replies and string-normalized results are kept in separate holders. resultOf does the
 * normalizing, so a normalized result always has string or null data.
 */
package com.miveza.mh.ui.mine.model;

import androidx.lifecycle.MutableLiveData;

import com.lorretec.lv.base.http.BaseRes;

import java.util.HashMap;
import java.util.Map;

import app.mine.callback.ImChatResultCallback;
import app.mine.callback.ImSendCheckCallback;
import app.mine.callback.ImUserIdCallback;
import base.http.AppHttp;

/**
 * 私聊：查询对方的 IM 用户 id、发送前检查、发送消息。原始回复与归一后的结果
 * （code、msg 与字符串 data）分别放在各自的 LiveData 里；回调按需创建可为 null 的那些。
 */
public class ImChatModel {
    /**
     * The six public holders start as null, unlike the two final private ones, so readers must
     * check them before observing.
     */
    public MutableLiveData<BaseRes> chatResponse;
    public MutableLiveData<BaseRes> sendCheckResponse;
    public MutableLiveData<BaseRes<String>> sendCheckResult;
    public MutableLiveData<BaseRes> userIdResponse;
    public MutableLiveData<BaseRes<String>> userIdResult;
    public MutableLiveData<ImIdResult> imChatLiveData;
    /**
     * Created eagerly and final, so chatLiveData() can be observed before the first send.
     */
    private final MutableLiveData<ImChatResult> chatLiveData = new MutableLiveData<>();
    private final MutableLiveData<ImSendCheckResult> sendCheckLiveData = new MutableLiveData<>();

    public MutableLiveData<ImChatResult> chatLiveData() {
        return chatLiveData;
    }

    public MutableLiveData<ImSendCheckResult> sendCheckLiveData() {
        return sendCheckLiveData;
    }

    /** 查询业务用户 userId 对应的 IM 用户 id */
    public void loadImUserId(String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // The callback also gets userId, which matches the userId field of ImIdResult.
        AppHttp.post("/im/userId", params, Object.class, new ImUserIdCallback(this, "imUserId", userId));
    }

    /** 发送前检查能否给 chatId 发 content */
    public void sendCheck(long chatId, String content) {
        // Send-check and send build identical parameters through chatParams; the callback also
        // gets chatId and content.
        AppHttp.post("/im/sendCheck", chatParams(chatId, content), Object.class,
                new ImSendCheckCallback(this, "imSendCheck", chatId, content));
    }

    /** 发送 content 给 chatId */
    public void chat(long chatId, String content) {
        AppHttp.post("/im/chat", chatParams(chatId, content), Object.class,
                new ImChatResultCallback(this, "imChat", chatId, content));
    }

    private static Map<String, Object> chatParams(long chatId, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("chatId", chatId);
        params.put("content", content);
        return params;
    }

    /**
     * resultOf uses this factory for both the null case and the normal case.
     */
    public static BaseRes<String> result(int code, String msg, String data) {
        return new BaseRes<>(code, msg, data);
    }

    /** 把回复归一为字符串 data 的结果；null 回复为 500 */
    public static BaseRes<String> resultOf(BaseRes response) {
        // Returning a result object here means resultOf never gives callers null; the msg is
        // "response is empty".
        if (response == null) {
            return result(500, "response is empty", null);
        }
        Object value = response.getData();
        // Code and msg pass through unchanged. data becomes text through String.valueOf, but null
        // stays null rather than becoming the text "null". Example: an Integer 42 gives "42".
        return result(response.getCode(), response.getMsg(), value == null ? null : String.valueOf(value));
    }

    /**
     * True for null, empty or whitespace-only text, because trim strips leading and trailing
     * characters up to U+0020; " a " is not blank.
     */
    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** 发送结果，带上 chatId 与内容 */
    public static final class ImChatResult {
        public final long chatId;
        public final String content;
        public final BaseRes<String> result;

        public ImChatResult(long chatId, String content, BaseRes<String> result) {
            this.chatId = chatId;
            this.content = content;
            this.result = result;
        }
    }

    /** 发送前检查的结果，带上 chatId 与内容 */
    public static final class ImSendCheckResult {
        public final long chatId;
        public final String content;
        public final BaseRes<String> result;

        public ImSendCheckResult(long chatId, String content, BaseRes<String> result) {
            this.chatId = chatId;
            this.content = content;
            this.result = result;
        }
    }

    /** IM 用户 id 的查询结果，带上查询的 userId */
    public static final class ImIdResult {
        public final String userId;
        public final BaseRes<String> result;

        public ImIdResult(String userId, BaseRes<String> result) {
            this.userId = userId;
            this.result = result;
        }
    }
}
