// Stand-in for the Polyv SDK's PolyvBaseMediaController: the abstract FrameLayout base of an app's media
// controller; PolyvVideoView.setMediaController hands it the player view.
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class PolyvBaseMediaController extends FrameLayout {
    private PolyvVideoView videoView;

    public PolyvBaseMediaController(Context context) {
        super(context);
    }

    public PolyvBaseMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PolyvBaseMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called by PolyvVideoView.setMediaController with the player this controller drives.
     */
    public void setVideoView(PolyvVideoView videoView) {
        this.videoView = videoView;
    }

    /**
     * The player handed over by setMediaController, or null before that.
     */
    public PolyvVideoView getVideoView() {
        return videoView;
    }
}
