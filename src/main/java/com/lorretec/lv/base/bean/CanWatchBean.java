/*
 * Carries a single canWatch flag, exposed read-only through getCanWatch.
 */
package com.lorretec.lv.base.bean;

/**
 * 购买视频的结果：能否观看。
 */
public class CanWatchBean {
    private boolean canWatch;

    public boolean getCanWatch() {
        return canWatch;
    }
}
