/*
 * MarqueeBaseAdapter calls this on every bind, with the text already chosen for the item.
 */
package com.miveza.mh.view.announceMarque;

/**
 * 绑定一个跑马灯条目：position 是列表中的位置（无限滚动，可大于数据条数），text 是该条的文字。
 */
public interface MarqueeBinder {
    void bind(int position, MarqueeViewHolder holder, String text);
}
