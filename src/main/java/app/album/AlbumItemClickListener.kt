/*
 * Routes taps in the album grid. An item whose media id is 0 asks for storage and camera
 * permissions and passes the result to AlbumPermissionConsumer. Any other item opens the album
 * viewer at the tapped position with the adapter's current selection.
 */
package app.album

import android.Manifest
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.miveza.mh.adapter.AlbumAdapter
import com.luck.picture.lib.entity.LocalMedia
import io.reactivex.internal.functions.Functions
import org.dsq.library.util.AlbumHelp

class AlbumItemClickListener(
    private val adapter: AlbumAdapter
): OnItemClickListener {
    override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val data = baseAdapter.data[position] as LocalMedia
        if (data.id == 0L) { //拍照
            // Errors from the permission stream go to RxJava's missing-error handler, not to the
            // consumer.
            adapter.rxPermissions.value.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(
                AlbumPermissionConsumer(adapter), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()
            )
        } else {
            AlbumHelp.openAlbum(adapter.activity, adapter.maxSelectNum, adapter.selectList, 0, true, false, position)
        }
    }
}
