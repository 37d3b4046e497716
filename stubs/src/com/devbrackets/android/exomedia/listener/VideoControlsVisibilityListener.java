// Stand-in for the ExoMedia player library: told when the player controls show or hide.
package com.devbrackets.android.exomedia.listener;

/** Called when the VideoControls are shown or hidden. */
public interface VideoControlsVisibilityListener {
    void onControlsShown();

    void onControlsHidden();
}
