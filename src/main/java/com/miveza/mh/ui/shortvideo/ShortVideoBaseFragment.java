/*
 * Drives a paged short-video list. onCreateView wires the binding, adapter, click handler and
 * refresh listener; onViewCreated loads a page; each successful load moves page forward.
 * Subclasses supply the list path, buy callback, skip timer and refresh listener, so the hot and
 * follow screens differ only in those. A click records the position and, based on the item's
 * reasonType, either restarts the skip countdown or shows a loading dialog and posts a purchase.
 * onDestroyView releases the timer and binding, and network replies check the binding because they
 * can arrive after that.
 */
package com.miveza.mh.ui.shortvideo;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.lorretec.lv.base.bean.CanWatchBean;
import com.lorretec.lv.base.bean.VideoBean;
import com.lorretec.lv.base.http.BaseRes;
import com.lzy.okgo.model.Response;
import com.miveza.mh.adapter.VideoAdapter;
import com.miveza.mh.bean.DataListBean;
import com.miveza.mh.databinding.FragmentShortVideoHotBinding;
import com.miveza.mh.view.CustomDialog;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import j0kx.s3hll.bejj.kt49g.d1794638136842143536.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import base.http.AppHttp;
import base.http.callback.HttpCallback;

/**
 * 短视频列表页的公共部分：分页加载到 videoAdapter，下拉刷新重新加载第 1 页，点击可看的视频开始播放（先走跳过倒计时），
 * 点击需购买的视频发起购买。
 */
public abstract class ShortVideoBaseFragment extends Fragment {
    /** 跳过倒计时的时长 */
    public static final long SKIP_MILLIS = 5000L;

    /**
     * Null before onCreateView and after onDestroyView, so code that runs in network replies must
     * check it first.
     */
    public FragmentShortVideoHotBinding binding;
    public final VideoAdapter videoAdapter = new VideoAdapter();
    public Dialog loadingDialog;
    /**
     * unlockVideo cancels any running timer before it assigns a new one, and onDestroyView cancels
     * and clears it.
     */
    public CountDownTimer countDownTimer;
    /**
     * Reset to false each time unlockVideo starts a new countdown.
     */
    public boolean canSkip;
    /** 下一次 loadData 加载的页 */
    public int page = 1;
    /** 当前播放或购买的条目位置 */
    public int position;

    /** 列表接口的路径 */
    protected abstract String listPath();

    /**
     * Builds the callback that receives the purchase reply for the video that buyVideo posts.
     */
    protected abstract HttpCallback<?> newBuyCallback(VideoBean video);

    /**
     * Called on every play; unlockVideo starts whatever timer this returns.
     */
    protected abstract CountDownTimer newSkipTimer();

    /** 下拉刷新的监听 */
    protected abstract OnRefreshListener newRefreshListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching; the returned root becomes the fragment's view.
        binding = FragmentShortVideoHotBinding.inflate(inflater, container);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(videoAdapter);
        // Every click goes through playVideo with the clicked adapter position, whether the item
        // plays or must be bought.
        videoAdapter.setOnItemClickListener((adapter, view, itemPosition) -> playVideo(itemPosition));
        binding.refreshLayout.setOnRefreshListener(newRefreshListener());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // page and videoAdapter are fields that outlive the view. A recreated view therefore
        // requests the current page and appends it to the retained list instead of reloading page
        // 1.
        loadData();
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown before the binding is dropped, so no timer keeps running for a
        // destroyed view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        binding = null;
        super.onDestroyView();
    }

    /** 加载第 page 页：第 1 页替换列表，之后的页追加 */
    public void loadData() {
        // Captures the page at request time. The branch and the next page then follow the page
        // that was actually requested, even if page changes before the reply arrives.
        final int requested = page;
        Map<String, Object> params = new HashMap<>();
        params.put("page", requested);
        AppHttp.post(listPath(), params, TypeToken.getParameterized(DataListBean.class, VideoBean.class).getType(),
                new HttpCallback<BaseRes<DataListBean<VideoBean>>>("loadData") {
                    @Override
                    public void onLvSuccess(BaseRes<DataListBean<VideoBean>> res) {
                        // Runs before any check, so the refresh spinner stops even when the reply
                        // is rejected below.
                        finishRefresh();
                        // A code other than 200 or a missing list leaves both the adapter and page
                        // unchanged.
                        if (res.getCode() != 200 || res.getData() == null || res.getData().getData() == null) {
                            return;
                        }
                        List<VideoBean> list = res.getData().getData();
                        // Example: a request for page 1 replaces the list and sets page to 2; the
                        // next call requests page 2, appends, and sets page to 3.
                        if (requested == 1) {
                            videoAdapter.setList(list);
                        } else {
                            videoAdapter.addData(list);
                        }
                        // Advanced only after a usable reply, so after an error or a rejected
                        // reply the next loadData repeats the same page.
                        page = requested + 1;
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                        // Stops the spinner on failure as well, after the base error handling.
                        finishRefresh();
                    }
                });
    }

    /** 结束下拉刷新的动画（视图已销毁时不做） */
    private void finishRefresh() {
        // A reply can arrive after onDestroyView has cleared binding.
        if (binding != null) {
            binding.refreshLayout.finishRefresh();
        }
    }

    /** 点击条目：需购买的发起购买，其余开始播放 */
    public void playVideo(int itemPosition) {
        // Recorded before branching, so position holds the tapped item for both purchase and
        // playback.
        position = itemPosition;
        VideoBean video = videoAdapter.getItem(itemPosition);
        // Any non-zero reasonType leads to purchase; only zero starts playback.
        if (video.getReasonType() != 0) {
            buyVideo(video);
        } else {
            unlockVideo(video);
        }
    }

    /** 开始播放已可观看的视频：重新开始跳过倒计时 */
    public void unlockVideo(VideoBean video) {
        // Cancels an earlier countdown so repeated taps do not leave two timers running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Skipping is disabled again before the new countdown starts.
        canSkip = false;
        countDownTimer = newSkipTimer();
        countDownTimer.start();
    }

    /** 购买视频，等待时显示加载框 */
    public void buyVideo(VideoBean video) {
        // Each purchase builds a new dialog and overwrites loadingDialog, so only the latest one
        // stays reachable from the fragment.
        loadingDialog = new CustomDialog(getActivity(), R.style.custom_dialog_style);
        loadingDialog.setContentView(new ProgressBar(getActivity()));
        loadingDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("videoId", video.getId());
        // The reply is parsed as CanWatchBean and handed to the subclass's callback for this
        // video.
        AppHttp.post("/video/buy", params, CanWatchBean.class, newBuyCallback(video));
    }
}
