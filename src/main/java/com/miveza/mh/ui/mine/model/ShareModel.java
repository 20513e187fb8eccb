/*
 * Requests share details from /user/share with an empty parameter map. ShareCallback receives this
 * model, the tag "share" and the Context passed to loadShare.
 */
package com.miveza.mh.ui.mine.model;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.lorretec.lv.base.http.BaseRes;

import java.util.HashMap;

import app.mine.callback.ShareCallback;
import base.http.AppHttp;

/**
 * 分享信息；回复原样放进 shareLiveData。
 */
public class ShareModel {
    public final MutableLiveData<BaseRes> shareLiveData = new MutableLiveData<>();

    public void loadShare(Context context) {
        AppHttp.post("/user/share", new HashMap<String, Object>(), Object.class,
                new ShareCallback(this, "share", context));
    }
}
