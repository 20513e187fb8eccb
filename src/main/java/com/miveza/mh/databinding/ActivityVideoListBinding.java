/*
 * Inflates the activity_video_list layout and keeps its root and the close and skip views, so
 * VideoListActivity can use them without repeated lookups. The private constructor leaves the
 * static inflate as the only way to build an instance.
 */
package com.miveza.mh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import j0kx.s3hll.bejj.kt49g.d1794638136842143536.R;

/**
 * activity_video_list 的视图绑定。
 */
public final class ActivityVideoListBinding {
    private final View rootView;
    public final ImageView closeView;
    public final TextView skipView;

    private ActivityVideoListBinding(View rootView, ImageView closeView, TextView skipView) {
        this.rootView = rootView;
        this.closeView = closeView;
        this.skipView = skipView;
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityVideoListBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, because the caller hands the root to
        // setContentView.
        View root = inflater.inflate(R.layout.activity_video_list, null, false);
        return new ActivityVideoListBinding(root,
                root.findViewById(R.id.closeView), root.findViewById(R.id.skipView));
    }
}
