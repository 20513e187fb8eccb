/*
 * Inflates fragment_short_video_hot and holds its root, refresh layout, list and skip view for the
 * short-video fragments. Each child is looked up by id once, inside the static inflate, which is
 * the only way to build an instance. ShortVideoBaseFragment keeps the binding from onCreateView
 * until onDestroyView.
 */
package com.miveza.mh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import j0kx.s3hll.bejj.kt49g.d1794638136842143536.R;

/**
 * fragment_short_video_hot 的视图绑定（两个短视频页共用）。
 */
public final class FragmentShortVideoHotBinding {
    private final View rootView;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final TextView skipView;

    private FragmentShortVideoHotBinding(View rootView, SmartRefreshLayout refreshLayout, RecyclerView recyclerView,
            TextView skipView) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.skipView = skipView;
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentShortVideoHotBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Passes the parent only for layout parameters and does not attach, because the framework
        // attaches the view that a fragment returns.
        View root = inflater.inflate(R.layout.fragment_short_video_hot, parent, false);
        return new FragmentShortVideoHotBinding(root, root.findViewById(R.id.refreshLayout),
                root.findViewById(R.id.recyclerView), root.findViewById(R.id.skipView));
    }
}
