/*
 * Wraps one marquee row and looks up its text view by id on each call, without caching.
 */
package com.miveza.mh.view.announceMarque;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 跑马灯条目的 holder。
 */
public class MarqueeViewHolder extends RecyclerView.ViewHolder {
    public MarqueeViewHolder(View itemView) {
        super(itemView);
    }

    /** 条目里 id 为 viewId 的文字控件（也可以是条目本身） */
    public TextView getMarquee(int viewId) {
        // A missing id returns null, and setText then throws NullPointerException.
        return itemView.findViewById(viewId);
    }

    public void setText(int viewId, CharSequence text) {
        getMarquee(viewId).setText(text);
    }
}
