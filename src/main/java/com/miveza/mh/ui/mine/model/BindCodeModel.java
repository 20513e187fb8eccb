/*
 * Sends the code as the single parameter "code" to /user/bindCode. BindCodeCallback receives this
 * model and the tag "bindCode", and the reply data is requested as a plain Object.
 */
package com.miveza.mh.ui.mine.model;

import androidx.lifecycle.MutableLiveData;

import com.lorretec.lv.base.http.BaseRes;

import java.util.HashMap;
import java.util.Map;

import app.mine.callback.BindCodeCallback;
import base.http.AppHttp;

/**
 * 绑定邀请码；成功与失败的回复都放进 bindCodeLiveData。
 */
public class BindCodeModel {
    public final MutableLiveData<BaseRes> bindCodeLiveData = new MutableLiveData<>();

    public void bindCode(String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        AppHttp.post("/user/bindCode", params, Object.class, new BindCodeCallback(this, "bindCode"));
    }
}
