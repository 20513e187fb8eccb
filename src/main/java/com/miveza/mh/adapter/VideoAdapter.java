/*
 * Binds each VideoBean row to its title and a lock label, starting from an empty list.
 */
package com.miveza.mh.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorretec.lv.base.bean.VideoBean;

import j0kx.s3hll.bejj.kt49g.d1794638136842143536.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 短视频列表：标题与是否需要购买。
 */
public class VideoAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {
    public VideoAdapter() {
        super(R.layout.item_video, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        // A reasonType of 0 clears the label. Any other value, for example 2, shows the purchase
        // text.
        holder.setText(R.id.tv_lock, item.getReasonType() == 0 ? "" : "需购买");
    }

    /** 局部刷新（如购买后）同样重绑整行 */
    @Override
    protected void convert(BaseViewHolder holder, VideoBean item, List<?> payloads) {
        convert(holder, item);
    }
}
