// Stand-in for the Polyv SDK's IPolyvOnGestureLeftUpListener: gesture callback of the player view.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureLeftUpListener {
    void callback(boolean isFirstTouch, boolean isEnd);
}
