/*
 * Turns a permission result into an action: on grant it opens the camera from the adapter's
 * activity, otherwise it shows an error toast.
 */
package app.album

import com.lorretec.lv.base.utils.ToastUtils
import com.miveza.mh.adapter.AlbumAdapter
import io.reactivex.functions.Consumer
import org.dsq.library.util.AlbumHelp

/**
 * 拍照入口的权限结果：授予时打开相机，否则提示需要权限。
 */
class AlbumPermissionConsumer(private val adapter: AlbumAdapter) : Consumer<Boolean> {
    override fun accept(granted: Boolean) {
        if (granted) {
            AlbumHelp.openCamera(adapter.activity)
        } else {
            ToastUtils.getInstance().showWrong("需要相机和存储权限才能拍照")
        }
    }
}
