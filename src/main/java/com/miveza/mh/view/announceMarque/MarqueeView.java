/*
 * Horizontal RecyclerView that scrolls itself continuously as a marquee. A self-rescheduling
 * Handler message moves the content by 2 pixels every 20 ms. Each of the three adapter setters
 * restarts that loop and installs an adapter for recent-hot items, announcement text or ad
 * banners, binding each item's text through one shared SpannableStringBuilder. Taps on recent-hot
 * and ad items go to the MarqueeClickListener registered with setOnMarqueeClickListener. Detaching
 * from the window stops the loop, and reattaching restarts it if an adapter is set.
 */
package com.miveza.mh.view.announceMarque;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretec.lv.base.bean.ad.AdBaseInfoBean;
import com.miveza.mh.bean.AnnData;
import com.miveza.mh.bean.RecentHot;

import j0kx.s3hll.bejj.kt49g.d1794638136842143536.R;

import java.util.List;

public class MarqueeView extends RecyclerView implements Handler.Callback {
    public static final int HANDLER_WHAT_LIVE_MARQUEE_SCROLL = 10003;
    private final String TAG = MarqueeView.class.getSimpleName();
    //跑马灯滚动
    private final Handler marqueeHandler = new Handler(this);
    /**
     * One builder is reused for every bind, so each bind clears both its text and its spans before
     * appending.
     */
    private final SpannableStringBuilder marqueeSpannable = new SpannableStringBuilder();

    public MarqueeView(@NonNull Context context) {
        this(context, null);
    }

    public MarqueeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Each handled scroll message posts the next one, so a single message keeps the loop
        // running until the queue is cleared.
        if (msg.what == HANDLER_WHAT_LIVE_MARQUEE_SCROLL) {
            scrollBy(2, 2);

            //每20毫秒滚动一次
            marqueeHandler.sendEmptyMessageDelayed(HANDLER_WHAT_LIVE_MARQUEE_SCROLL, 20);
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }

    // Scrolling stops while the view is off the window and starts again when it is attached.
    @Override
    protected void onDetachedFromWindow() {
        marqueeHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With no adapter there is nothing to scroll, so the loop restarts here only after an
        // adapter setter has run.
        if (getAdapter() != null) {
            marqueeHandler.removeCallbacksAndMessages(null);
            marqueeHandler.sendEmptyMessageDelayed(HANDLER_WHAT_LIVE_MARQUEE_SCROLL, 20);
        }
    }

    //设置跑马灯Adapter_1
    public void setMarqueeAdapter(List<RecentHot> list) {
        // Clearing pending messages before posting keeps a single scroll loop; two loops would
        // each add 2 pixels per tick and double the speed.
        marqueeHandler.removeCallbacksAndMessages(null);
        marqueeHandler.sendEmptyMessageDelayed(HANDLER_WHAT_LIVE_MARQUEE_SCROLL, 20);
        MarqueeAdapter marqueeAdapter = new MarqueeAdapter(list, R.layout.item_marquee, (position, holder, data) -> {
            marqueeSpannable.clear();
            marqueeSpannable.clearSpans();
            // Recent-hot items are shown with a leading #, and a tap passes the bound value to the
            // listener.
            marqueeSpannable.append("#" + data);
            holder.setText(R.id.marqueeTextView, marqueeSpannable);
            holder.getMarquee(R.id.marqueeTextView).setOnClickListener(v -> {
                marqueeClickListener.marqueeClickListener(data);
            });
        });
        setAdapter(marqueeAdapter);
    }

    //设置跑马灯Adapter_2
    public void setMarqueeChatAdapter(List<AnnData> list) {
        marqueeHandler.removeCallbacksAndMessages(null);
        marqueeHandler.sendEmptyMessageDelayed(HANDLER_WHAT_LIVE_MARQUEE_SCROLL, 20);
        // Announcement items get no click handler, so taps on them reach no listener.
        MarqueeAdapter2 marqueeAdapter = new MarqueeAdapter2(list, R.layout.item_marquee, (position, holder, text) -> {
            marqueeSpannable.clear();
            marqueeSpannable.clearSpans();
            marqueeSpannable.append(text);
            holder.setText(R.id.marqueeTextView, marqueeSpannable);
        });
        setAdapter(marqueeAdapter);
    }

    /**
     * Read when a tap happens rather than when the adapter is built, so it may be set after an
     * adapter setter as long as that comes before the first tap.
     */
    private MarqueeClickListener marqueeClickListener;

    public void setOnMarqueeClickListener(MarqueeClickListener marqueeClickListener) {
        this.marqueeClickListener = marqueeClickListener;
    }


    //广场的滚动消息广告
    public void setSquareMarqueeAdapter(List<AdBaseInfoBean> bannerList) {
        marqueeHandler.removeCallbacksAndMessages(null);
        marqueeHandler.sendEmptyMessageDelayed(HANDLER_WHAT_LIVE_MARQUEE_SCROLL, 20);
        MarqueeAdapter3 marqueeAdapter = new MarqueeAdapter3(bannerList, R.layout.item_marquee, (position, holder, data) -> {
            marqueeSpannable.clear();
            marqueeSpannable.clearSpans();
            marqueeSpannable.append(data);
            holder.setText(R.id.marqueeTextView, marqueeSpannable);
            holder.getMarquee(R.id.marqueeTextView).setOnClickListener(v -> {
                // The bound position is mapped into the banner list by modulo; for example,
                // position 7 in a 3-item list opens index 1.
                marqueeClickListener.onAdClick(bannerList.get(position % bannerList.size()));
            });
        });
        setAdapter(marqueeAdapter);
    }
}
