// Stand-in for the Polyv SDK's IPolyvOnGestureSwipeLeftListener: gesture callback of the player view.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureSwipeLeftListener {
    void callback(boolean isFirstTouch, boolean isEnd);
}
