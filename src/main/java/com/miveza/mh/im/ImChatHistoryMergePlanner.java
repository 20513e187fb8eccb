/*
 * Serves only as a namespace: the private constructor blocks instances, and MergeItem carries an
 * untyped payload that callers must cast.
 */
package com.miveza.mh.im;

/**
 * 合并本地与服务端聊天记录时的条目。
 */
public final class ImChatHistoryMergePlanner {
    private ImChatHistoryMergePlanner() {
    }

    /** 一条待合并的记录及其载荷 */
    public static final class MergeItem {
        public final Object payload;

        public MergeItem(Object payload) {
            this.payload = payload;
        }
    }
}
