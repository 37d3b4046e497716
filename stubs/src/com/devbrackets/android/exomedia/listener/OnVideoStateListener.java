// Stand-in for the ExoMedia player library: told when a video is ready to play.
package com.devbrackets.android.exomedia.listener;

/** Called when the VideoView's video is prepared. */
public interface OnVideoStateListener {
    void onPrepared();
}
