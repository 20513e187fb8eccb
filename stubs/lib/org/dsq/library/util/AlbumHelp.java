// Stand-in for org.dsq.library.util.AlbumHelp (an album/camera helper not served by Maven Central).
// Instead of its picker screens it starts the system pick / capture intents with the given options.
package org.dsq.library.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 相册与拍照入口。
 */
public final class AlbumHelp {
    public static final String EXTRA_MAX_SELECT_NUM = "maxSelectNum";
    public static final String EXTRA_SELECTED_COUNT = "selectedCount";
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_SHOW_CAMERA = "showCamera";
    public static final String EXTRA_CROP = "crop";
    public static final String EXTRA_POSITION = "position";

    private AlbumHelp() {
    }

    /**
     * 打开相册，从 position 处开始浏览。
     */
    public static void openAlbum(Activity activity, int maxSelectNum, List<LocalMedia> selectList,
                                 int mode, boolean showCamera, boolean crop, int position) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.putExtra(EXTRA_MAX_SELECT_NUM, maxSelectNum);
        intent.putExtra(EXTRA_SELECTED_COUNT, selectList == null ? 0 : selectList.size());
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
        intent.putExtra(EXTRA_CROP, crop);
        intent.putExtra(EXTRA_POSITION, position);
        activity.startActivity(intent);
    }

    /**
     * 打开相机拍照。
     */
    public static void openCamera(Activity activity) {
        activity.startActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }
}
