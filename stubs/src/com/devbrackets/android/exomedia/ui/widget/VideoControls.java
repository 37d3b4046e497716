// Stand-in for the ExoMedia player library: the player's controls overlay.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.devbrackets.android.exomedia.listener.VideoControlsVisibilityListener;

/** The controls bar of a VideoView; starts hidden and hides itself shortly after show. */
public class VideoControls extends LinearLayout {
    /** How long the controls stay up after show, in milliseconds. */
    private static final long HIDE_DELAY_MS = 2000;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    private VideoControlsVisibilityListener visibilityListener;

    public VideoControls(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void setVisibilityListener(VideoControlsVisibilityListener listener) {
        this.visibilityListener = listener;
    }

    /** Shows the controls and hides them again after HIDE_DELAY_MS. */
    public void show() {
        removeCallbacks(hideRunnable);
        setVisibility(VISIBLE);
        if (visibilityListener != null) {
            visibilityListener.onControlsShown();
        }
        postDelayed(hideRunnable, HIDE_DELAY_MS);
    }

    public void hide() {
        removeCallbacks(hideRunnable);
        setVisibility(GONE);
        if (visibilityListener != null) {
            visibilityListener.onControlsHidden();
        }
    }
}
