/*
 * Grid adapter for picked media that shows a camera icon when an item's id is 0 and a gallery icon
 * otherwise. The constructor keeps the activity, the selection limit and the shared selection list
 * in public fields. It then registers an AlbumItemClickListener built with this adapter, which can
 * reach those fields.
 */
package com.miveza.mh.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import j0kx.s3hll.bejj.kt49g.d1794638136842143536.R;

import java.util.ArrayList;
import java.util.List;

import app.album.AlbumItemClickListener;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * 相册格子：id 为 0 的条目是拍照入口，其余为媒体；点击交给 AlbumItemClickListener。
 */
public class AlbumAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    public final Activity activity;
    public final int maxSelectNum;
    public final List<LocalMedia> selectList;
    public final Lazy<RxPermissions> rxPermissions;

    public AlbumAdapter(Activity activity, int maxSelectNum, List<LocalMedia> selectList) {
        // Starts with an empty list of its own, so items must be added later through the base
        // adapter.
        super(R.layout.item_album, new ArrayList<>());
        this.activity = activity;
        this.maxSelectNum = maxSelectNum;
        this.selectList = selectList;
        // RxPermissions is created on first use, not when the adapter is built.
        this.rxPermissions = LazyKt.lazy(() -> new RxPermissions(activity));
        setOnItemClickListener(new AlbumItemClickListener(this));
    }

    @Override
    protected void convert(BaseViewHolder holder, LocalMedia item) {
        holder.setImageResource(R.id.iv_album, item.getId() == 0L
                ? android.R.drawable.ic_menu_camera : android.R.drawable.ic_menu_gallery);
    }
}
