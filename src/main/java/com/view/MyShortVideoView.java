/*
 * Runs a vertical feed in which every row is as tall as the list and only one VideoView exists.
 * The adapter builds rows of a thumb and a title, and the current row gets the player inserted
 * between the two. setData resets the feed to row 0 and plays it. When a scroll comes to rest,
 * onScrollIdle snaps to the row that fills most of the screen and plays it if the row changed.
 * mCurrentPosition is shared by the adapter and play, so a recycled row gains or loses the player
 * as it is bound. The caller's scroll listener hears every scroll state after the snap logic runs.
 */
package com.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanretor.R;
import com.shortvideo.SmallVideoBean;
import com.videoplayer.player.VideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list of full-height pages, each with its thumb and title. The page that the list
 * comes to rest on plays in the one shared video view.
 */
public class MyShortVideoView extends FrameLayout {

    public interface OnScrollListener {
        void onScrollStateChanged(int state);
    }

    private final ListView mListView;
    private final VideoView mVideoView;
    private final ImageView mBackView;
    private final List<SmallVideoBean> mData = new ArrayList<>();
    /**
     * Stays -1 until play sets it, so no row matches before data arrives.
     */
    private int mCurrentPosition = -1;
    private OnScrollListener mOnScrollListener = state -> {
    };

    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the row the list recycles, which keeps the thumb at child 0 and the title as
            // the last child.
            FrameLayout page = (FrameLayout) convertView;
            if (page == null) {
                page = new FrameLayout(getContext());
                ImageView thumb = new ImageView(getContext());
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page.addView(thumb);
                TextView title = new TextView(getContext());
                title.setTextColor(Color.WHITE);
                page.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM));
            }
            // Each row takes the list's current height, so one row fills the list.
            page.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, parent.getHeight()));
            SmallVideoBean bean = mData.get(position);
            Glide.with(getContext()).load(bean.thumb).into((ImageView) page.getChildAt(0));
            // The title is always the page's last view, above the video view when it is there.
            ((TextView) page.getChildAt(page.getChildCount() - 1)).setText(bean.title);
            // A recycled row that held the player loses it unless the row is at the current
            // position, so the player is only ever in one row.
            if (position == mCurrentPosition) {
                attach(page);
            } else if (mVideoView.getParent() == page) {
                page.removeView(mVideoView);
            }
            return page;
        }
    };

    public MyShortVideoView(Context context) {
        super(context);
        mVideoView = new VideoView(context);
        mVideoView.initVideoController(context);
        mListView = new ListView(context);
        mListView.setDivider(null);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) onScrollIdle();
                mOnScrollListener.onScrollStateChanged(scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        addView(mListView);
        mBackView = new ImageView(context);
        mBackView.setImageResource(R.drawable.dkplayer_ic_action_arrow_back);
        int size = getResources().getDimensionPixelSize(R.dimen.dkplayer_controller_height);
        addView(mBackView, new LayoutParams(size, size));
    }

    public void setData(List<SmallVideoBean> data) {
        mData.clear();
        mData.addAll(data);
        mAdapter.notifyDataSetChanged();
        // Scrolls back to the top before playing, so row 0 is on screen when play looks for its
        // view.
        mListView.setSelection(0);
        play(0);
    }

    /** Snaps to the page that shows the most, and plays it if it is another. */
    private void onScrollIdle() {
        View first = mListView.getChildAt(0);
        if (first == null) return;
        int position = mListView.getFirstVisiblePosition();
        // Rounds to the nearer row. With 1000-pixel rows and the first row's top at -600, more
        // than half of that row is off screen, so the next row is chosen; at -400 the first row
        // stays.
        if (-first.getTop() > first.getHeight() / 2) position++;
        mListView.setSelection(position);
        // Settling back on the same row keeps the current playback running.
        if (position != mCurrentPosition) play(position);
    }

    private void play(int position) {
        mCurrentPosition = position;
        // Releases the old playback before the view moves and gets the new url.
        mVideoView.release();
        // Child indexes count from the first visible row. A row that is off screen gives null, and
        // the adapter attaches the player when it binds that row.
        View page = mListView.getChildAt(position - mListView.getFirstVisiblePosition());
        if (page != null) attach((ViewGroup) page);
        mVideoView.setUrl(mData.get(position).url);
        mVideoView.start();
    }

    private void attach(ViewGroup page) {
        ViewParent parent = mVideoView.getParent();
        // Already in this row, so nothing needs to move.
        if (parent == page) return;
        // A view can have only one parent, so the player leaves its previous row first.
        if (parent != null) ((ViewGroup) parent).removeView(mVideoView);
        // Index 1 puts the player above the thumb and below the title, which stays the last child.
        page.addView(mVideoView, 1);
    }

    public VideoView getVideoView() {
        return mVideoView;
    }

    public ImageView getBackView() {
        return mBackView;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }
}
