// Stand-in for the ExoMedia player library: a video view with a preview image and controls.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.devbrackets.android.exomedia.listener.OnPlaybackListener;
import com.devbrackets.android.exomedia.listener.OnVideoStateListener;

/**
 * Plays a video through an android.widget.VideoView filling this view. A preview image covers
 * it until playback starts, and the controls sit at the bottom; a tap toggles the controls.
 */
public class VideoView extends RelativeLayout {
    private android.widget.VideoView player;
    private ImageView previewImageView;
    private VideoControls videoControls;
    private OnVideoStateListener preparedListener;
    private OnPlaybackListener completionListener;

    public VideoView(Context context) {
        super(context);
        init(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        player = new android.widget.VideoView(context);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        previewImageView = new ImageView(context);
        previewImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(previewImageView,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        videoControls = new VideoControls(context);
        LayoutParams controlsParams =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        controlsParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(videoControls, controlsParams);

        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoControls.getVisibility() == VISIBLE) {
                    videoControls.hide();
                } else {
                    videoControls.show();
                }
            }
        });
    }

    /** Sets a new video; the preview shows again until it starts. */
    public void setVideoURI(Uri uri) {
        previewImageView.setVisibility(VISIBLE);
        player.setVideoURI(uri);
    }

    /** Hides the preview and starts playback. */
    public void start() {
        previewImageView.setVisibility(GONE);
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void showControls() {
        videoControls.show();
    }

    public ImageView getPreviewImageView() {
        return previewImageView;
    }

    public VideoControls getVideoControls() {
        return videoControls;
    }

    public void setOnPreparedListener(OnVideoStateListener listener) {
        this.preparedListener = listener;
    }

    public void setOnCompletionListener(OnPlaybackListener listener) {
        this.completionListener = listener;
    }
}
