/*
 * Handles the reply to buying a video in ShortVideoHotFragment. The loading dialog is dismissed
 * first, then the code decides what follows. On 200 with canWatch true, the item at the fragment's
 * position gets reasonType 0, its row is refreshed and the video is unlocked. Code 1019 opens
 * WalletActivity, and other codes show the server message.
 */
package app.shortvideo.listener;

import android.content.Intent;

import com.lorretec.lv.base.bean.CanWatchBean;
import com.lorretec.lv.base.bean.VideoBean;
import com.lorretec.lv.base.http.BaseRes;
import com.lorretec.lv.base.utils.ToastUtils;
import com.miveza.mh.ui.mine.activity.WalletActivity;
import com.miveza.mh.ui.shortvideo.ShortVideoHotFragment;

import base.http.callback.HttpCallback;

public class HotBuyCallback extends HttpCallback {

    public final VideoBean video;
    public final ShortVideoHotFragment fragment;

    public HotBuyCallback(ShortVideoHotFragment fragment, String tag, VideoBean video) {
        super(tag);
        this.fragment = fragment;
        this.video = video;
    }

    @Override
    public void onLvSuccess(Object result) {
        BaseRes data = (BaseRes) result;
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
        if (data.getCode() == 200) {
            boolean canWatch = ((CanWatchBean) data.getData()).getCanWatch();
            // If canWatch is false on a 200 reply, nothing else happens.
            if (canWatch) {
                ToastUtils.getInstance().showCorrect("购买成功");
                fragment.videoAdapter.getItem(fragment.position).setReasonType(0);
                // The "payload" argument asks for a partial rebind of this row only.
                fragment.videoAdapter.notifyItemChanged(fragment.position, "payload");
                fragment.unlockVideo(video);

            }

        } else if (data.getCode() == 1019) {
            // not enough gold: open the wallet
            ToastUtils.getInstance().showGold();
            fragment.startActivity(new Intent(fragment.getActivity(), WalletActivity.class));
        } else {
            ToastUtils.getInstance().showWrong(data.getMsg());
        }
    }
}
