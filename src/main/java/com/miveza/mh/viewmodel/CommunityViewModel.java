/*
 * Posts to five /community endpoints and routes each reply through a callback tied to a LiveData.
 * The detail, reply and like callbacks receive their LiveData directly. The reply-list callback
 * receives the whole model, whose dynamicReplyData is private and read through dynamicReplyData().
 * The view report goes to NoOpCallback and feeds no LiveData here.
 */
package com.miveza.mh.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;
import com.miveza.mh.bean.BaseData;
import com.miveza.mh.bean.DataListBean;
import com.miveza.mh.bean.PostReplysBean;
import com.miveza.mh.bean.PostsBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.callback.DynamicReplyCallback;
import app.api.callback.MessageResultCallback;
import app.api.callback.NoOpCallback;
import app.api.callback.PostDetailCallback;
import app.api.callback.TwoLiveDataCallback;
import base.http.AppHttp;

/**
 * 社区：帖子详情、动态回复、回帖、点赞与浏览上报，结果放在各自的 LiveData 里。
 */
public class CommunityViewModel {
    /**
     * Private with a getter, unlike the other holders, and created at construction so observers
     * can attach before the first load.
     */
    private final MutableLiveData<List<PostReplysBean>> dynamicReplyData = new MutableLiveData<>();
    public final MutableLiveData<PostsBean> postLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> replyResultLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> likeSuccessLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> likeFailureLiveData = new MutableLiveData<>();

    public MutableLiveData<List<PostReplysBean>> dynamicReplyData() {
        return dynamicReplyData;
    }

    /** 加载帖子的一页回复 */
    public void loadDynamicReply(long postId, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("postId", postId);
        params.put("page", page);
        // The reply is parsed as DataListBean<PostReplysBean>; page is sent exactly as given, with
        // no range check.
        AppHttp.post("/community/replies", params,
                TypeToken.getParameterized(DataListBean.class, PostReplysBean.class).getType(),
                new DynamicReplyCallback(this));
    }

    /** 加载帖子详情 */
    public void loadPostDetail(long postId) {
        Map<String, Object> params = new HashMap<>();
        params.put("postId", postId);
        // Detail is parsed as BaseData<PostsBean>, and the callback gets only postLiveData.
        AppHttp.post("/community/details", params,
                TypeToken.getParameterized(BaseData.class, PostsBean.class).getType(),
                new PostDetailCallback(postLiveData));
    }

    /** 回复帖子 */
    public void replyPost(long postId, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("postId", postId);
        params.put("content", content);
        // The callback writes into replyResultLiveData, and the reply data is requested as a plain
        // Object.
        AppHttp.post("/community/reply", params, Object.class, new MessageResultCallback(replyResultLiveData));
    }

    /** 点赞帖子 */
    public void likePost(long postId) {
        Map<String, Object> params = new HashMap<>();
        params.put("postId", postId);
        // Success and failure go to separate LiveData, so observers must watch both; data is
        // requested as a String.
        AppHttp.post("/community/like", params, String.class,
                new TwoLiveDataCallback(likeSuccessLiveData, likeFailureLiveData));
    }

    /** 上报一次浏览 */
    public void reportView(long postId) {
        Map<String, Object> params = new HashMap<>();
        params.put("postId", postId);
        // NoOpCallback handles the reply, so the outcome reaches no LiveData in this model.
        AppHttp.post("/community/view", params, Object.class, new NoOpCallback());
    }
}
