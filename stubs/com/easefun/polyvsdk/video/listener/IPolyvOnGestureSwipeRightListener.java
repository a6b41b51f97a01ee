// Stand-in for the Polyv SDK's IPolyvOnGestureSwipeRightListener: gesture callback of the player view.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureSwipeRightListener {
    void callback(boolean isFirstTouch, boolean isEnd);
}
