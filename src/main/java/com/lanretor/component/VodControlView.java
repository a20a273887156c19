package com.lanretor.component;

import android.content.Context;
import android.widget.SeekBar;

import com.lanretor.R;

/**
 * DKPlayer's vod bar, whose seek bar can be kept from seeking.
 */
public class VodControlView extends xyz.doikki.videocontroller.component.VodControlView {

    private final SeekBar mSeekBar;
    /**
     * Seeking is allowed until enableSeekBar(false).
     */
    private boolean mSeekEnabled = true;

    public VodControlView(Context context) {
        super(context);
        mSeekBar = findViewById(R.id.seekBar);
    }

    public void enableSeekBar(boolean enabled) {
        mSeekEnabled = enabled;
        // Takes effect at once. setProgress keeps it off after that.
        mSeekBar.setEnabled(enabled);
    }

    @Override
    public void setProgress(int duration, int position) {
        super.setProgress(duration, position);
        // The bar enables its seek bar whenever it knows the duration.
        if (!mSeekEnabled) mSeekBar.setEnabled(false);
    }
}
