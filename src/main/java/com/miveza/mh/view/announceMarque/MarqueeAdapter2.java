package com.miveza.mh.view.announceMarque;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miveza.mh.bean.AnnData;

import java.util.List;

/**
 * 公告的跑马灯。条目无限循环：位置 position 显示第 position % 条数 条。
 */
public class MarqueeAdapter2 extends RecyclerView.Adapter<MarqueeViewHolder> {
    private final List<AnnData> list;
    private final int layoutId;
    private final MarqueeBinder binder;

    public MarqueeAdapter2(List<AnnData> list, int layoutId, MarqueeBinder binder) {
        this.list = list;
        this.layoutId = layoutId;
        this.binder = binder;
    }

    @NonNull
    @Override
    public MarqueeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MarqueeViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MarqueeViewHolder holder, int position) {
        binder.bind(position, holder, list.get(position % list.size()).getContent());
    }

    @Override
    public int getItemCount() {
        return list == null || list.isEmpty() ? 0 : Integer.MAX_VALUE;
    }
}
