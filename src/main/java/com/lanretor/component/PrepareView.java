/*
 * Adds a back arrow to DKPlayer's loading view. The arrow is a square with sides equal to the
 * controller height, stays hidden until showBack is called, and on a tap calls the back listener
 * given to the constructor.
 */
package com.lanretor.component;

import android.content.Context;
import android.widget.ImageView;

import com.lanretor.R;
import com.videoplayer.player.VideoView;

/**
 * DKPlayer's loading view, with a back button that {@link #showBack()} shows.
 */
public class PrepareView extends xyz.doikki.videocontroller.component.PrepareView {

    private final ImageView mBack;

    public PrepareView(Context context, VideoView.OnClickBackListener onClickBackListener) {
        super(context);
        mBack = new ImageView(context);
        mBack.setImageResource(R.drawable.dkplayer_ic_action_arrow_back);
        mBack.setVisibility(GONE);
        mBack.setOnClickListener(view -> onClickBackListener.onClickBack());
        int size = getResources().getDimensionPixelSize(R.dimen.dkplayer_controller_height);
        // Added after the superclass's own children, so it is drawn above them.
        addView(mBack, new LayoutParams(size, size));
    }

    public ImageView getmThumb() {
        // Looks the thumb up by id on each call instead of keeping it in a field.
        return findViewById(R.id.thumb);
    }

    public void showBack() {
        mBack.setVisibility(VISIBLE);
    }
}
