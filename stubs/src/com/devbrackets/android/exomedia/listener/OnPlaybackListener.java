// Stand-in for the ExoMedia player library: told when playback reaches the end.
package com.devbrackets.android.exomedia.listener;

/** Called when the VideoView's video has played to the end. */
public interface OnPlaybackListener {
    void onCompletion();
}
