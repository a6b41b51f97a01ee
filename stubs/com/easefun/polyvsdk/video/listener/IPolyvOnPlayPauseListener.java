// Stand-in for the Polyv SDK's IPolyvOnPlayPauseListener: play, pause and completion callbacks of the player view.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPlayPauseListener {
    void onPause();

    void onPlay();

    void onCompletion();
}
