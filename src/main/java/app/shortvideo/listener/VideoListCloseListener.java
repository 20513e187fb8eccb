/*
 * Closes VideoListActivity when the view this listener is attached to is clicked, by calling
 * finish on the activity held since construction.
 */
package app.shortvideo.listener;

import android.view.View;

import com.miveza.mh.ui.shortvideo.VideoListActivity;

public final class VideoListCloseListener implements View.OnClickListener {
    public final VideoListActivity activity;

    public VideoListCloseListener(VideoListActivity videoListActivity) {
        this.activity = videoListActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
