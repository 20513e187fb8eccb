/*
 * Feeds a RecyclerView with a looping marquee. Subclasses only choose an item's text, while the
 * caller supplies the row layout and a MarqueeBinder that puts the text into the row.
 */
package com.miveza.mh.view.announceMarque;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 跑马灯 adapter 的公共部分。条目无限循环：位置 position 显示第 position % 条数 条的文字。
 */
public abstract class MarqueeBaseAdapter<T> extends RecyclerView.Adapter<MarqueeViewHolder> {
    private final List<T> list;
    private final int layoutId;
    private final MarqueeBinder binder;

    protected MarqueeBaseAdapter(List<T> list, int layoutId, MarqueeBinder binder) {
        this.list = list;
        this.layoutId = layoutId;
        this.binder = binder;
    }

    /** 条目显示的文字 */
    protected abstract String textOf(T item);

    @NonNull
    @Override
    public MarqueeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MarqueeViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MarqueeViewHolder holder, int position) {
        // Example: with 3 items, position 7 shows item 1, since 7 % 3 is 1. The unreduced position
        // still goes to the binder.
        binder.bind(position, holder, textOf(list.get(position % list.size())));
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports 0 items, so no bind ever runs position % 0.
        return list == null || list.isEmpty() ? 0 : Integer.MAX_VALUE;
    }
}
