/*
 * Posts the credential under the key "credential" to /user/recover. RecoverAccountCallback
 * receives this model and the tag "recoverAccount", and the reply data is requested as a plain
 * Object.
 */
package com.miveza.mh.ui.mine.model;

import androidx.lifecycle.MutableLiveData;

import com.lorretec.lv.base.http.BaseRes;

import java.util.HashMap;
import java.util.Map;

import app.mine.callback.RecoverAccountCallback;
import base.http.AppHttp;

/**
 * 找回账号；回复原样放进 recoverAccountLiveData。
 */
public class RecoverAccountModel {
    public final MutableLiveData<BaseRes> recoverAccountLiveData = new MutableLiveData<>();

    public void recoverAccount(String credential) {
        Map<String, Object> params = new HashMap<>();
        params.put("credential", credential);
        AppHttp.post("/user/recover", params, Object.class, new RecoverAccountCallback(this, "recoverAccount"));
    }
}
